/*
 * Shows every entry of CognitiveDistortion.ALL as a RecyclerView row with its icon, name and
 * HTML-styled long description. The showSelectButton flag shows or hides the select button for
 * every row at once, and the view holder sends its clicks to itemClickListener.
 */
package app.cognitive.distortions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.drarodor.iconSize52Dp
import common.extensions.styledHtmlText
import com.melnetec.thoughteditor.R

class CognitiveDistortionAdapter(
    private val context: Context,
    private val showSelectButton: Boolean,
    private val itemClickListener: CognitiveDistortionClickListener
) : RecyclerView.Adapter<CognitiveDistortionViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val distortions: List<CognitiveDistortion> = CognitiveDistortion.ALL

    override fun getItemCount(): Int = distortions.size

    override fun onBindViewHolder(holder: CognitiveDistortionViewHolder, position: Int) {
        // The list indexed is ALL, which never changes, so row n always shows ALL[n]. The
        // distortion is stored on the holder before anything else so that the select button can
        // report its type.
        distortions[holder.bindingAdapterPosition].also { distortion ->
            holder.cognitiveDistortion = distortion
            // The icon goes in the left slot only; top, right and bottom are cleared.
            holder.titleTextView.setCompoundDrawables(
                distortion.loadIcon(holder.context, iconSize52Dp), null, null, null
            )
            holder.titleTextView.text = holder.context.getString(distortion.name)
            // The long description is rendered as styled HTML text, while the title uses the plain
            // name string.
            holder.contentTextView.text = holder.context.styledHtmlText(distortion.longDescription, true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CognitiveDistortionViewHolder =
        CognitiveDistortionViewHolder(
            inflater.inflate(R.layout.list_item_cognitive_distortion, parent, false),
            showSelectButton, itemClickListener
        )
}
