package ui.text

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import app.util.LinkSpan

object TextHelper {

    /**
     * The string resource read as HTML. Paragraphs and blocks are set apart by a blank line when legacySpacing is true,
     * by a line break otherwise.
     */
    fun getHtmlText(context: Context, @StringRes resId: Int, legacySpacing: Boolean): CharSequence =
        HtmlCompat.fromHtml(
            context.getString(resId),
            if (legacySpacing) HtmlCompat.FROM_HTML_MODE_LEGACY else HtmlCompat.FROM_HTML_MODE_COMPACT
        )

    /**
     * Every link in the view's text hands its url to action instead of opening it.
     */
    fun setLinkClickListener(textView: TextView, action: (url: String) -> Unit) {
        val builder = SpannableStringBuilder(textView.text)
        builder.getSpans(0, builder.length, URLSpan::class.java).forEach { urlSpan ->
            builder.setSpan(
                LinkSpan(urlSpan, builder, action), builder.getSpanStart(urlSpan), builder.getSpanEnd(urlSpan),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.removeSpan(urlSpan)
        }
        textView.text = builder
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
