/*
 * Keeps a Lottie demo and its play icon in step. The icon hides while the animation runs and
 * returns when it ends, with progress reset to 0 so the next tap starts over.
 */
package com.ws.socialtransfer.activity

import android.animation.Animator
import android.view.View
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView

class Play41AnimatorListener(val imageView: ImageView?, val lottieView: LottieAnimationView?) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        lottieView?.progress = 0f
        imageView?.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        imageView?.visibility = View.INVISIBLE
    }
}
