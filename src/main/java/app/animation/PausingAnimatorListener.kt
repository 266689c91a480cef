/*
 * Pauses the owner's animator whenever an animation ends, acting on owner.animator rather than the
 * animator passed in; all other events do nothing.
 */
package app.animation

import android.animation.Animator

class PausingAnimatorListener(private val owner: PulseAnimation) : Animator.AnimatorListener {

        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            owner.animator.pause()
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }
