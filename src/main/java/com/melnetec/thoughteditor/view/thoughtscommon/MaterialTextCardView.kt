/*
 * A card that inflates its own text layout, colors that text from the cardTextColor attribute, and
 * hides itself whenever its text is null or blank.
 */
package com.melnetec.thoughteditor.view.thoughtscommon

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.melnetec.thoughteditor.R
import com.google.android.material.card.MaterialCardView
import kotlinx.android.synthetic.main.view_material_text_card.view.*

class MaterialTextCardView(context: Context, private val attributes: AttributeSet?) : MaterialCardView(context, attributes, 0) {
    var data: Any? = null

    init {
        inflate(context, R.layout.view_material_text_card, this)
        context.theme.obtainStyledAttributes(attributes, R.styleable.MaterialTextCardView, 0, 0).apply {
            try {
                // When the attribute is absent, the default 0 is used as the color.
                cardTextView.setTextColor(getColor(R.styleable.MaterialTextCardView_cardTextColor, 0))
            } finally {
                // Recycling in finally releases the typed array even if setting the color throws.
                recycle()
            }
        }
    }

    var text: String? = null
        set(value) {
            field = value
            cardTextView.text = value
            // For example, text of only spaces makes the card GONE, while "a" makes it VISIBLE.
            visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        }
}
