/*
 * Adapts a View-receiver lambda to a plain function that takes the view as its argument.
 */
package app.ui

import android.view.View

class ViewClickDelegate(
        private val clickAction: View?.() -> Unit)
    : (View?) -> Unit {

    override fun invoke(v: View?) = v.clickAction()
}
