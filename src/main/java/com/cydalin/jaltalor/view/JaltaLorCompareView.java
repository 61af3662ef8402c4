/*
 * Shows a before and an after image from the inflated layout and sets dividerView's width to the
 * drag handle's centre x, so the split follows the finger. The constructor queues two posts that
 * read measured sizes once layout has run. setImages waits 100 ms before applyImages, which sizes
 * views from the cached container width. Each DragView move reports the handle's centre, which
 * becomes the new divider width.
 */
package com.cydalin.jaltalor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.ImgEnhanceCompareBinding;

import callback.Callback;

/**
 * 可左右拖动分割线，对比前后两张图片的自定义view
 */
public class JaltaLorCompareView extends ConstraintLayout {
    public ImgEnhanceCompareBinding binding;
    public int viewWidth;

    public JaltaLorCompareView(Context context) {
        this(context, null);
    }

    public JaltaLorCompareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JaltaLorCompareView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public JaltaLorCompareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setWillNotDraw(false);

        binding = ImgEnhanceCompareBinding.inflate(LayoutInflater.from(context), this, true);

        // Fix the align view's width to its measured width
        binding.alignView.post(this::alignHandleWidth);
        // Measure the container width
        binding.containerView.post(this::measureWidth);
        // Control the divider view position
        binding.dragView.setOnDragViewListener(this::onDividerMoved);
    }

    /**
     * Writes the measured width into the layout params as a fixed pixel width; no layout is
     * requested here.
     */
    private void alignHandleWidth() {
        ViewGroup.LayoutParams dragViewParams = binding.alignView.getLayoutParams();
        dragViewParams.width = binding.alignView.getMeasuredWidth();
    }

    /**
     * viewWidth stays 0 until this post runs; applyImages sizes the divider and the after image
     * from it.
     */
    private void measureWidth() {
        viewWidth = binding.containerView.getMeasuredWidth();
    }

    private void onDividerMoved(float x) {
        setDividerPosition((int) x);
    }

    private void applyImages(Bitmap beforeImageBitmap, Bitmap afterImageBitmap) {
        if (binding == null) {
            return;
        }
        // Set the divider view and the after image to the container width
        binding.dividerView.getLayoutParams().width = viewWidth;
        binding.afterImage.getLayoutParams().width = viewWidth;
        final int dragViewWith = binding.dragView.getMeasuredWidth();
        // Centres the handle: a 1000 px container and a 60 px handle put it at 470, and the
        // divider width becomes 500.
        binding.dragView.setX((viewWidth - dragViewWith) >> 1);
        binding.beforeImage.setImageBitmap(beforeImageBitmap);
        binding.afterImage.setImageBitmap(afterImageBitmap);
        setDividerPosition((int) binding.dragView.getX() + dragViewWith / 2);
    }

    /**
     * Changing the params alone requests no layout. Switching to GONE and back to VISIBLE does, so
     * the new width is applied.
     */
    public final void setDividerPosition(int position) {
        // Change the divider view width to the given position
        binding.dividerView.setVisibility(GONE);
        ViewGroup.LayoutParams dividerViewParams = binding.dividerView.getLayoutParams();
        dividerViewParams.width = position;
        binding.dividerView.setVisibility(VISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        // A cleared binding makes a pending applyImages return early.
        binding = null;
        super.onDetachedFromWindow();
    }

    public void showDragView() {
        binding.dragView.show();
    }

    public void setVisibilityListener(Callback<Integer> visibilityListener) {
        binding.dragView.setVisibilityListener(visibilityListener);
    }

    /**
     * Decodes both resources on the calling thread before the delayed apply.
     */
    public void setImageResources(int beforeImage, int afterImage) {
        Bitmap beforeImageBitmap = BitmapFactory.decodeResource(getResources(), beforeImage);
        Bitmap afterImageBitmap = BitmapFactory.decodeResource(getResources(), afterImage);
        setImages(beforeImageBitmap, afterImageBitmap);
    }

    /**
     * The delay gives the posts queued in the constructor time to run, so viewWidth and the
     * handle's measured width are set when applyImages reads them.
     */
    public void setImages(Bitmap beforeImageBitmap, Bitmap afterImageBitmap) {
        // 延迟 100ms 后设置图片
        postDelayed(() -> applyImages(beforeImageBitmap, afterImageBitmap), 100);
    }
}
