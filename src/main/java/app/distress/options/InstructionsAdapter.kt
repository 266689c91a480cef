/*
 * Feeds ThoughtExercise items into ExerciseViewHolder cards, using each item's type as the view
 * type, so a holder's content is built when it is created. Binding changes only items of type 8,
 * the finished step. Ids come from the items and are declared stable, and a recycled holder is
 * scrolled back to the top.
 */
package app.distress.options

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.model.ThoughtExercise
import app.util.DimenUtils
import com.melnetec.thoughteditor.R
import com.google.android.material.button.MaterialButton
import ui.text.TextHelper

class InstructionsAdapter(private val context: Context, private val listener: InstructionsListener) : ListAdapter<ThoughtExercise, RecyclerView.ViewHolder>(DistressOptionDiffCallback()) {
    private val inflater = LayoutInflater.from(context)

    /**
     * A position with no item gets id 0 and view type 0; the holder shows type 0 as empty text.
     */
    override fun getItemId(position: Int): Long = getItemOrNull(position)?.id ?: 0L

    override fun getItemViewType(position: Int): Int = getItemOrNull(position)?.type ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val exerciseHolder = holder as ExerciseViewHolder
        // The holder's current adapter position is used rather than the position argument;
        // getItemOrNull turns a position that isValidIndex rejects into no change.
        getItemOrNull(exerciseHolder.adapterPosition)?.let {
            // Step 8: the exercise is done
            if (it.type == 8) {
                // Only the exact string "true" takes this branch; null or any other value takes
                // the else branch.
                if (it.draftValue == true.toString()) {
                    with(exerciseHolder) {
                        // Remove the options, keeping only the first child
                        optionsContainer.removeViews(1, optionsContainer.childCount - 1)
                        instructionsText.text = TextHelper.getHtmlText(this.itemContext, R.string.exercise_step_8_done_and_chose_to_repeat_exercises, true)
                    }
                } else {
                    with(exerciseHolder) {
                        optionsContainer.removeViews(1, optionsContainer.childCount - 1)
                        instructionsText.text = TextHelper.getHtmlText(itemContext, R.string.exercise_step_8_done_and_unsure_distress_level, true)
                        val buttonTitle = itemContext.getString(R.string.repeat_the_exercises)
                        (inflater.inflate(R.layout.view_material_outline_button, optionsContainer, false) as MaterialButton)
                            .apply {
                                text = buttonTitle
                                optionsContainer.addView(this)
                            }
                            .setOnClickListener(DistressSkipClickListener(exerciseHolder))
                        TextHelper.setLinkClickListener(instructionsText, HotlineSearchLambda(exerciseHolder))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.list_item_instructions, parent, false)

        return ExerciseViewHolder(itemView, viewType, listener)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ExerciseViewHolder).scrollView.smoothScrollTo(0, 0)
    }

    /**
     * Positions that DimenUtils.isValidIndex rejects yield null instead of indexing currentList.
     */
    fun getItemOrNull(position: Int) = if (DimenUtils.isValidIndex(position, itemCount)) {
        currentList[position]
    } else null

    init {
        // Called in init so stable ids are set before any observer is registered; RecyclerView
        // throws if this changes while observers are attached.
        setHasStableIds(true)
    }
}
