/*
 * Base for full-screen file previews that page through items in a ViewFlipper by horizontal
 * swipes, share the current file, or open it in another app. Subclasses supply the flipper, media
 * type and document type, and onCreate obtains the flipper. Touch events flow through
 * dispatchTouchEvent and onTouchEvent into handleSwipe, which pages and logs an analytics event
 * when a swipe is long enough. Finishing resets CursorConfig, and activity results are routed by
 * request code to finishing, to no action, or to onExternalActionResult.
 */
package com.cydalin.pre2recoveryimpl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBinding;

import com.cydalin.common.account.AccountManager;
import com.cydalin.drfoneapp.R;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import app.analytics.purchase.SensorsTracker;
import billing.core.VipNavigator;
import app.cursor.CursorConfig;
import app.databinding.FileHistoryBinding;
import scan.result.FileShareHelper;
import app.recovery.file.FlipAnimations;
import app.util3.ToastUtils;

public abstract class BasePreviewActivity<VB extends ViewBinding> extends CommonBaseViewBindActivity<VB> {

    public ViewFlipper flipper;

    /**
     * A result arriving for this code becomes this activity's own result, and the screen then
     * finishes.
     */
    public final int returnRequestCode = 0x91;
    public FileHistoryBinding presenter;


    /**
     * X position of the last ACTION_DOWN, which handleSwipe compares with the ACTION_UP position.
     */
    public float touchStartX;

    /**
     * 初始化浏览器
     */
    public abstract ViewFlipper createViewFlipper();

    /**
     * 获取媒体类型
     */
    public abstract FileShareHelper.ShareType getMediaType();


    /**
     * 获取文档类型
     */
    public abstract String getDocType();

    /**
     * 滑动到无响应时
     */
    public void onSwipeIgnored() {

    }

    @Override
    public boolean isSecureWindow() {

        return true;
    }

    /**
     * A subscriber: no ads, and recovery and enhancement without the purchase page.
     */
    public boolean isVip() {
        return AccountManager.getInstance(this).isPro2();
    }

    public void showNextPage() {

        // Null if the subclass's createViewFlipper returned none, or before onCreate has run;
        // paging is then skipped.
        if (this.flipper == null) {
            return;
        }

        this.flipper.setInAnimation(FlipAnimations.inFromRightAnimation());
        this.flipper.setOutAnimation(FlipAnimations.outToLeftAnimation());
        this.flipper.showNext();
    }

    public void showPreviousPage() {


        if (this.flipper == null) {
            return;
        }

        this.flipper.setInAnimation(FlipAnimations.inFromLeftAnimation());
        this.flipper.setOutAnimation(FlipAnimations.outToRightAnimation());
        this.flipper.showPrevious();
    }

    /**
     * Only a down followed by an up counts. A swipe needs at least 100 px of horizontal travel:
     * down at 50 and up at 180 (130 px rightward) shows the next page, while up at 120 (70 px)
     * falls through to onSwipeIgnored. Moves in between and the Y axis are never checked.
     */
    public final boolean handleSwipe(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                float touchEndX = event.getX();

                // go to next page with the corresponding animation
                if (touchStartX < touchEndX && touchEndX - touchStartX >= 100) {
                    SensorsTracker.trackActionEvent("Swipe", "docu_type", getDocType());
                    showNextPage();
                    return true;
                }

                // go to prev page with the corresponding animation
                if (touchStartX > touchEndX && touchStartX - touchEndX >= 100) {
                    SensorsTracker.trackActionEvent("Swipe", "docu_type", getDocType());
                    showPreviousPage();
                    return true;
                }
                // Reached for any up event with less than 100 px of travel, a plain tap included.
                onSwipeIgnored();
                break;
        }
        // Also false for ACTION_DOWN, so the down event still reaches normal handling.
        return false;
    }

    public void openWithExternalApp(String safeAbsolutePath) {

        try {
            Uri uri = Uri.parse(safeAbsolutePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "*/*");
            startActivity(intent);

        } catch (Throwable e) {
            // 打开失败时忽略
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // For non-VIP users, swipes are caught before child views see the up event. VIP users skip
        // this step, though onTouchEvent still handles swipes that no child consumed.
        if (!isVip()) {
            // 左右滑动手势用于翻页
            if (this.handleSwipe(ev)) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish, so the reset happens on every finish, including the one
        // triggered by a 0x91 result.
        CursorConfig.INSTANCE.reset();

    }

    public abstract void onExternalActionResult();


    public void launchPicker() {
        // Request code 161 is received in onActivityResult, but no action is taken on it.
        VipNavigator.startVipActivityForResult(this, 161);

    }

    public void shareItem(String path) {
        FileShareHelper.ShareType mediaType = getMediaType();
        FileShareHelper.shareFile(this.context, path, mediaType);

        String tip = "ClickShareInPreview";
        String source = "";
        // Any type other than audio or image is logged as Video.
        if (mediaType == FileShareHelper.ShareType.audio) {
            source = "Audio";
        } else if (mediaType == FileShareHelper.ShareType.image) {
            source = "Photo";
        } else {
            source = "Video";
        }
        SensorsTracker.trackActionEvent(tip, "source", source);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 163 calls onExternalActionResult only when the result is RESULT_OK; other codes and
        // results are ignored.
        if (requestCode == this.returnRequestCode) {
            this.setResult(resultCode);
            this.finish();

        } else if (requestCode == 161) {

        } else if (requestCode == 163 && Activity.RESULT_OK == resultCode) {
            onExternalActionResult();
        }
    }

    public void showNoMoreContent() {
        ToastUtils.show(R.string.No_more_content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flipper = createViewFlipper();
    }

    @Override
    public void onDestroy() {
        // Drops the binding reference before the superclass tears the screen down.
        this.presenter = null;
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handleSwipe(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
