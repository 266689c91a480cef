package app.thought.list

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ThoughtSmoothScrollerHolder(context: Context) {

    val smoothScroller: RecyclerView.SmoothScroller = ThoughtSmoothScroller(context)

    // Slows down scrolls up to 1000 pixels and snaps the target item to the end.
    class ThoughtSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        // Times are computed as if the distance were three times longer. For example, 300 pixels
        // is timed as 900.
        private val slowdownFactor: Int = 3

        // Deceleration is always slowed, even for distances over 1000 pixels. The base time comes
        // from calculateTimeForScrolling below, which already slows distances up to 1000 pixels.
        override fun calculateTimeForDeceleration(dx: Int): Int =
            super.calculateTimeForDeceleration(if (dx * slowdownFactor > 1000) dx * slowdownFactor else dx)

        // Over 1000 pixels scrolling keeps normal speed, so long jumps do not drag.
        override fun calculateTimeForScrolling(dx: Int): Int =
            if (dx > 1000) super.calculateTimeForScrolling(dx) else
                super.calculateTimeForScrolling(dx * slowdownFactor)

        override fun getHorizontalSnapPreference(): Int = SNAP_TO_END

        override fun getVerticalSnapPreference(): Int = SNAP_TO_END
    }
}
