package app.animation

import android.animation.Animator

/**
 * A screen whose attention animation PausingAnimatorListener pauses.
 */
interface PulseAnimation {
    val animator: Animator
}
