package util

import android.util.Log
import androidx.fragment.app.Fragment

/** Called by every screen as it starts; it records which screen started, for debugging. */
object FragmentHooks {
    fun onStarted(fragment: Fragment) {
        Log.d("FragmentHooks", "started ${fragment.javaClass.simpleName}")
    }
}
