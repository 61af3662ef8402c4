/*
 * Implements a base preview screen that pages through content in a ViewFlipper by horizontal
 * swipes and can share or open files. Subclasses supply the flipper, media type, document type and
 * reload logic, and onCreate builds the flipper once so the paging methods can use it. Touches
 * reach handleSwipe from dispatchTouchEvent first when ads are off, and otherwise only through
 * onTouchEvent. Activity results for request codes 145, 161 and 163 record or reset pendingFlag,
 * show a notice or reload content. Ad callbacks are forwarded to CallbackHelper, with this
 * activity serving as both owner and context.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.base.DFBaseViewBindAdActivity;

import lib.shared.ads.ActivityCallbacks;
import lib.shared.ads.CallbackHelper;
import lib.shared.app.reward.ResultRecorder;
import app.common.ToastUtils;
import app.common.analytics.SensorsTracker;
import lib.shared.feature.model.PreviewSession;
import lib.shared.feature.recovery.preview.FlipAnimations;
import lib.shared.feature.recovery.preview.share.ShareUtils;
import lib.shared.feature.recovery.preview.share.ShareUtils.MediaType;
import lib.shared.service.AccountCenterLauncher;
import lib.shared.service.Analytics;

public abstract class BasePreviewActivity<VB extends ViewBinding> extends DFBaseViewBindAdActivity<VB> implements ActivityCallbacks {

    /**
     * X position from the last ACTION_DOWN, kept between events so that ACTION_UP can measure the
     * swipe distance.
     */
    public float touchStartX;
    /**
     * Null until onCreate runs, and the paging methods return early while it is null.
     */
    @Nullable
    public ViewFlipper viewFlipper;
    /**
     * Cleared in onDestroy and not assigned anywhere in this class.
     */
    @Nullable
    public PreviewSession session;

    // Preview screens always report true here
    @Override
    public boolean isPreviewScreen() {
        return true;
    }

    @NonNull
    public abstract MediaType getMediaType();

    @NonNull
    public abstract String getDocumentType();

    /**
     * 创建viewFlipper对象，注意内部需填充内容
     */
    @NonNull
    public abstract ViewFlipper createViewFlipper();

    /**
     * 重加载图片或文稿内容
     */
    public abstract void reloadContent();

    @Override
    public void onFinishPreview() {
        // Loads an ad under the "Preview" placement when a preview finishes.
        loadAd("Preview");
    }

    /**
     * 当视图切换取消时回调本方法
     */
    public void onSwipeCancelled() {
        /**
         *视图切换cancel时，调用
         */
    }

    /**
     * 显示下一张照片
     */
    public void showNextPage() {
        if (viewFlipper == null) {
            return;
        }
        // Animations are set before every flip so the slide direction matches the call, since the
        // flipper keeps whichever pair was set last.
        viewFlipper.setInAnimation(FlipAnimations.nextIn());
        viewFlipper.setOutAnimation(FlipAnimations.nextOut());
        viewFlipper.showNext();
    }

    /**
     * 显示上一张照片
     */
    public void showPreviousPage() {
        if (viewFlipper == null) {
            return;
        }
        viewFlipper.setInAnimation(FlipAnimations.previousIn());
        viewFlipper.setOutAnimation(FlipAnimations.previousOut());
        viewFlipper.showPrevious();
    }

    /**
     * 当预览界面需要分享时调用本方法分享文件
     *
     * @param path 文件路径
     */
    public void shareFile(final String path) {
        // Maps the type to a tracking label: audio becomes "Audio", image becomes "Photo", and any
        // other type becomes "Video".
        MediaType type = getMediaType();
        ShareUtils.share(hostActivity, path, type);
        SensorsTracker.track("ClickShareInPreview",
                "source",
                type == MediaType.audio ? "Audio" :
                        type == MediaType.image ? "Photo" : "Video");
    }

    /**
     * 用系统默认工具打开文件
     *
     * @param path 文件路径
     */
    @SuppressWarnings("unused")
    public void openFile(String path) {
        // Any Throwable from parsing or starting the activity is swallowed, so the call has no
        // effect when no viewer can be started.
        try {
            Uri uri = Uri.parse(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "*/*");
            startActivity(intent);
        } catch (Throwable e) {
            /**
             * 捕获异常
             */
        }
    }

    /**
     * 让用户去升级
     */
    public void requestUpgrade() {
        // Request code 161 is handled in onActivityResult, which shows a notice unless the upgrade
        // succeeds.
        AccountCenterLauncher.launchUpgrade(this, 161);
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created after super.onCreate, and subclasses must fill it with content before it is
        // used.
        viewFlipper = createViewFlipper();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // Session is dropped before super.onDestroy runs.
        session = null;

        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no child view consumed, and unhandled events fall back to
        // the default handling.
        return handleSwipe(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With ads off, a completed swipe is consumed here before children see the ACTION_UP, and
        // every other event is still dispatched normally.
        if (!isAdEnabled() && handleSwipe(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Records pendingFlag only on RESULT_OK, always resets it to 0, then passes the result
        // code back to the caller and closes the screen.
        if (requestCode == 145) {
            if (RESULT_OK == resultCode) {
                ResultRecorder.INSTANCE.record(pendingFlag);
            }

            pendingFlag = 0;

            setResult(resultCode);
            finish();
        } else if (requestCode == 161) {
            // A notice is shown when the upgrade did not return RESULT_OK, and also when it did
            // but ads are disabled.
            if (resultCode != RESULT_OK || !isAdEnabled()) {
                showNotice("Preview", 1);
            }
        } else if (requestCode == 163 && resultCode == RESULT_OK) {
            // Sets the flag before reloading, so a later 145 result can record it.
            pendingFlag = 1;
            reloadContent();
        }
    }

    @Override
    public void onReadyForDisplay() {
        CallbackHelper.onReadyForDisplay(this);
    }

    @Override
    public void showRewardAd() {
        Analytics.logEvent("RewardAds");
        AccountCenterLauncher.showRewardAd(requireContext());
    }

    @Override
    public void showMessage(@NonNull String s, int i) {
        CallbackHelper.showMessage(this, s, i);
    }

    @Override
    public void onAdDismissed() {

    }

    @Override
    public Object getOwner() {
        return this;
    }

    @Override
    public void onAdError(int code) {
        CallbackHelper.onAdError(this, code);
    }

    @Override
    public void showNotice(@NonNull String s, int i) {
        CallbackHelper.showNotice(this, s, i);
    }

    /**
     * 提示界面
     */
    public void showToastMessage() {
        ToastUtils.show(getString(R.string.restore_to_device_delete_backup_file_tips));
    }

    @Override
    public @NonNull
    Context requireContext() {
        return this;
    }

    /**
     * Returns true only on an ACTION_UP that moves at least 100 px horizontally; for example, a
     * down at 50 and an up at 180 gives 130, which opens the next page, while an up at 120 gives
     * only 70, which counts as a cancelled swipe.
     */
    public final boolean handleSwipe(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                boolean left2right =
                        touchStartX < event.getX() && (event.getX() - touchStartX >= 100);
                boolean right2left = touchStartX > event.getX() && (touchStartX - event.getX() >= 100);

                if (left2right) {
                    SensorsTracker.track("Swipe",
                            "docu_type",
                            getDocumentType());

                    showNextPage();
                    return true;
                } else if (right2left) {
                    SensorsTracker.track("Swipe",
                            "docu_type",
                            getDocumentType());

                    showPreviousPage();
                    return true;
                }

                // Reached on any ACTION_UP whose horizontal travel is below 100 px in either
                // direction.
                onSwipeCancelled();
                break;

            // so far, not intercept those events
            default:
                // ACTION_MOVE and all other actions return false, so they continue to normal
                // dispatch.
                break;
        }

        return false;
    }

}
