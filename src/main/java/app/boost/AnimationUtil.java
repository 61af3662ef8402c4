/*
 * Builds and starts view animations. createResizeAnimator runs animations of the view's x and y
 * together with width and height animators that write into the view's layout params. The two start
 * methods reuse it with the size unchanged, either to move a view vertically or to fade it in at a
 * fixed spot. Each start method stores its set in the shared static currentAnimator, replacing the
 * previous one without cancelling it. Both start methods are synchronized on the class.
 */
package app.boost;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class AnimationUtil {

    /**
     * Holds the set most recently started by startMoveAnimation or startFadeIn; each start
     * overwrites it.
     */
    public static AnimatorSet currentAnimator;
    /**
     * Duration in milliseconds that createResizeAnimator gives its set; both start methods
     * override it afterwards, with 1200 and 500.
     */
    public static int defaultDuration = 250;

    /**
     * Width and height change through the layout params and a requestLayout on every frame, so the
     * view must already have layout params. x and y change through property animation on the view
     * itself. All four run together with deceleration. Equal from and to values keep that
     * dimension still, for example width 200 to 200.
     */
    public static AnimatorSet createResizeAnimator(final View view, int fromWidth, int fromHeight,
                                                   int toWidth, int toHeight, int fromLeft,
                                                   int fromTop, int toLeft, int toTop) {
        Animator xAnimator = ObjectAnimator.ofFloat(view, "x",
                new float[]{fromLeft, toLeft});

        Animator yAnimator = ObjectAnimator.ofFloat(view, "y",
                new float[]{fromTop, toTop});

        ValueAnimator widthAnimator = ValueAnimator.ofInt(fromWidth, toWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newWidth = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = newWidth;
                // Setting params.width alone does not start a new measure and layout pass;
                // requestLayout makes the new size show on this frame.
                view.requestLayout();
            }
        });

        ValueAnimator heightAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newHeight = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = newHeight;
                view.requestLayout();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnimator, yAnimator, widthAnimator, heightAnimator);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(defaultDuration);
        return animatorSet;
    }

    /**
     * Keeps x, width and height and animates only y, from the current position to toy. The
     * listener is added before start so that it also gets the start callback.
     */
    public static synchronized void startMoveAnimation(View view, int toy, Animator.AnimatorListener listener) {
        int width = view.getWidth();
        int height = view.getHeight();

        // The start point comes from the view's position in its parent.
        int fromx = (int) ViewHelper.getX(view);
        int fromy = (int) ViewHelper.getY(view);
        Log.i("AnimUtil", "fromx" + fromx + " fromY" + fromy + "tox" + fromx + "toy" + toy);

        currentAnimator = createResizeAnimator(view, width, height, width, height, fromx, fromy, fromx, toy);
        currentAnimator.addListener(listener);
        // Must come after createResizeAnimator, which has already set the 250 ms default.
        currentAnimator.setDuration(1200);
        currentAnimator.start();
    }

    public static synchronized void startFadeIn(View view, int fromx, int fromY ) {
        int width = view.getWidth();
        int height = view.getHeight();

        currentAnimator = createResizeAnimator(view, width, height, width, height, fromx, fromY , fromx, fromY);
        // playTogether adds alpha to the same set, so setDuration(500) below applies to all five
        // animators and the view starts fully transparent.
        Animator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);
        currentAnimator.playTogether(alpha);
        currentAnimator.setDuration(500);
        currentAnimator.start();
    }
}
