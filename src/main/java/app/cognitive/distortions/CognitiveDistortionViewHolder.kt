/*
 * Holds one distortion row's views and the distortion bound to it. The select button's visibility
 * is fixed once, at creation, from showButton. Its click reports the bound distortion's type to
 * the listener.
 */
package app.cognitive.distortions

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.melnetec.thoughteditor.R
import com.google.android.material.button.MaterialButton

class CognitiveDistortionViewHolder(
    itemView: View,
    private val showButton: Boolean,
    private val itemClickListener: CognitiveDistortionClickListener
) : RecyclerView.ViewHolder(itemView) {

    val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)

    val contentTextView: TextView = itemView.findViewById(R.id.contentTextView)

    val selectButton: MaterialButton = itemView.findViewById<MaterialButton>(
        R.id.selectCognitiveDistortionButton
    ).also {
        // The click reads cognitiveDistortion when it happens, not when the listener is set, so it
        // reports whichever entry is bound at that moment. onBindViewHolder must set that field
        // before a click can work.
        it.setOnClickListener { itemClickListener.onDistortionSelected(cognitiveDistortion.type) }
    }

    val context: Context
        get() = itemView.context

    lateinit var cognitiveDistortion: CognitiveDistortion

    init {
        selectButton.isVisible = showButton
    }
}
