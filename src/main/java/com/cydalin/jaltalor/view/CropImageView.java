/*
 * Draws an image scaled to fit the view with a movable, resizable crop frame over it, and cuts the
 * framed area out as a bitmap. onDraw calls updateBounds on every pass. The first pass fits the
 * image and sizes the frame from bitmapWidth and bitmapHeight, and later passes only push the
 * frame back inside the view after a touch. On ACTION_DOWN, onTouchEvent picks a corner, the
 * interior or nothing with getTouchRegion, then turns each single-finger move into an edge or
 * offset change of cropBounds and invalidates. Nothing is drawn or laid out until drawable is set
 * with a nonzero intrinsic size.
 */
package com.cydalin.jaltalor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import crop.CropOverlayDrawable;

public class CropImageView extends View {
    // 左上角
    public final int TOP_LEFT = 1;
    // 右上角
    public final int TOP_RIGHT = 2;
    // 左下角
    public final int BOTTOM_LEFT = 3;
    // 右下角
    public final int BOTTOM_RIGHT = 4;
    // 中间移动
    public final int MOVE = 5;
    // 不可编辑区域
    public final int NONE_HANDLE = 6;
    // 无状态
    public final int NONE_STATE = 7;
    // 当前编辑状态
    public int touchMode = NONE_STATE;
    /**
     * Intrinsic width over height of drawable, e.g. 400x300 gives 1.333; used to derive the
     * displayed height from the displayed width.
     */
    public float aspectRatio = 0.0F;
    /**
     * Only onMeasure reads this; when set, the view measures itself to the image's proportions.
     */
    public Bitmap bitmap;
    /**
     * Frame size in dp. updateBounds converts it to pixels for the initial cropBounds and keeps
     * its ratio when the frame must shrink to fit.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    public Context context;
    // 图片显示区域
    public Rect imageBounds = new Rect();
    // 裁剪画板宽高
    public Rect displayBounds = new Rect();
    // 裁剪边框宽高
    public Rect cropBounds = new Rect();
    public Drawable drawable;
    public CropOverlayDrawable overlay;
    /**
     * True until the first updateBounds with a usable drawable; after that the frame keeps the
     * user's edits and is only clamped.
     */
    public boolean needsLayout = true;
    /**
     * Last finger position in view coordinates. Each move computes its delta from here and then
     * overwrites it, so deltas are incremental.
     */
    public float touchX = 0F;
    public float touchY = 0F;
    /**
     * Multi-touch steps: the first event with two or more pointers sets POINTER_DOWN, the next
     * sets POINTER, and any event with one pointer returns to SINGLE.
     */
    public final int STATE_SINGLE = 1;
    public final int STATE_POINTER_DOWN = 2;
    public final int STATE_POINTER = 3;
    // 多点触控状态
    public int touchState = STATE_SINGLE;
    // 触摸事件是否在选框区域内
    public boolean touchInsideCrop = true;

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropImageView(
            Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * First-pass example: intrinsic 400x300 at density 2 in a 1000x500 view gives a scaled height
     * of 600.5, which is above 500. The width therefore shrinks to 666, the height becomes 499,
     * and imageBounds is (167, 0, 833, 499).
     */
    public void updateBounds() {
        if (needsLayout) {
            aspectRatio =
                    (float) drawable.getIntrinsicWidth()
                            / drawable.getIntrinsicHeight();
            float density = context
                    .getResources()
                    .getDisplayMetrics().density;
            // 图片宽度
            int drawableWidth = (int)
                    (drawable.getIntrinsicWidth()
                            * density + 0.5f);
            float drawableHeight =
                    drawable.getIntrinsicHeight()
                            * density + 0.5f;
            if (drawableHeight > getHeight()) {
                drawableWidth = (int) ((drawable.getIntrinsicWidth()
                        * density + 0.5f)
                        * (getHeight() / drawableHeight));
            }
            // 实际要显示的图片宽度
            int realWidth = Math.min(getWidth(), drawableWidth);
            // 实际要显示的图片高度
            int realHeight = (int) (realWidth / aspectRatio);

            // 矩形是根据left top right bottom 确定
            int left = (getWidth() - realWidth) / 2;
            int top = (getHeight() - realHeight) / 2;
            // 调整图片的位置, 根据图片的宽高低进行左上右下点的坐标调整
            imageBounds.set(
                    left,
                    top,
                    realWidth + left,
                    realHeight + top
            );
            // 缓存点位
            displayBounds.set(imageBounds);

            // 根据选框宽高 重新计算裁剪边框的宽高
            int cropWidth = dpToPx(context, bitmapWidth);
            int cropHeight = dpToPx(context, bitmapHeight);

            if (cropWidth > getWidth()) {
                cropWidth = getWidth();
                // 修正高度
                cropHeight = bitmapHeight * cropWidth / bitmapWidth;
            }

            if (cropHeight > getHeight()) {
                cropHeight = getHeight();
                // 修正宽度
                cropWidth = bitmapWidth * cropHeight / bitmapHeight;
            }

            left = (getWidth() - cropWidth) / 2;
            top = (getHeight() - cropHeight) / 2;
            cropBounds.set(left, top,
                    cropWidth + left, cropHeight + top);
            // 裁剪边框初始大小确定，就无需后续处理
            needsLayout = false;
        } else {
            // The current touch mode decides the adjustment. A moved frame is shifted back inside
            // at full size. When resizing, the overflowing edge is trimmed instead.
            if (touchMode == MOVE) {
                // Width is taken before left changes, so the frame keeps its size: left -10 and
                // right 90 become 0 and 100.
                if (cropBounds.left < 0) {
                    cropBounds.right = cropBounds.width();
                    cropBounds.left = 0;
                }
                if (cropBounds.top < 0) {
                    cropBounds.bottom = cropBounds.height();
                    cropBounds.top = 0;
                }
                // The same on the far edges: in a 1000 px wide view, left 950 and right 1050
                // become 900 and 1000.
                if (cropBounds.right > getWidth()) {
                    cropBounds.left = getWidth() - cropBounds.width();
                    cropBounds.right = getWidth();
                }
                if (cropBounds.bottom > getHeight()) {
                    cropBounds.top = getHeight() - cropBounds.height();
                    cropBounds.bottom = getHeight();
                }
                cropBounds.set(
                        cropBounds.left,
                        cropBounds.top,
                        cropBounds.right,
                        cropBounds.bottom
                );
            } else {
                if (cropBounds.left < 0) {
                    cropBounds.left = 0;
                }
                if (cropBounds.top < 0) {
                    cropBounds.top = 0;
                }
                // Once right is set to the view width, width() is measured from the unchanged
                // left, so left keeps its value and only the right side is trimmed.
                if (cropBounds.right > getWidth()) {
                    cropBounds.right = getWidth();
                    cropBounds.left = getWidth()
                            - cropBounds.width();
                }
                if (cropBounds.bottom > getHeight()) {
                    cropBounds.bottom = getHeight();
                    cropBounds.top = getHeight()
                            - cropBounds.height();
                }
                cropBounds.set(
                        cropBounds.left,
                        cropBounds.top,
                        cropBounds.right,
                        cropBounds.bottom
                );
            }
        }

        // 调整图片的位置, 根据图片的宽高低进行左上右下点的坐标调整
        drawable.setBounds(displayBounds);
        // The overlay follows cropBounds, so getTouchRegion, which reads the overlay's bounds,
        // sees the frame as last clamped here.
        overlay.setBounds(cropBounds);
    }

    /**
     * Rounds to the nearest pixel for positive input: 10 dp at density 2.75 is 27.5, plus 0.5
     * gives 28.
     */
    public int dpToPx(Context context, float dp) {
        // 获取屏幕密度
        float density = context
                .getResources()
                .getDisplayMetrics().density;
        // 计算px
        // 四舍五入
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * Corners are tested before the interior, so a touch on a handle square resizes rather than
     * moves. Each handle spans handleWidth by handleHeight inside the frame, with its left and top
     * edges included and its right and bottom edges excluded. Where handles overlap on a small
     * frame, the earlier test wins, starting with top-left.
     */
    public int getTouchRegion(int x, int y) {
        Rect bound = overlay.getBounds();
        // 处理左上角边框拖动
        int handleWidth = overlay.getHandleWidth();
        int handleHeight = overlay.getHandleHeight();

        if (bound.left <= x
                && x < bound.left + handleWidth
                && bound.top <= y
                && y < bound.top + handleHeight) {
            return TOP_LEFT;
        }

        // 处理右上角边框拖动
        if (bound.right - handleWidth <= x
                && x < bound.right
                && bound.top <= y
                && y < bound.top + handleHeight) {
            return TOP_RIGHT;
        }

        // 处理左下角边框拖动
        if (bound.left <= x
                && x < bound.left + handleWidth
                && bound.bottom - handleHeight <= y
                && y < bound.bottom) {
            return BOTTOM_LEFT;
        }

        // 处理右下角边框拖动
        if (bound.right - handleWidth <= x
                && x < bound.right
                && bound.bottom - handleHeight <= y
                && y < bound.bottom) {
            return BOTTOM_RIGHT;
        }

        // Rect.contains also excludes the right and bottom edges; anything outside the frame
        // yields NONE_HANDLE, which the move handler ignores.
        if (bound.contains(x, y)) {
            return MOVE;
        }

        return NONE_HANDLE;
    }

    public final void init(Context context) {
        this.context = context;
        try {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 初始化裁剪框
        overlay = new CropOverlayDrawable(context);
    }

    // 裁剪图片
    public Bitmap getCropImage() {
        // 获取 View 的宽度和高度
        int viewWidth = getWidth();
        // Needs a laid-out view and a non-null drawable, since a zero width or height makes
        // createBitmap throw. Only the drawable is rendered, so the dark mask and frame drawn in
        // onDraw are not part of the result.
        int viewHeight = getHeight();

        // 创建一个与 View 大小相同的 Bitmap
        // RGB_565，每个像素 16 位，即 5bit 红色、6bit 绿色、5bit 蓝色
        Bitmap bitmap = Bitmap.createBitmap(
                viewWidth,
                viewHeight,
                Bitmap.Config.RGB_565
        );
        // 使用 Canvas 将图片绘制到 Bitmap 上
        Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no alpha, so transparent parts of the image and the area outside imageBounds
        // come out black.
        drawable.draw(canvas);

        // Crop coordinates come straight from cropBounds because the bitmap has the view's size,
        // so view pixels and bitmap pixels match. createBitmap throws if the frame leaves the
        // bitmap, which the clamping in updateBounds prevents after each draw.
        Matrix matrix = new Matrix();
        // 原图片宽度和显示宽度缩放比例
        float scaleX = (float) imageBounds.width()
                / (float) displayBounds.width();
        // 宽高都按宽度的比例缩放
        matrix.postScale(scaleX, scaleX);

        // 裁剪位图
        Bitmap resultBitmap = Bitmap.createBitmap(
                bitmap,
                cropBounds.left,
                cropBounds.top,
                cropBounds.width(),
                cropBounds.height(),
                matrix,
                true
        );

        // 回收原始的位图
        bitmap.recycle();

        return resultBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // No drawable, or one with a zero intrinsic size, draws nothing and leaves needsLayout
        // set, which also avoids dividing by zero in the aspect ratio.
        if (drawable == null) {
            return;
        }

        if (drawable.getIntrinsicWidth() == 0
                || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        // 更新模块宽高
        updateBounds();
        // 绘制图片
        drawable.draw(canvas);
        // 保存当前画布状态
        canvas.save();
        // DIFFERENCE clips to everything outside the frame, so the translucent black dims only the
        // area around the crop. The clip is removed before the overlay is drawn, so the frame
        // itself is not clipped.
        canvas.clipRect(cropBounds, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#a0000000"));
        // 恢复先前保存的画布状态
        canvas.restore();
        // 绘制裁剪框
        overlay.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);

        // With bitmap set, an image that is taller than it is wide and taller than the spec keeps
        // the spec height and scales its width: 800x1600 in a 1080x1200 spec measures 600x1200. A
        // wide image does the same on the other axis. Any other image, including a square one,
        // measures at its own pixel size.
        if (bitmap != null) {
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            if (imageHeight > specHeight && imageHeight > imageWidth) {
                // 按比例缩放
                specWidth = imageWidth * specHeight / imageHeight;
            } else if (imageWidth > specWidth && imageWidth > imageHeight) {
                // 按比例缩放
                specHeight = imageHeight * specWidth / imageWidth;
            } else {
                // 按图片原始大小显示
                specHeight = imageHeight;
                specWidth = imageWidth;
            }
        }
        setMeasuredDimension(specWidth, specHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            if (touchState == STATE_SINGLE) {
                touchState = STATE_POINTER_DOWN;
            } else if (touchState == STATE_POINTER_DOWN) {
                touchState = STATE_POINTER;
            }
        } else {
            // Returning to one finger after multi-touch re-anchors touchX and touchY at the
            // remaining pointer, so the next move does not jump by the gap between fingers.
            if (touchState == STATE_POINTER_DOWN
                    || touchState == STATE_POINTER) {
                touchX = event.getX();
                touchY = event.getY();
            }
            touchState = STATE_SINGLE;
        }

        // 根据状态，对View进行重绘
        int action = event.getActionMasked();
        switch (action) {
            // The hit region chosen here stays the touch mode for every move until the next down
            // or a pointer-up.
            case MotionEvent.ACTION_DOWN:
                // 获取按下的坐标
                touchX = event.getX();
                touchY = event.getY();
                // 正常编辑状态
                touchMode = getTouchRegion(
                        (int) touchX,
                        (int) touchY
                );
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果是缩放屏幕，直接跳过
                if (touchState == STATE_POINTER) {
                    System.out.println();
                    break;
                }

                int dx;
                int dy;
                // Only SINGLE reaches the edit code; a move in the POINTER_DOWN step is also
                // skipped.
                if (touchState == STATE_SINGLE) {
                    // 计算x坐标的位移
                    dx = (int) (event.getX() - touchX);
                    // 计算y坐标的位移
                    dy = (int) (event.getY() - touchY);
                } else {
                    break;
                }

                // 重新渲染点位
                touchX = event.getX();
                touchY = event.getY();

                if (dx == 0 && dy == 0) {
                    // 坐标没有变化，不继续执行
                    break;
                }

                switch (touchMode) {
                    case MOVE:
                        // 判断 View 是否处于触摸状态
                        touchInsideCrop = cropBounds
                                .contains(
                                        (int) event.getX(),
                                        (int) event.getY()
                                );

                        if (touchInsideCrop) {
                            cropBounds.offset(
                                    dx,
                                    dy
                            );
                        }
                        break;
                    // Each corner moves its two adjoining edges by the delta, e.g. dragging
                    // BOTTOM_LEFT by (10, 20) moves left by 10 and bottom by 20.
                    case BOTTOM_LEFT:
                        cropBounds.set(
                                cropBounds.left + dx,
                                cropBounds.top,
                                cropBounds.right,
                                cropBounds.bottom + dy
                        );
                        break;
                    case TOP_LEFT:
                        cropBounds.set(
                                cropBounds.left + dx,
                                cropBounds.top + dy,
                                cropBounds.right,
                                cropBounds.bottom
                        );
                        break;
                    case TOP_RIGHT:
                        cropBounds.set(
                                cropBounds.left,
                                cropBounds.top + dy,
                                cropBounds.right + dx,
                                cropBounds.bottom
                        );
                        break;
                    case BOTTOM_RIGHT:
                        cropBounds.set(
                                cropBounds.left,
                                cropBounds.top,
                                cropBounds.right + dx,
                                cropBounds.bottom + dy
                        );
                        break;
                    case NONE_HANDLE:
                        break;
                    case NONE_STATE:
                        break;
                }
                // sort swaps left with right or top with bottom when a drag crosses the opposite
                // edge, keeping width and height non-negative. invalidate then redraws, and
                // updateBounds clamps the result inside the view.
                cropBounds.sort();
                invalidate();
                break;
            // Until the next ACTION_DOWN the remaining finger edits nothing, since NONE_STATE
            // matches no edit case.
            case MotionEvent.ACTION_POINTER_UP:
                // 多指抬起后，恢复为无状态
                touchMode = NONE_STATE;
                break;
        }
        // Returning true claims the whole gesture, so move and up events keep arriving here.
        return true;
    }
}
