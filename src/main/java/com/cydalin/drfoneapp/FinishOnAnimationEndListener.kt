/*
 * Ends an AIToolsHomeActivity when an animation it listens to finishes; the other animator
 * callbacks do nothing.
 */
package com.cydalin.drfoneapp

class FinishOnAnimationEndListener(private val activity: AIToolsHomeActivity) : android.animation.Animator.AnimatorListener {
    override fun onAnimationStart(animation: android.animation.Animator) {}
    override fun onAnimationEnd(animation: android.animation.Animator) {
        // Android also calls this after an animation is cancelled.
        activity.finish()
    }
    override fun onAnimationCancel(animation: android.animation.Animator) {}
    override fun onAnimationRepeat(animation: android.animation.Animator) {}
}
