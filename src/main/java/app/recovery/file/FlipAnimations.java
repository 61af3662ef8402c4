package app.recovery.file;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides for a ViewFlipper page change: the new page comes in from one side while the old one
 * leaves by the other.
 */
public class FlipAnimations {
    private static final long DURATION = 300;

    private static Animation slide(float fromX, float toX) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(DURATION);
        return animation;
    }

    public static Animation inFromRightAnimation() {
        return slide(1f, 0f);
    }

    public static Animation outToLeftAnimation() {
        return slide(0f, -1f);
    }

    public static Animation inFromLeftAnimation() {
        return slide(-1f, 0f);
    }

    public static Animation outToRightAnimation() {
        return slide(0f, 1f);
    }

    public static Animation nextInAnimation() {
        return inFromRightAnimation();
    }

    public static Animation nextOutAnimation() {
        return outToLeftAnimation();
    }

    public static Animation previousInAnimation() {
        return inFromLeftAnimation();
    }

    public static Animation previousOutAnimation() {
        return outToRightAnimation();
    }
}
