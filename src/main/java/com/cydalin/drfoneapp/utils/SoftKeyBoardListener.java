/*
 * Detects the soft keyboard appearing and disappearing by comparing the window's visible frame
 * with the display height on every global layout pass. It reports only changes to a
 * SoftKeyBoardCallback. attach builds the instance and then sets the callback. The layout listener
 * is removed on ON_DESTROY when the activity is a LifecycleOwner.
 */
package com.cydalin.drfoneapp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class SoftKeyBoardListener {

    private View rootView;
    private int screenHeight;
    boolean keyboardShown = false;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private SoftKeyBoardCallback callback;

    private SoftKeyBoardListener(Activity activity) {
        // The low four bits of softInputMode hold its state part. A visible or always-visible
        // state means the keyboard is taken as already open, so the first shrunken layout does not
        // report it as shown.
        int mode = activity.getWindow().getAttributes().softInputMode & 0x0F;
        if (mode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE || mode == WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE) {
            keyboardShown = true;
        }
        rootView = activity.getWindow().getDecorView();
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                System.out.println("rect============" + keyboardShown + "===" + rect.toShortString() + "===" + screenHeight);
                // A visible frame ending above the display bottom counts as open; with
                // screenHeight 2400 and rect.bottom 1600, it reports 800. The flag keeps later
                // passes in the same state silent.
                if (!keyboardShown && screenHeight > rect.bottom) {
                    keyboardShown = true;
                    if (callback != null) {
                        callback.onKeyboardShown(screenHeight - rect.bottom);
                    }
                } else if (keyboardShown && rect.bottom >= screenHeight) {
                    keyboardShown = false;
                    if (callback != null) {
                        callback.onKeyboardHidden();
                    }
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        bindLifecycle(activity);
    }

    public static void attach(Activity activity, SoftKeyBoardCallback callback) {
        new SoftKeyBoardListener(activity).setCallback(callback);
    }

    private void setCallback(SoftKeyBoardCallback callback) {
        this.callback = callback;
    }

    /**
     * 绑定生命周期，自动移除监听
     */
    public void bindLifecycle(Activity context) {
        // Activities that are not a LifecycleOwner get no observer, so nothing here removes their
        // layout listener.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        if (rootView != null) {
                            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                        }
                    }
                }
            });
        }
    }

    public interface SoftKeyBoardCallback {
        /**
         * heightDiff is the display height minus the bottom of the visible frame, in pixels.
         */
        void onKeyboardShown(int heightDiff);

        void onKeyboardHidden();
    }
}
