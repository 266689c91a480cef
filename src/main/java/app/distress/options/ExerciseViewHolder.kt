/*
 * Builds the instruction card for one step of a thought exercise, choosing its content once in the
 * constructor from the view type. Types 1 to 7 each set HTML instruction text, and types 3, 4, 5
 * and 7 also fill the options container with tappable cards. Taps leave through the
 * InstructionsListener: link taps in steps 1 and 4 call onNextStep, and distress cards report
 * their level and label through onOptionSelected. Distortion and strategy cards instead share one
 * click listener per step, which is given this holder. Nothing here refills the views later, so a
 * holder keeps the content of the type it was created with.
 */
package app.distress.options

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.cognitive.distortions.CognitiveDistortion
import app.drarodor.CopingStrategy
import app.drarodor.getSizedDrawable
import app.drarodor.iconSize32Dp
import app.drarodor.iconSize45Dp
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.thoughtscommon.MaterialTextCardView
import com.google.android.material.card.MaterialCardView
import ui.text.TextHelper

class ExerciseViewHolder(itemView: View, viewType: Int, val listener: InstructionsListener) : RecyclerView.ViewHolder(itemView) {
    /**
     * Property initializers and the init block run in source order, so these fields must stay
     * above the init block that uses them.
     */
    val optionsContainer: LinearLayout = itemView.findViewById(R.id.instructionsContainerView)
    val instructionsText: TextView = itemView.findViewById(R.id.instructionsTextView)
    val scrollView: ScrollView = itemView.findViewById(R.id.instructionsScrollView)
    /**
     * Cards are inflated with the item's own context, so they take the same theme as the card that
     * holds them.
     */
    var inflater: LayoutInflater = LayoutInflater.from(itemView.context)

    init {
        // The view type is the exercise's type as given by the adapter; any other value, including
        // the 0 the adapter returns for a missing item, gets empty text and no options.
        when (viewType) {
            1 -> {
                instructionsText.text = TextUtils.concat(
                    TextHelper.getHtmlText(itemView.context, R.string.thought_exercise_step_1_initial_thought, true),
                    TextHelper.getHtmlText(itemView.context, R.string.thoughts_help_content, true)
                )
                // Any link tap in the step 1 text advances to the next step, whatever the link's
                // target is.
                TextHelper.setLinkClickListener(instructionsText) { listener.onNextStep() }
            }
            2 -> instructionsText.text = TextHelper.getHtmlText(itemView.context, R.string.thought_exercise_step_2_add_context, true)
            3 -> {
                instructionsText.text = TextHelper.getHtmlText(itemView.context, R.string.exercise_step_3_distress_level_before, true)
                addDistressOptions()
                // In step 3 the link does not advance; it opens a bottom sheet with more
                // information, sized to its content and closed by its one button.
                TextHelper.setLinkClickListener(instructionsText) {
                    MaterialDialog(itemContext, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                        this.title(R.string.exercise_step_3_distress_level_before_more_info_title)
                        this.message(text = TextHelper.getHtmlText(context, R.string.exercise_step_3_distress_level_before_more_info_content, true))
                        this.positiveButton(R.string.close)
                    }.show()
                }
            }
            4 -> {
                instructionsText.text = TextHelper.getHtmlText(itemContext, R.string.exercise_step_4_identify_distortions, true)
                // One listener instance is shared by every distortion card, so cards differ only
                // by the values stored on each view.
                val cdCardClickListener = DistressCardClickListener(this)
                CognitiveDistortion.ALL.forEach {
                    val cardView = inflater.inflate(R.layout.view_instructions_option_cd, optionsContainer, false) as MaterialCardView
                    cardView.findViewById<TextView>(R.id.cardTextView).apply { setCompoundDrawables(it.loadIcon(cardView.context, iconSize45Dp), null, null, null) }.text =
                        TextHelper.getHtmlText(cardView.context, it.shortDescription, true)
                    cardView.findViewById<TextView>(R.id.quoteTextView).apply { text = cardView.context.getString(it.shortExampleQuote) }

                    // The distortion type goes in the view tag, since the tapped view is all a
                    // shared click listener receives.
                    cardView.tag = it.type
                    optionsContainer.addView(cardView)
                    cardView.setOnClickListener(cdCardClickListener)
                }
                TextHelper.setLinkClickListener(instructionsText) { listener.onNextStep() }
            }
            5 -> {
                instructionsText.text = TextHelper.getHtmlText(itemContext, R.string.exercise_step_5_challenge_thought, true)
                val textClickListener = DistressTextCardClickListener(this)
                // Each strategy is destructured into the card's data type, its text and its hint.
                CopingStrategy.STRATEGIES.forEach { (type, textRes, leadingText) ->
                    val cardView = inflater.inflate(R.layout.view_instructions_option, optionsContainer, false) as MaterialTextCardView
                    // The strategy type rides in the card's data, while the card's text and hint
                    // come from the strategy's resources.
                    cardView.data = type
                    cardView.findViewById<TextView>(R.id.cardTextView).text = TextHelper.getHtmlText(cardView.context, textRes, true)
                    cardView.findViewById<TextView>(R.id.cardTextView).hint = TextHelper.getHtmlText(cardView.context, leadingText, true)
                    optionsContainer.addView(cardView)
                    cardView.setOnClickListener(textClickListener)
                }
            }
            6 -> instructionsText.text = TextHelper.getHtmlText(itemContext, R.string.exercise_step_6_reframe_thought, true)
            7 -> {
                instructionsText.text = TextHelper.getHtmlText(itemContext, R.string.exercise_step_7_distress_level_after, true)
                addDistressOptions()
            }
            else -> instructionsText.text = ""
        }
    }

    /**
     * Inflates one text card, stores the level in its data, sets the left drawable and HTML text,
     * appends it to the container and returns the card so the caller can attach a click listener.
     * setCompoundDrawables uses the drawable's existing bounds, so the drawable passed in must
     * already have them set.
     */
    private fun addOption(level: Int, @StringRes textRes: Int, leftDrawable: Drawable? = null, @Px drawablePadding: Int? = null) = (inflater.inflate(R.layout.view_instructions_option, optionsContainer, false) as MaterialTextCardView)
        .apply {
            this.data = level
            this.findViewById<TextView>(R.id.cardTextView).setCompoundDrawables(leftDrawable, null, null, null)
            this.findViewById<TextView>(R.id.cardTextView).text = TextHelper.getHtmlText(context, textRes, true)
            optionsContainer.addView(this)
        }

    /**
     * Adds five cards in call order, from 5 (extreme) at the top down to 1 (none), all sharing one
     * click listener.
     */
    fun addDistressOptions() {
        val optionClickListener = View.OnClickListener { view ->
            val optionView = view as? MaterialTextCardView

            // A tap on the level 3 card reports "3" with that card's visible label; views that are
            // not MaterialTextCardView are ignored by the safe cast.
            optionView?.let { listener.onOptionSelected(it.data.toString(), it.findViewById<TextView>(R.id.cardTextView).text.toString()) }
        }

        addOption(5, R.string.distress_level_5_extreme_distress, leftDrawable = getSizedDrawable(itemContext, R.drawable.ic_distress_level_5_extreme_32dp, iconSize32Dp)).apply { this.setOnClickListener(optionClickListener) }
        addOption(4, R.string.distress_level_4_moderate_distress, leftDrawable = getSizedDrawable(itemContext, R.drawable.ic_distress_level_4_moderate_32dp, iconSize32Dp)).apply { this.setOnClickListener(optionClickListener) }
        addOption(3, R.string.distress_level_3_some_distress, leftDrawable = getSizedDrawable(itemContext, R.drawable.ic_distress_level_3_some_32dp, iconSize32Dp)).apply { this.setOnClickListener(optionClickListener) }
        addOption(2, R.string.distress_level_2_minimal_distress, leftDrawable = getSizedDrawable(itemContext, R.drawable.ic_distress_level_2_minimal_32dp, iconSize32Dp)).apply { this.setOnClickListener(optionClickListener) }
        addOption(1, R.string.distress_level_1_no_distress, leftDrawable = getSizedDrawable(itemContext, R.drawable.ic_distress_level_1_none_32dp, iconSize32Dp)).apply { this.setOnClickListener(optionClickListener) }
    }

    /**
     * The getter has no backing field, so the init block above can use it even though it is
     * declared later.
     */
    val itemContext: Context
        get() = this.itemView.context
}
