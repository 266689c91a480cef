/*
 * Marks the thought as edited successfully and persists it through the fragment's view model.
 */
package app.drarodor

import app.data.model.Thought
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment

suspend fun tryFlagEditedCoroutine(thought: Thought, fragment: DraroDorFragment) {
    thought.wasEditedSuccessfully = true
    fragment.viewModel.persistThought(thought)
}
