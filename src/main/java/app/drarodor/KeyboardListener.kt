package app.drarodor

import app.ui.SnapListener
import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment
import com.google.android.material.textfield.TextInputEditText

class KeyboardListener(private val fragment: DraroDorFragment) : SnapListener {
    override fun onSnapped(position: Int) {
        fragment.viewModel.selectedExerciseLive.value?.let { exercise ->
            val editText = fragment.requireView().findViewById<TextInputEditText>(R.id.thoughtsInputEditText)
            // Blank text is stored as null, so an empty field equals a missing draft.
            val currentText = editText.text.toString().takeIf { it.isNotBlank() }

            // Check if text differs from the exercise's draft
            if (exercise.draftText != currentText) {
                // The draft is saved only when it changed, and the initial-thought sync runs in
                // the same operation after the save.
                exercise.draftText = currentText
                fragment.performDbOperation {
                    fragment.viewModel.saveThoughtExercise(exercise)
                    // Check if we need to update the initial thought from this draft
                    fragment.syncInitialThoughtDraftIfNeeded(exercise)
                }
            }
            else if (!fragment.isThoughtEmpty()) {
                // With an unchanged draft, a non-empty thought still gets a guaranteed draft save.
                fragment.guaranteeDbOperation { SaveExerciseDraftTextLambda(exercise, fragment)() }
            }
        }

        // Scroll to the snapped exercise
        fragment.scrollToExercise(position)
    }

    override fun onPositionChanged(position: Int) {
        // no op
    }
}
