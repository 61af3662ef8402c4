/*
 * Shows a window that dims and, on API 31 (S) and up, blurs what lies behind it. It switches
 * between a blurred and an unblurred look as the system turns cross-window blur on or off. On S+,
 * onCreate sets the blur-behind flag and registers applyBlur as a listener while the decor view is
 * attached; older versions get the unblurred values once. applyBlur always sets background alpha
 * and dim amount, but sets blur radii only on S+.
 */
package com.cydalin.aitools;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.util.function.Consumer;

public class BlurActivity extends Activity {
    /**
     * Radii are in pixels: 80 for the window's own background blur and 20 for the blur of the
     * content behind it.
     */
    private final int mBackgroundBlurRadius = 80;
    private final int mBlurBehindRadius = 20;
    private final float mDimAmountWithBlur = 0.1f;
    private final float mDimAmountNoBlur = 0.4f;
    /**
     * Alpha on the 0–255 scale: 170 leaves the background about two-thirds opaque so the blur
     * shows through, while 255 makes it fully opaque when blur is off.
     */
    private final int mWindowBackgroundAlphaWithBlur = 170;
    private final int mWindowBackgroundAlphaNoBlur = 255;
    private Drawable mWindowBackgroundDrawable;

    public static boolean isBlurSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void registerBlurListener() {
        // One Consumer instance is kept so that the removal on detach passes the same object that
        // was added on attach.
        final Consumer<Boolean> blurEnableListener = this::applyBlur;
        getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                getWindowManager().addCrossWindowBlurEnabledListener(blurEnableListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                getWindowManager().removeCrossWindowBlurEnabledListener(blurEnableListener);
            }
        });
    }

    /**
     * Relies on onCreate having set mWindowBackgroundDrawable first; a call before that would hit
     * a null field.
     */
    public final void applyBlur(boolean enable) {
        mWindowBackgroundDrawable.setAlpha(enable ? mWindowBackgroundAlphaWithBlur
                : mWindowBackgroundAlphaNoBlur);
        getWindow().setDimAmount(enable ? mDimAmountWithBlur : mDimAmountNoBlur);
        if (!isBlurSupported()) {
            return;
        }

        getWindow().setBackgroundBlurRadius(mBackgroundBlurRadius);
        // getAttributes returns the window's own params object, and passing it back through
        // setAttributes makes the changed blur-behind radius take effect.
        getWindow().getAttributes().setBlurBehindRadius(mBlurBehindRadius);
        getWindow().setAttributes(getWindow().getAttributes());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        // Kept in a field so that applyBlur can change this drawable's alpha later.
        mWindowBackgroundDrawable = getDrawable(R.drawable.window_background);
        getWindow().setBackgroundDrawable(mWindowBackgroundDrawable);
        if (isBlurSupported()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            registerBlurListener();
        } else {
            applyBlur(false);
        }
        // The dim flag is added on every path, so the dim amounts chosen in applyBlur take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
