/*
 * Base activity for preview screens that turns horizontal swipes into page changes on a
 * ViewFlipper supplied by the subclass. onCreate caches the flipper from getViewFlipper, and the
 * default page methods do nothing while it is null. Touches can pass through handleSwipe twice.
 * dispatchTouchEvent runs it first for non-VIP users, so swipes win over child views, and
 * onTouchEvent runs it for events that no child consumed. A rightward swipe calls showNextPage and
 * a leftward one calls showPreviousPage, and each logs an analytics event tagged with getDocType.
 */
package com.cydalin.drfoneapp.ui.recovery;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBinding;

import com.cydalin.common.user.UserManager;
import com.cydalin.common.utils.Analytics;
import com.cydalin.drfoneapp.DFBaseViewBindActivity;

/**
 * 描述： 提供页面滑动功能 <br>
 */
public abstract class BasePreviewActivity<VB extends ViewBinding> extends DFBaseViewBindActivity<VB> {

    /**
     * X position of the last ACTION_DOWN, compared against the ACTION_UP position to choose a
     * direction.
     */
    private float touchStartX;
    private ViewFlipper viewFlipper;

    private boolean handleSwipe(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float touchEndX = event.getX();
                // Only horizontal distance counts, and any rightward drift means next page: down
                // at 100 and up at 101 gives next.
                if (touchStartX < touchEndX) {
                    Analytics.logEvent("Swipe", "docu_type", getDocType());
                    showNextPage();
                    return true;
                }
                if (touchStartX > touchEndX) {
                    Analytics.logEvent("Swipe", "docu_type", getDocType());
                    showPreviousPage();
                    return true;
                }
                // Equal positions mean a tap, so the hook runs and control falls through to
                // default, reporting the event as unhandled.
                setSecureWindowFlag();
            default:
                break;
        }
        return false;
    }

    /**
     * 显示下一页
     */
    protected void showNextPage() {
        if (viewFlipper == null) {
            return;
        }
        viewFlipper.setInAnimation(FlipAnimations.nextIn());
        viewFlipper.setOutAnimation(FlipAnimations.nextOut());
        viewFlipper.showNext();
    }

    /**
     * 显示上一页
     */
    protected void showPreviousPage() {
        if (viewFlipper == null) {
            return;
        }
        viewFlipper.setInAnimation(FlipAnimations.previousIn());
        viewFlipper.setOutAnimation(FlipAnimations.previousOut());
        viewFlipper.showPrevious();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // VIP users skip this pre-dispatch, so their swipes only reach onTouchEvent when no view
        // consumes the gesture.
        if (!UserManager.getInstance(this).isVip()) {
            if (handleSwipe(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewFlipper = getViewFlipper();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handleSwipe(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 手指抬起但未发生滑动时调用
     */
    protected void setSecureWindowFlag() {

    }

    /**
     * 获取 ViewFlipper ，以方便切换显示上一页或下一页
     *
     * @return {@link ViewFlipper}
     */
    protected abstract ViewFlipper getViewFlipper();

    /**
     * 响应页面切换时，可以获取
     *
     * @return docType
     */
    protected abstract String getDocType();

    @Override
    protected boolean isSecureWindow() {
        return true;
    }
}
