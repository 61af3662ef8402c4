/*
 * Finishes the given home activity once the animation it listens to ends; its start, cancel and
 * repeat callbacks do nothing.
 */
package com.cydalin.drfoneapp

import android.animation.Animator

class FinishOnAnimationEnd(private val activity: AIToolsHomeActivity) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        activity.finish()
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}

}
