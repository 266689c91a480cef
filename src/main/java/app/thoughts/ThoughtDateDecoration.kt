/*
 * Reserves space above certain thought rows and draws a date label there. A row qualifies when the
 * next row has a different date or there is no next row. getItemOffsets opens a gap of the label's
 * height above such rows. onDraw then reuses one label view and draws it into each visible gap
 * with that thought's date.
 */
package app.thoughts

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.model.Thought
import app.time.toLocalizedMediumFormat
import app.ui.CapsTextView

class ThoughtDateDecoration(
    val parent: RecyclerView,
    val thoughtAdapter: ThoughtAdapter
) : RecyclerView.ItemDecoration() {

    /**
     * Measured once with empty text and unspecified size, so measuredHeight stays fixed; the gap
     * height and the label layout both rely on it.
     */
    private val dateLabelView = CapsTextView(parent.context).apply {
        text = ""
        measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        getFirstOfDayThought(parent.getChildAdapterPosition(view))?.let {
            outRect.set(0, dateLabelView.measuredHeight, 0, 0)
        } ?: run {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i) ?: break
            if (i == RecyclerView.NO_POSITION) break

            val position = parent.getChildAdapterPosition(child)

            getFirstOfDayThought(position)?.let { firstThought ->
                dateLabelView.run {
                    text = firstThought.date.toLocalizedMediumFormat()

                    val left = this@ThoughtDateDecoration.parent.paddingLeft
                    val right = this@ThoughtDateDecoration.parent.width -
                        this@ThoughtDateDecoration.parent.paddingRight
                    // The label sits just above the child and follows its translation during
                    // animations; for example, child top 200, label height 40 and translationY 0
                    // give a top of 160.
                    val top = child.top - measuredHeight + child.translationY

                    // The single label is laid out at the origin and placed by translating the
                    // canvas, because the same view draws every date.
                    layout(left, 0, right, measuredHeight)

                    // save and restore keep the translation from affecting later drawing on the
                    // canvas.
                    canvas.save()
                    canvas.translate(left.toFloat(), top)
                    draw(canvas)
                    canvas.restore()
                }
            }
        }
    }

    /**
     * For dates A, A, B at positions 0 to 2, position 0 gives null, position 1 gives its thought
     * because B differs, and position 2 gives its thought because position 3 has no item.
     */
    private fun getFirstOfDayThought(position: Int): Thought? {
        thoughtAdapter.getThought(position)?.let { curThought ->
            thoughtAdapter.getThought(position.inc())?.let { nextThought ->
                if (curThought.date != nextThought.date) {
                    return curThought
                }
            } ?: run {
                return curThought
            }
        }

        return null
    }
}
