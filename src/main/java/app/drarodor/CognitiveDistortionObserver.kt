/*
 * Reacts to a cognitive distortion type handed back through the current back stack entry's saved
 * state by passing the matching distortion's type and label to the fragment, then removes that
 * key.
 */
package app.drarodor

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.cognitive.distortions.CognitiveDistortion
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment

class CognitiveDistortionObserver(private val fragment: DraroDorFragment) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        val distortion = CognitiveDistortion.ALL.find { it.type == value }
        // A null or unknown type matches no distortion, so nothing is selected, but the key is
        // still removed below.
        if (distortion != null) {
            fragment.onOptionSelected(distortion.type.toString(), distortion.getStringLabel(fragment.requireContext()))
        }

        // clear the delivered value
        fragment.findNavController().currentBackStackEntry?.savedStateHandle?.remove<Int>("selectedCognitiveDistortionType")
    }
}
