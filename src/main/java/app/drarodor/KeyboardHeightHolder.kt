/*
 * Holds keyboard height state: the measured height, a height saved in shared preferences, a 249 dp
 * fallback in pixels, and a LiveData of the current IME inset. startWatching installs an
 * InsetsListener that fills these in, and stopWatching removes the view's insets listener.
 */
package app.drarodor

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData
import app.AppPrefs
import app.util.DimenUtils.dpToPx

internal class KeyboardHeightHolder {
    var keyboardHeight: Int? = null
    /**
     * This is null when the preferences hold no defaultKeyboardHeight entry.
     */
    var savedHeight: Int?
    var defaultHeightPx: Int
    val heightLiveData = MutableLiveData(0)

    init {
        savedHeight =
            if (AppPrefs.sharedPrefs.contains(
                    "defaultKeyboardHeight"
                )
            ) AppPrefs.sharedPrefs.getInt(
                "defaultKeyboardHeight",
                0
            ) else null
        defaultHeightPx = dpToPx(249)
    }

    /**
     * The view's window insets report the keyboard height from now on.
     */
    fun startWatching(view: View) = ViewCompat.setOnApplyWindowInsetsListener(view, InsetsListener(this))

    fun stopWatching(view: View) = ViewCompat.setOnApplyWindowInsetsListener(view, null)
}
