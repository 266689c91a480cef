/*
 * Only asks the fragment to sync the thought draft from this exercise. Unlike the draft lambda, it
 * saves nothing itself.
 */
package app.drarodor

import app.data.model.ThoughtExercise
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment

class SaveThoughtExerciseLambda(
    private val thoughtExercise: ThoughtExercise,
    private val fragment: DraroDorFragment
) : suspend () -> Unit {
    override suspend fun invoke() {
        fragment.syncInitialThoughtDraftIfNeeded(thoughtExercise)
    }
}
