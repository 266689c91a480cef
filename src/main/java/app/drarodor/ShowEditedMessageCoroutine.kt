package app.drarodor

import android.view.LayoutInflater
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.DimenUtils.dpToPx
import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment
import com.melnetec.thoughteditor.view.thoughtscommon.MaterialTextCardView
import kotlinx.coroutines.delay

// Waits briefly when animations are on, then appends the success card to the detail view
suspend fun showEditedMessageCoroutine(fragment: DraroDorFragment) {

    // The caller runs this on the view's lifecycle, so a view gone during the delay cancels it
    // before requireView() below.
    if (fragment.animationsEnabled) {
        delay(600L)
    }

    // Add the view
    val view = (LayoutInflater.from(fragment.context)
        .inflate(
            R.layout.view_instructions_option,
            fragment.requireView().findViewById(R.id.draroDorRootView),
            false
        ) as MaterialTextCardView)

    val drawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_twitter_party_popper_36dp)
    // setCompoundDrawables uses the drawable's own bounds, so the bounds must be set or nothing is
    // drawn. A null drawable leaves no icon.
    drawable?.setBounds(0, 0, dpToPx(36), dpToPx(36))

    view.findViewById<TextView>(R.id.cardTextView).setCompoundDrawables(drawable, null, null, null)
    view.findViewById<TextView>(R.id.cardTextView).compoundDrawablePadding = dpToPx(16)
    view.findViewById<TextView>(R.id.cardTextView).text = view.context.getText(R.string.finished_exercises_successfully_message)
    val params = view.layoutParams as LinearLayout.LayoutParams
    params.setMargins(dpToPx(10), 0, dpToPx(10), 0)
    view.layoutParams = params

    fragment.requireView().findViewById<LinearLayout>(R.id.draroDorRootView).addView(view)

    // When animations are off, the card appears without the pulse.
    if (fragment.animationsEnabled) {
        fragment.pulseAnimation.setInterpolator(OvershootInterpolator())
        view.startAnimation(fragment.pulseAnimation)
    }
}
