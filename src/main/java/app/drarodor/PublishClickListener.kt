/*
 * When publish is clicked, copies the text field into the selected exercise's draft. It then
 * either publishes the draft in place or saves a linked draft copy while clearing the original's
 * draft. Published thought, distortion or reframe content is then copied onto the current thought.
 * A recheck distress of 2 or lower flags the thought and the fragment, and the flow advances
 * unless the exercise is terminal.
 */
package app.drarodor

import android.view.View
import app.data.model.ThoughtExercise
import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment
import com.google.android.material.textfield.TextInputEditText
import common.extensions.hideKeyboard

class PublishClickListener(private val fragment: DraroDorFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // With no selected exercise the click does nothing.
        val exercise = fragment.viewModel.selectedExerciseLive.value ?: return
        val inputEditText = fragment.requireView().findViewById<TextInputEditText>(R.id.thoughtsInputEditText)
        // The field's text is written into the draft before the hasDraft check, so the check sees
        // what is currently typed.
        exercise.draftText = inputEditText.text.toString()
        if (!exercise.hasDraft()) return
        val draftText = exercise.draftText
        // A change means a non-blank draft text that differs from the published text, or a
        // differing value; for example, published "a" and draft "b" is a change, while a blank
        // draft with equal values is not.
        val changedSinceLastPublish = (!draftText.isNullOrBlank() && draftText != exercise.publishedText) ||
                exercise.draftValue != exercise.publishedValue
        // Publishing happens in place for exercises never published before, for both distress
        // types and for unchanged drafts, so types 3 and 7 are overwritten and never copied.
        if (!exercise.hasPublished() ||
            exercise.type == 3 || // distress
            exercise.type == 7 || // recheck distress
            !changedSinceLastPublish) {
            // The draft moves into the published fields and is cleared before the save, so the
            // stored row holds no draft.
            exercise.publishedText = exercise.draftText
            exercise.publishedValue = exercise.draftValue
            exercise.draftText = null
            exercise.draftValue = null
            fragment.performDbOperation {
                fragment.viewModel.saveThoughtExercise(exercise)
            }
        } else {
            // The copy has id 0, holds the draft, and links back to the original through
            // parentThoughtExerciseId. The original keeps its published content and loses its draft.
            val copy = ThoughtExercise(
                id = 0,
                thoughtId = exercise.thoughtId,
                type = exercise.type,
                draftValue = exercise.draftValue,
                draftText = exercise.draftText,
                publishedValue = null,
                publishedText = null,
                order = exercise.order,
                parentThoughtExerciseId = exercise.id,
                isDeleted = exercise.isDeleted,
                dateTimeModified = exercise.dateTimeModified
            )
            fragment.performDbOperation {
                fragment.viewModel.repository.upsertExercise(copy)
            }
            exercise.draftText = null
            exercise.draftValue = null
            fragment.performDbOperation {
                fragment.viewModel.saveThoughtExercise(exercise)
            }
        }

        // Each type writes to the thought only when its stored content differs, which avoids a
        // write when nothing changed.
        val existing = fragment.viewModel.currentThought
        existing?.let {
            when (exercise.type) {
                1 -> { // thought
                    // A null published text is compared as an empty string.
                    val text = exercise.publishedText ?: ""
                    if (text != existing.initialThought) {
                        fragment.performDbOperation { updateThoughtCoroutine(fragment, existing, text) }
                    }
                }
                4 -> { // cognitive distortions
                    // A non-numeric value adds nothing, and a distortion already on the thought is
                    // not added again.
                    val intVal = exercise.publishedValue?.toIntOrNull()
                    if (intVal != null && !existing.hasCognitiveDistortion(intVal)) {
                        fragment.performDbOperation { addDistortionCoroutine(fragment, existing, intVal) }
                    }
                }
                6 -> { // reframe
                    val text = exercise.publishedText
                    // Unlike type 1, a null published text is passed on as null.
                    if (text != existing.reframedThought) {
                        fragment.performDbOperation { setThoughtTextCoroutine(fragment, existing, text) }
                    }
                }
            }
        }
        // Setting the same exercise again makes LiveData notify observers of its updated fields;
        // this must run on the main thread, as a click handler does.
        fragment.viewModel.selectedExerciseLive.value = exercise

        val distressLevel = if (exercise.type == 7) { // recheck distress
            exercise.publishedValue?.toIntOrNull()
        } else null

        // Only a recheck distress (type 7) with a published level of 2 or lower counts as low; for
        // example, "2" is low, while "3" or a non-numeric value is not.
        val isLowDistress = distressLevel != null && distressLevel <= 2
        if (isLowDistress) {
            fragment.viewModel.currentThought?.let {
                fragment.performDbOperation { tryFlagEditedCoroutine(it, fragment) }
            }
        }

        if (isLowDistress) {
            // The fragment flag is only ever set to true here and never cleared.
            fragment.isLowDistress = true
        }

        // Non-terminal exercises advance to the next step, while a terminal one only hides the
        // keyboard.
        if (!fragment.isTerminalExercise(exercise)) {
            fragment.goToNextStep()
        } else {
            // get rid of focus on input
            fragment.hideKeyboard()
        }
    }
}
