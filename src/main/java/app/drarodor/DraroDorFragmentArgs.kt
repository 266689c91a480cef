/*
 * Carries the thoughtId navigation argument. fromBundle reads it from a Bundle and falls back to 0
 * when the key is absent, matching the constructor default.
 */
package app.drarodor

import android.os.Bundle
import androidx.navigation.NavArgs

data class DraroDorFragmentArgs(
    val thoughtId: Long = 0L
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DraroDorFragmentArgs {
            // The bundle unparcels its contents with this class loader.
            bundle.classLoader = DraroDorFragmentArgs::class.java.classLoader
            val thoughtId : Long
            if (bundle.containsKey("thoughtId")) {
                thoughtId = bundle.getLong("thoughtId")
            } else {
                thoughtId = 0L
            }
            return DraroDorFragmentArgs(thoughtId)
        }
    }
}
