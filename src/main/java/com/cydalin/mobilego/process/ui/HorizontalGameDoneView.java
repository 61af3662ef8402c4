/*
 * Draws a horizontal progress bar: a grey rounded track over the whole view and a blue rounded
 * fill whose width is currentCount / maxCount of the view width. setMaxCount should come before
 * setCurrentCount, because the current value is clamped against the max only when it is set, and
 * that setter redraws. Height falls back to 15 dp unless the parent gives an exact size.
 */
package com.cydalin.mobilego.process.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class HorizontalGameDoneView extends View {
	public static final int[] colors = new int[]{0xff00ff00, 0xffffff00, 0xffff0000};
	public Paint paint;
	public int viewWidth;
	public int viewHeight;
	public float maxCount;
	public float currentCount;

	/**
	 * Rounds half away from zero: at density 2.75, 15 dp is 41.25 + 0.5 = 41.75, truncated to 41;
	 * -3 dp is -8.25 - 0.5 = -8.75, truncated to -8.
	 */
	public final int dpToPx(int dp) {
		Resources resource = this.getContext().getResources();
		DisplayMetrics dm = resource.getDisplayMetrics();
		int px = (int) (dp * dm.density + (dp >= 0 ? 1 : -1) * 0.5f);
		return px;
	}

	public HorizontalGameDoneView(Context context) {
		super(context);
		init(context);
	}

	public HorizontalGameDoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizontalGameDoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public final void init(Context context) {

	}

	public void setMaxCount(float count) {
		this.maxCount = count;
	}

	public float getMaxCount() {
		return maxCount;
	}

	public void setCurrentCount(float count) {
		// Only the upper bound is clamped, e.g. max 10 and count 12 stores 10; a later setMaxCount
		// does not re-clamp.
		this.currentCount = count > maxCount ? maxCount : count;

		invalidate();
	}

	public float getCurrentCount() {
		return currentCount;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int measuredWidth;
		int measuredHeight;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// EXACTLY and AT_MOST widths take the full offered size and UNSPECIFIED gives 0; the sizes
		// are cached in viewWidth and viewHeight for onDraw.
		if (widthMode == android.view.View.MeasureSpec.EXACTLY
				|| widthMode == android.view.View.MeasureSpec.AT_MOST) {
			measuredWidth = widthSize;
		} else {
			measuredWidth = 0;
		}
		if (heightMode == android.view.View.MeasureSpec.AT_MOST
				|| heightMode == android.view.View.MeasureSpec.UNSPECIFIED) {
			measuredHeight = dpToPx(15);
		} else {
			measuredHeight = heightSize;
		}

		viewWidth = measuredWidth;
		viewHeight = measuredHeight;
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint = new Paint();
		paint.setAntiAlias(true);

		// The corner radius is a twentieth of the height by integer division, e.g. a 41 px height
		// gives 2.
		int r = viewHeight / 20;
		// 背景
		{
			paint.setColor(0x000000);
			RectF rect = new RectF(0, 0, viewWidth, viewHeight);
			canvas.drawRoundRect(rect, r, r, paint);
		}

		// 灰色条
		{
			paint.setColor(Color.parseColor("#cccccc"));
			RectF rect = new RectF(0, 0, viewWidth, viewHeight);
			canvas.drawRoundRect(rect, r, r, paint);
		}
		// 有颜色的条
		{
			// The fill width is the view width times the ratio, e.g. current 3 and max 4 on a 400
			// px view fill 0 to 300 px.
			float data = currentCount / maxCount;
			RectF rect = new RectF(0, 0, viewWidth * data, viewHeight);

			paint.setColor(Color.parseColor("#2793e6"));
			canvas.drawRoundRect(rect, r, r, paint);
		}
	}
}
