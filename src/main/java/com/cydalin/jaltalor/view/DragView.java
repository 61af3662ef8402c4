/*
 * A frame that hosts an inflated layout with a drag handle and a hint animation, and can be
 * dragged along x within its parent's width. Each move reports the view's centre x to an
 * OnDragViewListener. The first touch also fires the one-shot visibility callback and hides the
 * hint. The binding is cleared on detach and rebuilt from the first child on attach.
 */
package com.cydalin.jaltalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cydalin.jaltalor.binding.LayoutDragviewBinding;

import callback.Callback;

/**
 * 功能说明:可拖动的View
 */
public class DragView extends FrameLayout {
    public int lastX;
    public int lastY;//最后的x y
    public int parentHeight;// 父布局的宽高
    public int parentWidth;
    public int rawX, rawY;//手指触摸到的x和y
    public float downX, downY;//按下的 点坐标
    public OnDragViewListener dragListener;
    /**
     * 按下的点是否在触摸区域（touchTarget）内
     */
    public boolean touchedOnHandle = false;
    public long touchDownTime;

    public LayoutDragviewBinding binding;

    /**
     * One-shot: fired with VISIBLE on the first touch after it is set, then cleared.
     */
    public Callback<Integer> visibilityListener;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        binding = LayoutDragviewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 手指按下的点为（x, y）, 判断该点是否在此view中
     */
    public final boolean isPointInView(ImageView view, float x, float y) {
        // Compares screen coordinates with raw event coordinates, which share the same origin; all
        // four edges count as inside.
        int[] location = new int[2];
        // 获取view距离整个屏幕左上角的距离
        view.getLocationOnScreen(location);
        int left = location[0];//view左上角的x
        int top = location[1]; //view左上角的y
        int right = left + view.getMeasuredWidth();//view右下角的x
        int bottom = top + view.getMeasuredHeight();//view右下角的y
        return y >= top && y <= bottom && x >= left
                && x <= right;
    }

    /**
     * 显示拖动提示并播放动效
     */
    public void show() {
        binding.lovPlay.setVisibility(View.VISIBLE);
        binding.lovPlay.playAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The binding is dropped on detach; a view attached again binds its inflated layout anew.
        if (binding == null) {
            binding = LayoutDragviewBinding.bind(getChildAt(0));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        binding = null;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before the action switch, so even the first ACTION_DOWN fires it.
        if (visibilityListener != null) {
            visibilityListener.callback(View.VISIBLE);
            visibilityListener = null;

            binding.lovPlay.setVisibility(GONE);
        }

        rawX = (int) event.getRawX();
        rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                if (isPointInView(binding.ivDrag, rawX, rawY)) {
                    touchedOnHandle = true;
                }

                touchDownTime = System.currentTimeMillis();
                lastX = rawX;
                lastY = rawY;
                // Parent size is captured on each down and used as the drag limit for the moves
                // that follow; with no parent, the previous values stay.
                if (getParent() != null) {
                    ViewGroup parentView = (ViewGroup) getParent();
                    parentHeight = parentView.getHeight();
                    parentWidth = parentView.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the x axis moves; lastY is tracked but does not affect the position.
                // Example: with the parent 1080 wide and the view 100 wide at x 1000, a 50 px move
                // gives 1050, which is clamped to 980.
                int offsetX = rawX - lastX;
                float left = getX() + offsetX + 0.0f;
                if (left < 0) {
                    left = 0;
                } else if (left > parentWidth - DragView.this.getWidth()) {
                    left = parentWidth - DragView.this.getWidth();
                }
                DragView.this.setX(left);
                lastX = rawX;
                lastY = rawY;

                // Reports the centre of the view, e.g. left 980 with width 100 gives 1030.
                // dragListener is called without a null check, so it must be set before the first
                // move.
                dragListener.onPositionChanged(left + (getMeasuredWidth() >> 1));
                break;
        }
        return true;
    }

    public void setOnDragViewListener(OnDragViewListener listener) {
        this.dragListener = listener;
    }

    public void setVisibilityListener(Callback<Integer> visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public interface OnDragViewListener {
        void onPositionChanged(float x);
    }
}
