/*
 * Replays an animation each time it ends, first setting a 10000 ms start delay so every rerun
 * begins ten seconds after the previous run finished.
 */
package app.animation

import android.animation.Animator

class RestartingAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        animator.startDelay = 10000L
        animator.start()
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
