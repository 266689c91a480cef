/*
 * Keeps the instructions list and its divider shown only when the fragment allows instructions and
 * the observed value is 0. It also sizes the list to fill the available height minus the divider.
 * It runs on every change but touches views only when their visibility or height actually differs.
 */
package app.drarodor

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment
import com.melnetec.thoughteditor.view.drarodor.instructions.LowerDragSensitivityRecyclerView

class InstructionsVisibilityObserver(private val fragment: DraroDorFragment) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        // A null or any non-zero value hides both views.
        val shouldBeVisible = fragment.showInstructions && value == 0
        val isCurrentlyVisible = fragment.requireView().findViewById<LowerDragSensitivityRecyclerView>(R.id.instructionsRecyclerView).visibility == View.VISIBLE
        if (shouldBeVisible != isCurrentlyVisible) {
            fragment.requireView().findViewById<LowerDragSensitivityRecyclerView>(R.id.instructionsRecyclerView).visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
            fragment.requireView().findViewById<View>(R.id.instructionsDivider).visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
        }

        // Also update the height
        val keyboardHeight = fragment.heightSpec.keyboardHeight ?: fragment.heightSpec.savedHeight
        // Height falls back from the keyboard height to the saved height and then to the default
        // pixels; for example, a keyboard of 800 px and a divider of 2 px give 798.
        val instructionsHeight = (keyboardHeight
            ?: fragment.heightSpec.defaultHeightPx) - fragment.requireView().findViewById<View>(R.id.instructionsDivider).height

        // Comparing first means the layout params are reassigned only on a real change, since
        // reassigning them requests a new layout.
        if (fragment.requireView().findViewById<LowerDragSensitivityRecyclerView>(R.id.instructionsRecyclerView).height != instructionsHeight) {
            // The cast requires the list's parent to be a LinearLayout.
            val params = fragment.requireView().findViewById<LowerDragSensitivityRecyclerView>(R.id.instructionsRecyclerView).layoutParams as LinearLayout.LayoutParams
            params.height = instructionsHeight
            fragment.requireView().findViewById<LowerDragSensitivityRecyclerView>(R.id.instructionsRecyclerView).layoutParams = params
        }
    }
}
