package common.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.R
import androidx.core.graphics.ColorUtils
import common.extensions.resolveColor

/** Takes the child out of this group, as when a banner part has done its job. */
fun ViewGroup.goneIf(child: View?) {
    removeView(child)
}

/** The theme's dark primary colour at 80% opacity, letting the window show through a little. */
fun Activity.setTranslucentStatusBar() {
    window.statusBarColor = ColorUtils.setAlphaComponent(resolveColor(R.attr.colorPrimaryDark), 0xCC)
}

/** The theme's dark primary colour, opaque, to set the bar off from a banner below the toolbar. */
fun Activity.useDarkStatusBar() {
    window.statusBarColor = resolveColor(R.attr.colorPrimaryDark)
}
