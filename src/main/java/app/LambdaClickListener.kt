/*
 * Adapts a Kotlin lambda to a click listener, ignoring the view.
 */
package app

import android.view.View

class LambdaClickListener(val clickAction: () -> Unit) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        clickAction()
    }
}
