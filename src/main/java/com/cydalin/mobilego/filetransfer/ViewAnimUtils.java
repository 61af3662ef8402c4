/*
 * Static helpers for views: height animations that expand or collapse a view over 100 ms, a
 * dp-to-pixel conversion, and a way to widen a view's touch area through its parent.
 */
package com.cydalin.mobilego.filetransfer;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimUtils {

	public static void expand(final View v) {
		// Measures at the parent's exact width with unspecified height to get the view's natural
		// height; the parent must be a View.
		v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = v.getMeasuredHeight();

		// Starts from zero height and visible, so the first frames grow the view from nothing.
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			private float lastProgress = 0.0f;
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// The last frame sets the full measured height exactly, whatever the throttling
				// skipped.
				if (interpolatedTime == 1) {
					v.getLayoutParams().height = (int) (targetHeight * interpolatedTime);
					v.requestLayout();
				} else if (interpolatedTime - lastProgress > 0.04f) {
					lastProgress = interpolatedTime;
					v.getLayoutParams().height = interpolatedTime == 1
							? ViewGroup.LayoutParams.WRAP_CONTENT
									: (int)(targetHeight * interpolatedTime);
							v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(100);
		v.startAnimation(a);
		v.invalidate();
	}

	public static void collapse(final View v) {
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new Animation() {
			private float lastProgress = 0.0f;

			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// At the end the view is hidden with GONE rather than set to zero height.
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else if (interpolatedTime - lastProgress > 0.04f) {
					lastProgress = interpolatedTime;

					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(100);
		v.startAnimation(a);
	}

	public static float dpToPx(final float dp, final Context ctx) {
		// Scales by densityDpi/160, e.g. 480 dpi gives 3, so 8 dp becomes 24 px.
		float f = ctx.getResources().getDisplayMetrics().densityDpi / 160f;
		return (float) dp *f;
	}
	public static void expandTouchArea(final View bigView, final int top, final int bottom, final int left, final int right) {
		View parentView= ((View) bigView.getParent());
		// Posted to the parent so the hit rect is read after layout; the margins are in pixels,
		// and setting the delegate replaces any delegate the parent already had.
		parentView.post(new Runnable() {

			@Override
			public void run() {
				Rect r = new Rect();
				bigView.setEnabled(true);
				bigView.getHitRect(r);
				r.top -= top;
				r.bottom += bottom;
				r.left -= left;
				r.right += right;
				TouchDelegate touchDelegate = new TouchDelegate
						(r, bigView);
				if (View.class.isInstance(bigView.getParent())) {
					((View) bigView.getParent()).setTouchDelegate(touchDelegate);
				}
			}
		});

	}
}
