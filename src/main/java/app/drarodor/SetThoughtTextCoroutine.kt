/*
 * Sets the thought's reframedThought to text, which may be null, then persists the thought through
 * the fragment's view model.
 */
package app.drarodor

import app.data.model.Thought
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment

suspend fun setThoughtTextCoroutine(
    fragment: DraroDorFragment,
    thought: Thought,
    text: String?
) {
    thought.reframedThought = text
    fragment.viewModel.persistThought(thought)
}
