/*
 * Adds distortionId to the thought's cognitiveDistortions, then persists the changed thought
 * through the fragment's view model.
 */
package app.drarodor

import app.data.model.Thought
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment

suspend fun addDistortionCoroutine(fragment: DraroDorFragment, thought: Thought, distortionId: Int) {
    thought.cognitiveDistortions += distortionId
    fragment.viewModel.persistThought(thought)
}
