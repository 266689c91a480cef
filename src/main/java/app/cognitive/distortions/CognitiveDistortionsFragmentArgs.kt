/*
 * Navigation arguments for the distortions screen, carrying one thought id that defaults to 0.
 */
package app.cognitive.distortions

import android.os.Bundle
import androidx.navigation.NavArgs

data class CognitiveDistortionsFragmentArgs(
    val thoughtId: Long = 0
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CognitiveDistortionsFragmentArgs {
            bundle.classLoader = CognitiveDistortionsFragmentArgs::class.java.classLoader
            return CognitiveDistortionsFragmentArgs(
                bundle.run {
                    // A bundle without the "thoughtId" key gives 0, the same as the constructor
                    // default.
                    if (containsKey("thoughtId")) getLong("thoughtId") else 0
                }
            )
        }
    }
}
