/*
 * A RecyclerView that does not take over a drag until its horizontal distance from the touch-down
 * point reaches 3.5 times the system touch slop, so child views keep shorter drags.
 */
package com.melnetec.thoughteditor.view.drarodor.instructions

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class LowerDragSensitivityRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {
    var downX = 0f
    var scaledSlop = ViewConfiguration.get(context).scaledTouchSlop.toDouble()
    /**
     * Used only once in init; changing it later leaves scaledSlop as it is.
     */
    var touchSlopSensitivity = 3.5

    init {
        // For example, a touch slop of 8 px gives 28 px.
        scaledSlop *= touchSlopSensitivity
    }

    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean =
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = motionEvent.x
                    super.onInterceptTouchEvent(motionEvent)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = abs(motionEvent.x - downX)
                    // Only X distance is measured, so a mostly vertical move with little sideways
                    // travel is never intercepted here.
                    if (dx < scaledSlop) false else super.onInterceptTouchEvent(motionEvent)
                }
                else -> super.onInterceptTouchEvent(motionEvent)
            }
}
