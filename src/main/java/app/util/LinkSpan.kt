/*
 * A clickable span that hands a URLSpan's URL to a supplied callback instead of opening it. A null
 * callback makes clicks do nothing.
 */
package app.util

import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

class LinkSpan(private val oldUrlSpan: URLSpan, spannableStringBuilder: SpannableStringBuilder, private val action: ((url: String) -> Unit)?) : ClickableSpan() {

    override fun onClick(widget: View) {
        action?.invoke(oldUrlSpan.url)
    }
}
