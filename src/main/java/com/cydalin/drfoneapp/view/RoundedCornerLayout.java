/*
 * A FrameLayout that draws its children into an offscreen bitmap, then draws a corner mask over it
 * with the CLEAR transfer mode before copying the result to the real canvas. The mask is built by
 * createMask and cached in the mask field, and it is rebuilt only when the canvas size changes.
 */
package com.cydalin.drfoneapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundedCornerLayout extends FrameLayout {
	public float cornerRadius;
	public Paint paint;
	public Paint maskPaint;
	public Bitmap mask;

	public RoundedCornerLayout(Context context) {
		super(context);
		init(context, null, 0);
	}

	public RoundedCornerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	public final void init(Context context, AttributeSet attrs, int defStyle) {
		// Default corner radius in dp
		float defaultCornerRadius = 40f;
		// The fixed 40dp radius is converted to pixels for this display's density.
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultCornerRadius, context.getResources().getDisplayMetrics());

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		setWillNotDraw(false);
	}

	@Override
	public void draw(Canvas canvas) {
		// A full-size ARGB_8888 bitmap is allocated on every draw, and children render into it
		// instead of the real canvas.
		Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas offscreenCanvas = new Canvas(offscreenBitmap);
		super.draw(offscreenCanvas);

		// The cached mask is reused across frames and rebuilt only when the width or height
		// differs, such as after a resize.
		if (mask == null || mask.getWidth() != canvas.getWidth() || mask.getHeight() != canvas.getHeight()) {
			mask = createMask(canvas.getWidth(), canvas.getHeight());
		}

		offscreenCanvas.drawBitmap(mask, 0F, 0F, maskPaint);

		canvas.drawBitmap(offscreenBitmap, 0F, 0F, paint);
	}

	public final Bitmap createMask(int width, int height) {
		// ALPHA_8 keeps only an alpha channel, so the colour of the fill matters only for its full
		// opacity.
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
		Canvas canvas = new Canvas(mask);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFFFFFFFF);
		// Fill the bitmap with white color
		canvas.drawRect(0, 0, width, height, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// Clear the rounded rectangle so only the corners stay opaque
		RectF rect = new RectF(0, 0, width, height);
		// The same radius is used for x and y, so each corner is a circular arc of cornerRadius
		// pixels.
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

		return mask;
	}
}
