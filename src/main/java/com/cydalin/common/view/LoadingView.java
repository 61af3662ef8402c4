/*
 * Wraps an inflated loading layout whose animation view is loaded with refresh.json and set to
 * repeat without end; the show and hide calls are forwarded to that view.
 */
package com.cydalin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import commonbinding.LoadingViewBinding;

public class LoadingView extends FrameLayout {

    private LoadingViewBinding binding;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // FrameLayout skips onDraw by default; this turns drawing back on.
        setWillNotDraw(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = LoadingViewBinding.inflate(inflater, this, true);

        binding.lavLoading.setAnimation("refresh.json");
        // 无限循环
        binding.lavLoading.setRepeatCount(-1);
    }


    /**
     * showLoading and playAnimation make the same call, as do hideLoading and cancelAnimation.
     */
    public void showLoading() {
        binding.lavLoading.s();

    }

    public void hideLoading() {
        binding.lavLoading.i();
    }


    public void playAnimation() {
        binding.lavLoading.s();
    }

    public void cancelAnimation() {
        binding.lavLoading.i();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // binding is cleared here, so the show, hide and animation methods must not be called
        // after the view leaves the window.
        binding = null;
    }
}
