/*
 * Binds an exercise to the fragment's draft sync, so a coroutine can later run it without
 * arguments.
 */
package app.drarodor

import app.data.model.ThoughtExercise
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment

internal class SaveExerciseDraftTextLambda(private val thoughtExercise: ThoughtExercise, private val fragment: DraroDorFragment) {

    suspend operator fun invoke() = fragment.syncInitialThoughtDraftIfNeeded(thoughtExercise)
}
