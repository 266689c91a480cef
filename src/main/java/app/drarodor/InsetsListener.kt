/*
 * Reports keyboard height from window insets to a KeyboardHeightHolder. The IME bottom inset is
 * posted to heightLiveData on every pass, including zero when the keyboard hides.
 */
package app.drarodor

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.AppPrefs

internal class InsetsListener(private val owner: KeyboardHeightHolder) : OnApplyWindowInsetsListener {

        override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {

            val bottomInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom

            // Only the first nonzero height is stored in the holder and saved under
            // defaultKeyboardHeight. Later, different heights are not saved.
            if (owner.keyboardHeight == null && bottomInsets != 0) {
                owner.keyboardHeight = bottomInsets
                with(AppPrefs.sharedPrefs.edit()) {
                    if (owner.keyboardHeight != null) putInt("defaultKeyboardHeight", owner.keyboardHeight!!) else remove("defaultKeyboardHeight")
                    apply()
                }
            }

            owner.heightLiveData.value = bottomInsets

            return windowInsets
        }
    }
