/*
 * Hosts the fan window. After inflation it finds the background, fling view and tab layout, gives
 * the fling view's first two pages their data models and links fling view and tab layout as each
 * other's ViewChangeCallback. Attaching to a window fades the base layout in on the first draw,
 * starts a FanDataLoader and may show a tip dialog. Every dismissal path goes through
 * dismissWithFade, which removes the window through FloatWindowManager when the fade ends.
 */
package com.cydalin.mobilego.floatwindow.fan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cydalin.mobilego.R;

import app.fan.toolbox.FanPreferences;
import lib.core.mobile.floatwindow.fan.FanDataLoader;
import app.fan.toolbox.FanToolBoxAdapter;
import app.fan.toolbox.FavorAppModel;
import app.floatwindow.FloatWindowManager;

public class FanLayout extends RelativeLayout implements CircleFlingView.DismissListener {
    /**
     * Page index that setLeftMode snaps the fling view to.
     */
    public final int initialScreen = 1;
    public final Context context;
    public final FanPreferences settings;
    public CircleFlingView flingView;
    public ViewGroup baseLayout;
    public FanDataLoader loader;
    public CircleBackground circleBackground;
    public FanTabLayout tabLayout;

    public FanLayout(Context context) {
        this(context, null);
    }

    public FanLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.settings = new FanPreferences(context);
    }

    @Override
    public void onDismiss() {
        dismissWithFade();
    }

    public final void setupLoader() {
        loader = new FanDataLoader(context);
        // Both loader outcomes close the fan.
        loader.setCallback(new FanDataLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                FanLayout.this.onDismiss();
            }

            @Override
            public void onError() {
                FanLayout.this.onDismiss();
            }
        });
        loader.start();
    }

    // 显示提示窗口。
    public final void showHintIfNeeded() {
        if (settings.isNeedOperationTip()) {
            FloatWindowManager.showOperationTipDialog(context);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key down closes an open item first and otherwise the whole fan; the event is
        // still passed on to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (flingView.isCurrentItemOpen()) {
                flingView.expandCurrent();
            } else {
                onDismiss();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final void dismissWithFade() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(baseLayout, "alpha", 1.0f, 0.0f);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The window is removed only once the 300 ms fade has finished.
                FloatWindowManager.removeFanLayout(getContext());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();

        // Background and current page animate out while the fade runs; the page only if it
        // implements LeftModeListener.
        circleBackground.animateOut();

        View current = flingView.getChildAt(flingView.getCurScreen());
        if (current instanceof LeftModeListener) {
            ((LeftModeListener) current).animateOut();
        }
    }

    public final void fadeIn() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(baseLayout, "alpha", 0.0f, 1.0f);
        objectAnimator.setDuration(600);
        objectAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final ViewTreeObserver observer = getViewTreeObserver();
        // One-shot listener, so the fade-in starts on the first frame.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                observer.removeOnPreDrawListener(this);
                fadeIn();
                return true;
            }
        });
        setupLoader();
        showHintIfNeeded();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // loader is created in onAttachedToWindow, so this relies on an attach having happened
        // first.
        loader.stop();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        baseLayout = findViewById(R.id.base_layout);
        flingView = findViewById(R.id.circle_layout);
        tabLayout = findViewById(R.id.tab_layout);
        circleBackground = findViewById(R.id.circle_bg);

        //此处适配器模式 获取适配器放入到 shape 视图里面
        FavorAppModel toolAdapter = new FavorAppModel(context);
        // Index 0 gets the favourite-apps model and index 1 the toolbox model; setChildAdapter
        // ignores pages that are not FanShapeView.
        flingView.setChildAdapter(0, toolAdapter);
        FanToolBoxAdapter dataAdapter = new FanToolBoxAdapter(context);
        flingView.setChildAdapter(1, dataAdapter);

        // Cross-linking lets a tab tap rotate the fan and a finished fan snap select the matching
        // tab.
        tabLayout.setViewChangeCallback(flingView);
        flingView.setViewChangeCallback(tabLayout);

        flingView.setFanViewDismissListener(this);
        tabLayout.setFanViewDismissListener(this);
    }

    /**
     * Needs onFinishInflate to have run, since it uses the found views. snapToScreen does nothing
     * if page 1 is already current or a scroll is running.
     */
    public void setLeftMode(boolean leftMode) {
        flingView.setLeftMode(leftMode);
        tabLayout.setLeftMode(leftMode);
        circleBackground.setLeftMode(leftMode);

        flingView.snapToScreen(initialScreen);
    }

    /**
     * Implemented by views that can animate out during dismissal.
     */
    public interface LeftModeListener {
        void animateOut();
    }
}
