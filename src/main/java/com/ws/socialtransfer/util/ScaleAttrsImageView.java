/*
 * Shows an image that fits the view at rest and can be pinch-zoomed between minScale and maxScale
 * and dragged once zoomed, all through one shared Matrix set as the image matrix. onMeasure fits
 * and centers the drawable and records its fitted size in origWidth and origHeight. The touch
 * listener passes every event to the ScaleGestureDetector, whose ScaleListener post-scales the
 * matrix, and handles one-finger drags itself. After every scale or drag, fixTranslation clamps
 * the translation so the image cannot leave a gap on a side it overflows. A touch that moves less
 * than 3 pixels becomes performClick.
 */
package com.ws.socialtransfer.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ScaleAttrsImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Gesture state: 0 idle, 1 one-finger drag set on ACTION_DOWN, 2 pinch set in onScaleBegin;
     * only mode 1 moves the image on ACTION_MOVE.
     */
    public int mode = 0;
    public PointF lastTouch = new PointF();
    public PointF startTouch = new PointF();
    public float minScale = 1f;
    public float maxScale = 3f;
    public float[] values;
    public int viewWidth, viewHeight;
    public ScaleGestureDetector scaleDetector;
    public Matrix matrix;
    public int lastHeight;
    public int lastWidth;
    /**
     * Zoom relative to the fitted size; origWidth * currentScale and origHeight * currentScale
     * give the on-screen image size that all clamping uses.
     */
    public float currentScale = 1;
    /**
     * Fitted image size from onMeasure before any zoom; both stay 0 until a drawable has been
     * measured.
     */
    protected float origWidth, origHeight;
    public Context context;

    public ScaleAttrsImageView(Context context) {
        super(context);
        init(context);
    }

    public ScaleAttrsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 复位
     */
    public void fixTranslation() {
        // Reads the current translation back from matrix and shifts each axis by what getFixTrans
        // reports; the scaled size comes from currentScale, not from the matrix.
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];

        float fixTransX = getFixTrans(transX, viewWidth, origWidth * currentScale);
        float fixTransY = getFixTrans(transY, viewHeight, origHeight * currentScale);

        if (fixTransX != 0 || fixTransY != 0) {
            matrix.postTranslate(fixTransX, fixTransY);
        }


    }

    /**
     * 获取复位系数
     */
    public float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;

        // Content that fits may sit anywhere between flush start (0) and flush end, while
        // overflowing content must keep its start between viewSize - contentSize and 0. Example:
        // view 1000 and content 1500 give the range -500..0, so trans 100 returns -100 and trans
        // -600 returns 100; view 1000 and content 800 give 0..200, so trans 250 returns -50.
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;

        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        if (trans < minTrans)
            return -trans + minTrans;
        if (trans > maxTrans)
            return -trans + maxTrans;
        return 0;
    }

    public float getFixDragTrans(float delta, float viewSize, float contentSize) {
        // A drag moves only an axis whose scaled content is larger than the view; otherwise the
        // delta is dropped.
        if (contentSize <= viewSize) {
            return 0;
        }
        return delta;
    }

    public final void init(Context context) {
        // Clickable so that the performClick call in the touch listener reaches any
        // OnClickListener.
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        matrix = new Matrix();
        values = new float[9];
        // MATRIX scale type makes the view draw with matrix, so every later change needs
        // setImageMatrix and invalidate to show.
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees each event first, so onScaleBegin can set mode 2 before this
                // event's move is treated as a drag.
                scaleDetector.onTouchEvent(event);
                PointF curr = new PointF(event.getX(), event.getY());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(curr);
                        startTouch.set(lastTouch);
                        mode = 1;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (mode == 1) {
                            float deltaX = curr.x - lastTouch.x;
                            float deltaY = curr.y - lastTouch.y;
                            float fixTransX = getFixDragTrans(deltaX, viewWidth, origWidth * currentScale);
                            float fixTransY = getFixDragTrans(deltaY, viewHeight, origHeight * currentScale);
                            matrix.postTranslate(fixTransX, fixTransY);
                            // Clamped in the same event, so an image dragged past an edge snaps
                            // straight back.
                            fixTranslation();
                            lastTouch.set(curr.x, curr.y);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        mode = 0;
                        // Less than 3 pixels of travel from the ACTION_DOWN point on both axes
                        // counts as a tap. Because this listener returns true, the view's own
                        // click handling never runs, so this is the only path to performClick.
                        int xDiff = (int) Math.abs(curr.x - startTouch.x);
                        int yDiff = (int) Math.abs(curr.y - startTouch.y);
                        if (xDiff < 3 && yDiff < 3) {
                            //点击事件
                            performClick();
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting one finger of a pinch ends the gesture; the remaining finger
                        // does not drag until a new ACTION_DOWN sets mode 1.
                        mode = 0;
                        break;
                }

                setImageMatrix(matrix);
                invalidate();
                return true;
            }

        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        if ((lastWidth != viewWidth || lastHeight != viewHeight) && (viewWidth != 0 && viewHeight != 0)) {
            lastHeight = viewHeight;
            lastWidth = viewWidth;
            // Refits only while unzoomed, so a re-measure keeps the user's zoom; when zoomed, only
            // the translation is clamped.
            if (currentScale == 1) {
                // 将宽高调至合适的比例
                Drawable drawable = getDrawable();
                // With no drawable or a zero intrinsic size there is nothing to fit; returning
                // here also skips fixTranslation.
                if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                    return;
                }
                int drawableWidth = drawable.getIntrinsicWidth();
                int drawableHeight = drawable.getIntrinsicHeight();
                float scaleX = (float) viewWidth / drawableWidth;
                float scaleY = (float) viewHeight / drawableHeight;
                // The smaller ratio keeps the whole image visible, and the spare space is split to
                // center it. Example: view 1080x1920 and drawable 540x540 give scaleX 2 and scaleY
                // about 3.56, so scale 2, a 1080x1080 image, 840 spare pixels vertically and a 420
                // downward shift.
                float centerScale = Math.min(scaleX, scaleY);

                matrix.setScale(centerScale, centerScale);
                float redundantYSpace = (float) viewHeight - (centerScale * (float) drawableHeight);
                float redundantXSpace = (float) viewWidth - (centerScale * (float) drawableWidth);


                float redundantTransX = redundantXSpace / 2;
                float redundantTransY = redundantYSpace / 2;
                matrix.postTranslate(redundantTransX, redundantTransY);
                // Equals the drawn image size, 1080x1080 in the example, because the two shifts
                // add the spare space back.
                origWidth = viewWidth - 2 * redundantTransX;
                origHeight = viewHeight - 2 * redundantTransY;

                setImageMatrix(matrix);
            }
            fixTranslation();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture is fitted on the next measure even when the view keeps its size.
        lastWidth = 0;
        lastHeight = 0;
    }

    public void setMaxZoom(float x) {
        maxScale = x;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            float origScale = currentScale;
            // The factor is clamped together with the scale so the matrix lands exactly on the
            // bound. Example: at 2.5 with factor 1.5 the product 3.75 exceeds 3, so currentScale
            // becomes 3 and the matrix is scaled by 3 / 2.5 = 1.2.
            currentScale *= mScaleFactor;
            if (currentScale > maxScale) {
                currentScale = maxScale;
                mScaleFactor = maxScale / origScale;
            } else if (currentScale < minScale) {
                currentScale = minScale;
                mScaleFactor = minScale / origScale;
            }
            // While the zoomed image still fits the view on either axis it scales about the view
            // center; once it overflows on both axes it scales about the fingers' focus point.
            if (origWidth * currentScale <= viewWidth || origHeight * currentScale <= viewHeight) {
                matrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2);
            } else {
                matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
            }
            // Scaling about a point can pull an edge inside the view, so the translation is
            // clamped after every step.
            fixTranslation();
            return true;
        }

    }


}
