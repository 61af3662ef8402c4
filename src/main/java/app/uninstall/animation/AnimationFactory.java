/*
 * Builds the view animations for radial menu items: a staggered fly-in combining rotation,
 * translation and fade, a staggered fly-out by translation, resource-loaded click and main-button
 * rotations, and cos/sin helpers that turn an angle and distance into x/y offsets. Item delays
 * step with sequenceNumber so items move one after another.
 */
package app.uninstall.animation;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.cydalin.mobilego.R;

public class AnimationFactory {

    public static Animation getClickAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.sat_item_anim_click);
    }

    public static Animation createItemInAnimation(Context context, int sequenceNumber, long animDuration, int fromX, int fromY) {
        // Spins two full turns back to rest around the view's centre (type 1 is relative to self,
        // 0.5 is the middle).
        RotateAnimation rotateAnimation = new RotateAnimation(720.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setInterpolator(context, R.anim.sat_item_in_rotate_interpolator);
        rotateAnimation.setDuration(animDuration);
        TranslateAnimation translateAnimation = new TranslateAnimation((float) fromX, 0.0f, (float) fromY, 0.0f);
        long duration = animDuration;
        // The translation starts after up to 250 ms and lasts at least 400 ms. With 600 ms: offset
        // 250, remaining 350, so 400 is kept. With 900 ms: remaining 650 is used.
        long translateOffset = 250;
        if (duration <= 250) {
            translateOffset = duration / 3;
        }
        long translateDuration = 400;
        long remaining = duration - translateOffset;
        if (remaining > 400) {
            translateDuration = remaining;
        }
        translateAnimation.setDuration(translateDuration);
        translateAnimation.setStartOffset(translateOffset);
        translateAnimation.setInterpolator(context, R.anim.sat_item_anticipate_interpolator);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // The fade lasts 10 ms, or a tenth of durations under 10 ms, and ends exactly when the
        // translation ends; with 600 ms it starts at 640.
        long alphaDuration = duration < 10 ? duration / 10 : 10;
        alphaAnimation.setDuration(alphaDuration);
        alphaAnimation.setStartOffset((translateDuration + translateOffset) - alphaDuration);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.setFillBefore(true);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);
        // Staggers items by 30 ms each, so item 3 starts 90 ms after item 0.
        long setOffset = (long) (30 * sequenceNumber);
        animationSet.setStartOffset(setOffset);
        animationSet.start();
        animationSet.startNow();
        return animationSet;
    }

    public static Animation createItemOutAnimation(Context context, int sequenceNumber, long animDuration, int toX, int toY) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // The fade takes 60 ms, or a quarter of shorter durations: 40 ms gives 10.
        alphaAnimation.setDuration(animDuration < 60 ? animDuration / 4 : 60);
        alphaAnimation.setStartOffset(0);

        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, toX, 0.0f, toY);
        translateAnimation.setStartOffset(0);
        translateAnimation.setDuration(animDuration);
        translateAnimation.setInterpolator(context, R.anim.sat_item_overshoot_interpolator);
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setInterpolator(context, R.anim.sat_item_out_rotate_interpolator);
        // The rotation waits 100 ms, or a third of durations up to 150 ms; 120 ms gives a 40 ms
        // wait and 80 ms of spin.
        long rotateOffset = 100;
        if (animDuration <= 150) {
            rotateOffset = animDuration / 3;
        }
        rotateAnimation.setDuration(animDuration - rotateOffset);
        rotateAnimation.setStartOffset(rotateOffset);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.setFillBefore(true);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(translateAnimation);

        // Staggers by 30 ms per item, as the fly-in does.
        animationSet.setStartOffset(15 * 2 * sequenceNumber);

        return animationSet;
    }

    public static Animation loadRotateLeftAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.sat_main_rotate_left);
    }

    public static Animation loadRotateRightAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.sat_main_rotate_right);
    }

    /**
     * With angle 0 the full distance goes to x; with 90 x is 0 after truncation to int.
     */
    public static int horizontalOffset(float angle, int dist) {
        return Double.valueOf(dist * Math.cos(Math.toRadians(angle))).intValue();
    }

    /**
     * Negated because screen y grows downward, so a positive angle moves the item up: 90 degrees
     * and 100 give -100.
     */
    public static int verticalOffset(float angle, int dist) {
        return Double.valueOf(dist * -1 * Math.sin(Math.toRadians(angle))).intValue();
    }
}
