/*
 * Passes the thought to saveThought on the fragment's view model.
 */
package app.drarodor

import app.data.model.Thought
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment

suspend fun deleteThoughtCoroutine(thought: Thought, fragment: DraroDorFragment) {
    fragment.viewModel.saveThought(thought)
}
