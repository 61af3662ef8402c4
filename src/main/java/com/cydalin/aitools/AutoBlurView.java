/*
 * Draws a blurred copy of whatever its parent renders, then a translucent dark overlay with a
 * rounded-rectangle hole cut into it. Each onDraw renders the parent into an offscreen bitmap,
 * blurs it with RenderScript's intrinsic blur, draws the result at the view's origin, and then
 * composites the overlay in a separate layer. The RenderScript context and blur script are created
 * by initBlur, destroyed on detach, and rebuilt on attach when the context is null. The
 * capturingParent flag stops the parent's redraw from re-entering this view's blur step.
 */
package com.cydalin.aitools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 只做了一个自动模糊的实现，是属于一个background
 */
public class AutoBlurView extends View {

    /**
     * Owned by this view and shared by initBlur, blurBitmap and the attach/detach callbacks;
     * blurBitmap needs it to be non-null.
     */
    private RenderScript renderScript;
    private ScriptIntrinsicBlur scriptIntrinsicBlur;

    public AutoBlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBlur(context);
    }

    public AutoBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBlur(context);
    }

    public AutoBlurView(Context context) {
        super(context);
        initBlur(context);
    }

    private Paint paint;
    private RectF holeRect;
    private float cornerRadius;
    // Set while the parent is drawn into the capture bitmap, so this view does not recurse into itself
    private boolean capturingParent;

    /**
     * Every constructor calls this. The script works on 8-bit RGBA pixels (U8_4), which matches
     * ARGB_8888 bitmaps. The hole spans x 200–600 and y 200–400 in view pixels, a 400 by 200 area
     * with 50-pixel corner radii.
     */
    public final void initBlur(Context context) {
        renderScript = RenderScript.create(context);
        scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        paint = new Paint();
        paint.setAntiAlias(true);
        // Set the position and size of the hole
        holeRect = new RectF(200, 200, 600, 400); // Example hole position and size
        cornerRadius = 50; // Example corner radius
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach sets both fields to null, so a view that is detached and attached again needs a
        // fresh context and script before onDraw can blur.
        if (renderScript == null) {
            renderScript = RenderScript.create(getContext());
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The script is destroyed before the context it was created from.
        if (scriptIntrinsicBlur != null) {
            scriptIntrinsicBlur.destroy();
            scriptIntrinsicBlur = null;
        }
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }


    /**
     * Bitmap.createBitmap(bitmap) gives an output with the same size and config, and each bitmap
     * gets its own allocation. The blur reads tmpIn with a radius of 10 pixels and writes tmpOut.
     * copyTo then moves the pixels into the output, and the input is left as it was. The radius
     * must stay within the intrinsic's range of greater than 0 up to 25.
     */
    public final Bitmap blurBitmap(Bitmap bitmap) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap);
        android.renderscript.Allocation tmpIn = Allocation.createFromBitmap(renderScript, bitmap);
        android.renderscript.Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        scriptIntrinsicBlur.setRadius(10f);
        scriptIntrinsicBlur.setInput(tmpIn);
        scriptIntrinsicBlur.forEach(tmpOut);

        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        return outputBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 获取父视图的背景图
        ViewGroup parent = (ViewGroup) getParent();
        // parent.draw below also draws this view and calls onDraw again. With the flag set, that
        // nested call skips the capture, which stops endless recursion.
        if (parent != null && !capturingParent) {
            // Before layout the parent's size is 0, and createBitmap rejects a zero width or
            // height.
            Bitmap backgroundBitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas backgroundCanvas = new Canvas(backgroundBitmap);
            capturingParent = true;
            try {
                parent.draw(backgroundCanvas);
            } finally {
                // The flag is reset in finally, so a throw during the parent's draw does not leave
                // this view unable to blur on later frames.
                capturingParent = false;
            }

            // 模糊处理
            Bitmap blurredBitmap = blurBitmap(backgroundBitmap);

            // 绘制模糊背景
            canvas.drawBitmap(blurredBitmap, 0, 0, null);

            // Save the layer with transparency
            int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);

            // Draw the overlay color
            canvas.drawColor(0x88000000); // Example overlay color with transparency

            // Draw the hole (rounded rectangle) by drawing with transparent color
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // CLEAR zeroes pixels only in the layer saved just above, so the dark overlay gets a
            // transparent rounded hole and the blurred bitmap shows through undimmed after
            // restoreToCount. Without the layer, the clear would also wipe the blurred background.
            canvas.drawRoundRect(holeRect, cornerRadius, cornerRadius, paint);
            // The paint is reused, so the xfermode is reset to stop later draws from clearing.
            paint.setXfermode(null);

            // Restore the canvas to the saved layer
            canvas.restoreToCount(layerId);
        }
    }
}
