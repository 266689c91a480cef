/*
 * Provides a text view styled in code as a small uppercase heading in the accent color. At
 * construction it sets wrap-content linear layout params, top and bottom padding, medium
 * sans-serif at 12sp, slight letter spacing where supported, and the theme's accent color.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import common.extensions.resolveColor
import app.util.DimenUtils
import com.melnetec.thoughteditor.R

class CapsTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, null, defStyleAttr) {

    init {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The padding is 24dp above and 16dp below, each converted to pixels with the system
        // display density.
        setPadding(0, DimenUtils.dpToPx(24), 0, DimenUtils.dpToPx(16))

        isAllCaps = true
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        // letterSpacing is only available from API 21, so older devices get the view without the
        // extra spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            letterSpacing = 0.05f
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextColor(context.resolveColor(R.attr.colorAccent))
    }
}
