/*
 * Swaps the tint of the send end icon as the thought text changes. It uses a disabled colour while
 * the text is empty or whitespace-only, and the primary colour otherwise. Each change sets a
 * freshly tinted copy of the drawable.
 */
package app.drarodor

import android.text.Editable
import android.text.TextWatcher
import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment
import com.google.android.material.textfield.TextInputLayout
import common.extensions.resolveColor

class ThoughtTextWatcher(private val fragment: DraroDorFragment) : TextWatcher {
    /**
     * Only the final text matters, so the before and during callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Null text and whitespace such as "   " both count as blank.
        val blank = s == null || s.isBlank()
        if (blank) {
            val inputLayout = fragment.requireView().findViewById<TextInputLayout>(R.id.thoughtsInputLayout)
            inputLayout.endIconDrawable = fragment.context?.getTintedDrawable(
                R.drawable.ic_send_input_layout,
                fragment.requireContext().resolveColor(R.attr.inputDisabledIconColor)
            )
        } else {
            val inputLayout = fragment.requireView().findViewById<TextInputLayout>(R.id.thoughtsInputLayout)
            inputLayout.endIconDrawable = fragment.context?.getTintedDrawable(
                R.drawable.ic_send_input_layout,
                fragment.requireContext().resolveColor(R.attr.colorPrimary)
            )
        }
    }
}
