/*
 * A callback pair for snap scrolling: one call when the snapped item changes mid-scroll, and one
 * when scrolling settles.
 */
package app.ui

interface SnapListener {
    fun onPositionChanged(itemPosition: Int)
    fun onSnapped(itemPosition: Int)
}
