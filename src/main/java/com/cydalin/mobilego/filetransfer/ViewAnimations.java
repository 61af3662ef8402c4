package com.cydalin.mobilego.filetransfer;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Helpers for expanding and collapsing views and for enlarging the touch
 * area of a view.
 */
public class ViewAnimations {

    /**
     * Collapses a view with an animation duration of 100 ms. Note: The view
     * is not shown when this animation has finished.
     * 
     * @param contents
     *            {@link View} that requires collapsing
     */
    public static void collapse(final View contents) {
        // Collapse starts from the last measured height, so the view must have been measured. A
        // view never measured collapses from 0.
        final int heightContents = contents.getMeasuredHeight();

        Animation a = new Animation() {
            private float lastProgress = 0.00f;

            @Override
            protected void applyTransformation(float interpolatedTime,
                    Transformation t) {
                // On the final frame the view becomes GONE. Its layout height stays at the last
                // stepped value, so expand has to measure again.
                if (interpolatedTime == 1) {
                    contents.setVisibility(View.GONE);
                } else if (interpolatedTime - lastProgress > 0.04f) {
                    lastProgress = interpolatedTime;
                    contents.getLayoutParams().height = heightContents
                            - (int) (heightContents * interpolatedTime);
                    contents.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(100);
        contents.startAnimation(a);
    }

    /**
     * Expands a view with an animation duration of 100 ms. Note: The view is
     * shown as soon as this is invoked.
     * 
     * @param contents
     *            {@link View} that requires expanding
     */
    public static void expand(final View contents) {
        contents.measure(View.MeasureSpec.makeMeasureSpec(((View) contents.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Target height is captured before the height is forced to 0 below.
        final int targetHeight = contents.getMeasuredHeight();

        // Height 0 plus VISIBLE makes the view show at once and then grow from nothing.
        contents.getLayoutParams().height = 0;
        contents.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            private float lastProgress = 0.00f;

            @Override
            protected void applyTransformation(float interpolatedTime,
                    Transformation t) {
                // The last frame sets exactly targetHeight, so the view ends at a fixed pixel
                // height.
                if (interpolatedTime == 1) {
                    contents.getLayoutParams().height = (int) (targetHeight * interpolatedTime);
                    contents.requestLayout();
                } else if (interpolatedTime - lastProgress > 0.04f) {
                    lastProgress = interpolatedTime;
                    contents.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                            : (int) (targetHeight * interpolatedTime);
                    contents.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(100);
        contents.startAnimation(a);
        contents.invalidate();
    }

    /**
     * Converts a dp size to the actual px size.
     * 
     * @param dp
     *            the amount in dp to convert into pixels
     * @param context
     *            the {@link android.content.Context} to get screen density
     *            from
     * @return the pixel value of param dp
     */
    public static float dpToPx(float dp, Context context) {
        // Scales by densityDpi / 160. For example, 10 dp at 480 dpi gives 30 px. The float cast
        // keeps 240 / 160 at 1.5 rather than truncating to 1.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Expand the touch area around a view.
     * 
     * @param view
     *            the {@link View} of which you want to expand the touchable
     *            area
     * @param top
     *            amount of pixels to add to the top
     * @param bottom
     *            amount of pixels to add to the bottom
     * @param left
     *            amount of pixels to add to the left
     * @param right
     *            amount of pixels to add to the right
     */
    public static void expandTouchArea(final View view, final int top,
            final int bottom,
            final int left, final int right) {
        // The parent must be a View. The work is posted so that getHitRect reads bounds after
        // layout. Insets are in pixels, so convert dp with dpToPx first.
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // A parent holds a single TouchDelegate, so this replaces any delegate set earlier
                // for another child.
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent())
                            .setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
