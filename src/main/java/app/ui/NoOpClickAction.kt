/*
 * A click action that does nothing, used as the default where a View-receiver action is optional.
 */
package app.ui

import android.view.View

val noOpClickAction: View?.() -> Unit = {}
