package common.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import app.ui.ThrottledClickListener
import ui.text.TextHelper

/** Null when the key is absent, so a missing argument is told apart from 0. */
fun Bundle.getIntOrNull(key: String): Int? = if (containsKey(key)) getInt(key) else null

fun TextView.hasContent(): Boolean = !text.isNullOrBlank()

@ColorInt
fun Context.resolveColor(@AttrRes attrRes: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrRes, typedValue, true)
    return typedValue.data
}

fun Context.htmlText(@StringRes resId: Int): CharSequence = TextHelper.getHtmlText(this, resId, false)

fun Context.styledHtmlText(@StringRes resId: Int, legacySpacing: Boolean): CharSequence =
    TextHelper.getHtmlText(this, resId, legacySpacing)

/** The string resource with its format arguments filled in, read as HTML. */
fun Context.resolveHtml(@StringRes resId: Int, vararg formatArgs: Any): CharSequence =
    HtmlCompat.fromHtml(getString(resId, *formatArgs), HtmlCompat.FROM_HTML_MODE_LEGACY)

/** A click listener that drops repeated taps. */
fun View.onClick(action: View?.() -> Unit) = setOnClickListener(ThrottledClickListener(onSingleClickAction = action))

fun TextView.onLinkClick(action: (url: String) -> Unit) = TextHelper.setLinkClickListener(this, action)

/** Hides the soft keyboard and clears the focus of the view that holds it. */
fun Fragment.hideKeyboard() {
    val focused = activity?.currentFocus ?: view ?: return
    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(focused.windowToken, 0)
    focused.clearFocus()
}

/**
 * Before Android 6 the status bar icons cannot be dark, so a light status bar colour is replaced by the theme's dark
 * primary colour there.
 */
fun Activity.fixStatusBarColorForLegacyDevices() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Color.luminance(window.statusBarColor) > 0.5f) {
        window.statusBarColor = resolveColor(androidx.appcompat.R.attr.colorPrimaryDark)
    }
}
