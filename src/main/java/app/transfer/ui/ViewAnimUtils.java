/*
 * Static helpers for view layout: collapse and expand animations that last 100 ms, margin setting,
 * dp-to-pixel conversion and enlarging a view's touch area through its parent. Both animations
 * resize the view by writing its layout height and requesting layout, and they apply a step only
 * when the animation has advanced more than 0.04 since the last applied step.
 */
package app.transfer.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimUtils {

    public static void collapse(final View view) {
        // Starts from the height of the last measure pass, so the view should already have been
        // laid out.
        int origHeight = view.getMeasuredHeight();

        Animation anim = new Animation() {
            public float lastValue = 0f;

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view is hidden instead of set to zero height, which
                // leaves its layout height at the last applied step.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // Skips frames that moved 0.04 or less to limit layout passes; e.g. with
                    // origHeight 200 at time 0.5, the height becomes 200 - 100 = 100.
                    if (interpolatedTime - lastValue > 0.04f) {
                        this.lastValue = interpolatedTime;
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        lp.height = (origHeight - (int) (origHeight * interpolatedTime));
                        view.requestLayout();
                    }
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        anim.setDuration(100);
        view.startAnimation(anim);
    }

    /**
     * Sets the view's margins in pixels; its layout params must be margin params.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static float dpToPx(float dp, Context context){
        // Android's baseline density is 160 dpi, so on a 480 dpi screen 10 dp becomes 30 px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * @param  view  要展开的视图
     */
    public static void expand(final View view) {

        // Measures at the parent's exact width with an unbounded height to learn the natural
        // content height; the parent must be a View.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int origHeight = view.getMeasuredHeight();

        // The view is set to zero height and made visible before the animation, so it grows from
        // nothing instead of flashing at full size for one frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);

        Animation anim = new Animation() {
            public float lastValue = 0f;

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // The last frame sets the exact measured height in pixels.
                    view.getLayoutParams().height = (int) (origHeight * interpolatedTime);
                    view.requestLayout();
                } else {
                    if (interpolatedTime - lastValue > 0.04f) {
                        this.lastValue = interpolatedTime;
                        view.getLayoutParams().height = interpolatedTime == 1
                                ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (origHeight * interpolatedTime);
                        view.requestLayout();
                    }
                }
            }
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        anim.setDuration(100);
        view.startAnimation(anim);
        view.invalidate();
    }

    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right){
        //扩大View的触摸和点击响应范围
        View parent = (View) view.getParent();
        // Posting to the parent defers the work until after pending layout, so getHitRect reports
        // real bounds.
        parent.post( new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);

                // Grows the rect outward by the given pixels; e.g. a hit rect of 10,10,50,50 with
                // 20 on each side becomes -10,-10,70,70.
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds ,view);

                // A parent holds one TouchDelegate, so this replaces any delegate set earlier for
                // another child.
                if(View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
