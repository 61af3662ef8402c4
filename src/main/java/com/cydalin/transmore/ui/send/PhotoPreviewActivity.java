/*
 * Shows one image full screen and lets the user pan it with one finger and pinch-zoom it with two.
 * On start, init reads the screen size and the "path" extra, loads the bitmap, fits it to the
 * screen and centres it. Each touch event updates mode and rebuilds the shared matrix from
 * savedMatrix. onTouch then applies the matrix to the view and calls limitZoom, which clamps the
 * scale and calls centerImage to reposition the image.
 */
package com.cydalin.transmore.ui.send;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.base.BaseActivity;

import nb.BitmapLoader;

public class PhotoPreviewActivity extends BaseActivity implements View.OnTouchListener {
    public ImageView imageView;
    // These matrices will be used to scale points of the image
    public final Matrix matrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();
    // The 3 states (events) which the user is trying to perform
    public final int NONE = 0;
    public final int DRAG = 1;
    public final int ZOOM = 2;
    public int mode = NONE;
    // these PointF objects are used to record the point(s) the user is touching
    public final PointF start = new PointF();
    public final PointF mid = new PointF();
    public float oldDist;

    public int screenHeight = 480;
    public int screenWidth = 320;

    /**
     * Fit-to-screen scale set in init; limitZoom uses it as the lower bound while zooming.
     */
    public float minScaleR = 1; // 最小缩放比例
    public final float MAX_SCALE = 10f;
    public float currentScale = 1f;

    public Bitmap bitmap = null;
    public int imageWidth = 0;
    public int imageHeight = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData3() {
        init();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {

    }

    public final void init() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        imageView = findViewById(R.id.imgv);
        imageView.setOnTouchListener(this);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String path = getIntent().getStringExtra("path");

        try{
            // The screen size is passed as the decode target; if an exception is thrown, bitmap
            // stays null and imageWidth and imageHeight stay 0.
            bitmap = BitmapLoader.decodeBitmap(path,screenWidth, screenHeight, null);
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            imageView.setImageBitmap(bitmap);
        }catch (Exception e){
            // 加载失败时图片保持空白
        }

        // 缩放到适合屏幕
        minScaleR = calcMinScale();
        // The fit scale is applied about the origin, so centerImage must then shift the image into
        // the middle of the screen.
        matrix.setScale(minScaleR, minScaleR);
        centerImage();
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // Masking strips the pointer index bits, so second-finger down and up events match the
        // cases below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Zoom starts only if the fingers are more than 10 px apart, which keeps oldDist,
                // the divisor in handleMove, away from zero.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger sets mode to NONE, so later moves are ignored until a new
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
        }

        view.setImageMatrix(matrix);
        limitZoom();
        return true;
    }

    public final float minSpacing = 10f;
    /**
     * 拖动或缩放
     */
    public final void handleMove(MotionEvent event) {
        // 拖动
        if (mode == DRAG) {
            matrix.set(savedMatrix);
            // The offset is the total distance from the touch-down point, applied to the snapshot.
            matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
        }
        // 缩小放大
        else if (mode == ZOOM) {
            float newDist = spacing(event);
            if (newDist > minSpacing) {
                matrix.set(savedMatrix);
                // For example, fingers 200 px apart at the start and 300 px now give a scale of
                // 1.5 around the midpoint.
                float scale = (newDist / oldDist);
                System.out.println(scale+"<==放大缩小倍数");
                matrix.postScale(scale, scale, mid.x, mid.y);
            }
        }
    }
    /**
     * 双指的中点
     */
    public final void midPoint(MotionEvent event) {
        float x = event.getX(0)+event.getX(1);
        float y = event.getY(0)+event.getY(1);
        mid.set(x/2, y/2);
    }
    /**
     * 双指的直接距离
     */
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    /**
     * 初始化放大的比例
     */
    public final float calcMinScale() {
        float scaleWidth = screenWidth / (float) imageWidth;
        float scaleHeight = screenHeight / (float) imageHeight;

        // For example, a 1080x1920 screen and a 2160x2160 image give 0.5 and about 0.889; the
        // smaller value, 0.5, makes the whole image fit.
        return scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
    }

    /**
     * 最小最大 缩放控制
     * 缩放控制：最大为原图的10倍，最小是当前显示的比率
     */
    public final void limitZoom() {
        currentScale = getScale();
        // Clamping applies only during a zoom. Below the minimum, the scale resets to the fit
        // scale with no translation; above the maximum, the matrix returns to the snapshot.
        if (mode == ZOOM) {
            if (currentScale < minScaleR) {
                matrix.setScale(minScaleR, minScaleR);
            }
            if (currentScale > MAX_SCALE) {
                matrix.set(savedMatrix);
            }
        }
        centerImage();
    }

    public final float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // values[0] is the x scale; it serves as the overall scale because only uniform scaling
        // and translation are applied.
        return values[0];
    }

    /**
     * 居中显示和边界处理
     * 控制缩放图片的位置：不留白边
     */
    public final void centerImage() {
        float deltaX = 0;
        float deltaY = 0;
        // The image bounds are mapped through the matrix to get their on-screen rectangle.
        RectF rect = new RectF(0, 0, imageWidth, imageHeight);
        matrix.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        //屏幕宽度大于缩略图的宽度，将缩略图横向居中显示
        if (width < screenWidth) {
            // For example, a 1080 px screen with a 540 px wide image at left 100 gives deltaX =
            // (540 - 270) - 100 = 170, moving left to 270.
            deltaX = (screenWidth / 2 - width / 2) - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < screenWidth) {
            deltaX = screenWidth - rect.right;
        }
        //屏幕高度大于缩略图的高度时，将缩略图纵向居中显示
        if (height < screenHeight) {
            deltaY = (screenHeight / 2 - height / 2) - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < screenHeight) {
            deltaY = screenHeight - rect.bottom;
        }
        matrix.postTranslate(deltaX, deltaY);
    }
}
