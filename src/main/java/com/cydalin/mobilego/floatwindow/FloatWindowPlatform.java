/*
 * The platform at the bottom of the screen that a floating window can be dropped on. Building it
 * inflates the layout and starts the platform icon's looping animation. While a stored counter is
 * below 3, it also shows an arrow that bobs up and down. refresh hides the arrow once the small
 * window is at the bottom, and stopPlatform stops both animations. startJetAnimation swaps the
 * platform icon for the cloud and jet icons. The two stay-point getters give the screen
 * coordinates where a dropped icon should rest.
 */
package com.cydalin.mobilego.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydalin.mobilego.R;

import app.boost.AppConfig;
import app.floatwindow.FloatWindowManager;

/**
 * 平台界面
 */
public class FloatWindowPlatform extends LinearLayout {

    public final Context context;
    public final ImageView cloudIcon;
    public final ImageView jetIcon;
    public final ImageView platformIcon;
    public final ImageView platformArrow;
    /**
     * Not final because startJetAnimation replaces it with the jet scale animation.
     */
    public Animation iconAnimation;
    public final Animation arrowAnimation;

    public FloatWindowPlatform(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_floatwindow_platform, this);

        cloudIcon = findViewById(R.id.iv_floatwindow_cloud);
        jetIcon = findViewById(R.id.iv_floatwindow_jet);
        platformIcon = findViewById(R.id.iv_floatwindow_platform);
        platformArrow = findViewById(R.id.iv_floatwindow_platform_arrow);
        iconAnimation = AnimationUtils.loadAnimation(context, R.anim.floatwindow_platform);
        platformIcon.setAnimation(iconAnimation);
        iconAnimation.startNow();
        // Moves the arrow up by 20% of its own height and back, 1 s each way, repeating without
        // end.
        arrowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.2f);
        arrowAnimation.setDuration(1000);
        arrowAnimation.setRepeatCount(Animation.INFINITE);
        arrowAnimation.setRepeatMode(Animation.REVERSE);
        // Each construction while the stored count is below 3 increments it, so counts 0, 1 and 2
        // show the arrow and later constructions do not.
        if (AppConfig.getFwPlatformArrow() < 3) {
            AppConfig.incrementFwPlatformArrow();
            platformArrow.setVisibility(View.VISIBLE);
            platformArrow.startAnimation(arrowAnimation);
        }
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
    }

    public void startJetAnimation() {
        platformIcon.clearAnimation();
        platformIcon.setVisibility(View.GONE);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                cloudIcon.setVisibility(VISIBLE);
                jetIcon.setVisibility(VISIBLE);
                iconAnimation = AnimationUtils.loadAnimation(context, R.anim.floatwindow_jet_scale);
                // fillAfter keeps the jet at the animation's last frame once it ends.
                iconAnimation.setFillAfter(true);
                jetIcon.setAnimation(iconAnimation);
                iconAnimation.startNow();
            }
        }, 100);
    }

    /**
     * The window has been dropped on the platform: its waiting animations stop.
     */
    public void stopPlatform() {
        hideArrow();
        platformIcon.clearAnimation();
    }

    /**
     * Follows the dragged window: once it is over the platform, the arrow pointing here goes.
     */
    public void refresh() {
        if (FloatWindowManager.isSmallWindowAtBottom(context)) {
            hideArrow();
        }
    }

    public void hideArrow() {
        platformArrow.clearAnimation();
        platformArrow.setVisibility(View.GONE);
    }

    /**
     * 获得平台图标停留点的X坐标
     */
    public float getDefaultIconStayPointX() {
        int[] location = new int[2];
        platformIcon.getLocationOnScreen(location);
        // Horizontal centre of the icon, using integer halving: left edge 200 and width 81 give
        // 240.
        return location[0] + platformIcon.getWidth() / 2;
    }

    /**
     * 获得平台图标停留点的Y坐标
     */
    public float getDefaultIconStayPointY() {
        int[] location = new int[2];
        platformIcon.getLocationOnScreen(location);
        // A point half the icon's height above its top edge: top 1500 and height 100 give 1450.
        return location[1] - platformIcon.getHeight() / 2;
    }
}
