/*
 * Draws an extra shape over the image that its superclass draws, in the given paint. The shape is
 * either a circle or a rectangle covering the view. onSizeChanged stores the current width and
 * height, and onDraw uses them. Nothing extra is drawn while paint is null. A shape value of 0
 * picks the circle.
 */
package com.pridefen.appwall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

public class UISquaredImageView extends SquaredImageView {
    private Paint paint;
    private int shape; // 0 circle, otherwise square
    private int width;
    private int height;

    public UISquaredImageView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is cached here because onDraw needs it to place the shape.
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(paint==null)
            return;
        if(shape==0){
            // The circle is centred using integer halves of the size, and its radius is slightly
            // under half the width. For example, with a width of 200 the centre x is 100 and the
            // radius is about 95.07.
            canvas.drawCircle(width/2, height/2, (float)width/((float)2.1038), paint);
        }
        else{
            RectF rect = new RectF();
            rect.set(0, 0, width, height);
            // A corner radius of 0 makes drawRoundRect draw a plain rectangle over the whole view.
            float r=0;
            canvas.drawRoundRect(rect , r, r, paint );
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
