/*
 * Callback through which a distortion row reports its chosen type code.
 */
package app.cognitive.distortions

interface CognitiveDistortionClickListener {

    fun onDistortionSelected(type: Int)
}
