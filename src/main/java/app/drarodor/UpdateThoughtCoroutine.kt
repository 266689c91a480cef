/*
 * Replaces the thought's initialThought with text and persists it through the fragment's view
 * model.
 */
package app.drarodor

import app.data.model.Thought
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment

suspend fun updateThoughtCoroutine(fragment: DraroDorFragment, thought: Thought, text: String) {
    thought.initialThought = text
    fragment.viewModel.persistThought(thought)
}
