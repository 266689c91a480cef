/*
 * When the fragment has a pending first scroll, this runnable scrolls the instructions list to the
 * exercise picked by DescendingKeyComparator. Otherwise, if repeating exercises was started, it
 * advances the fragment one step. Each flag is cleared as it is handled, so a flag set once causes
 * one action.
 */
package app.drarodor

import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment
import com.melnetec.thoughteditor.view.drarodor.instructions.LowerDragSensitivityRecyclerView
import app.data.model.ThoughtExercise

class FirstExerciseScrollTask(
    private val owner: DraroDorFragment.ExercisesLoader,
    private val thoughtExercises: List<ThoughtExercise>
) : Runnable {
    override fun run() {
        val fragment = owner.fragment
        if (fragment.firstExerciseScrollPending) {
            fragment.firstExerciseScrollPending = false
            // first() throws when the list is empty, so this branch expects at least one exercise.
            val firstDraft = thoughtExercises.sortedWith(DescendingKeyComparator()).first()
            val indexOfFirst = thoughtExercises.indexOf(firstDraft)
            var position = maxOf(0, indexOfFirst)
            val terminal = fragment.isTerminalExercise(firstDraft)
            // Move one position further when the first exercise was already modified and has no draft
            if (firstDraft.dateTimeModified != null && !firstDraft.hasDraft()) {
                // A terminal exercise only moves on once it is published. For example, a modified
                // non-terminal exercise without a draft at index 2 scrolls to position 3.
                if (!terminal || firstDraft.hasPublished()) {
                    position++
                }
            }
            val rv = fragment.requireView().findViewById<LowerDragSensitivityRecyclerView>(R.id.instructionsRecyclerView)
            rv.scrollToPosition(position)
            fragment.scrollToExercise(position)
        } else if (fragment.repeatExercisesStarted) {
            fragment.goToNextStep()
            // The flag is cleared after the step, so a later run does nothing.
            fragment.repeatExercisesStarted = false
        }
    }
}
