/*
 * Saves the exercise through the shared repository with saveWithTimestamp, then lets the fragment
 * sync the thought draft. With no repository instance the save is skipped, but the sync still
 * runs.
 */
package app.drarodor

import app.data.model.ThoughtExercise
import app.data.repository.ThoughtRepository
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment

class SaveExerciseDraftLambda(
    private val thoughtExercise: ThoughtExercise,
    private val fragment: DraroDorFragment
) : suspend () -> Unit {
    override suspend fun invoke() {
        ThoughtRepository.instance?.saveWithTimestamp(thoughtExercise)
        fragment.syncInitialThoughtDraftIfNeeded(thoughtExercise)
    }
}
