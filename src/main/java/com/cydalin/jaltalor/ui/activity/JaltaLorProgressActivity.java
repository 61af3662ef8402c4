/*
 * Runs one image-enhancement request for the static imagePath on a single-thread executor and
 * reports RESULT_OK or RESULT_CANCELED to the caller. initData must create the executor and set
 * the cancel default before startUpload, which initViews calls after deciding whether percent
 * progress is shown. ImageEnhancer reports progress and a ResultCode through callbacks that are
 * posted to the UI thread. Success finishes with RESULT_OK, while failure or network errors show a
 * dialog whose OK retries and whose other answers finish. finish dismisses dialogs, stops the
 * executor and sets the result, and isStopped turns every later callback into a no-op.
 */
package com.cydalin.jaltalor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.cydalin.common.account2.ResultCode;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.jaltalor.R;
import com.cydalin.jaltalor.cloud.ImageEnhancer;

import java.util.concurrent.ExecutorService;

import layoutbinding.ActivityImgEnhanceProgressBinding;

import jaltalor.dialog.EnhanceFailedView;
import jaltalor.dialog.NetworkErrorView;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.purchase.SensorsTracker;
import app.callback.ResultCallback;
import app.ui.DialogResult;
import app.util.ExecutorFactory;

/*
 * 增强进度页：提交图片增强任务并展示进度。
 */
public class JaltaLorProgressActivity extends CommonBaseViewBindActivity<ActivityImgEnhanceProgressBinding> {

    /**
     * 待增强图片的路径，由 start 传入。
     */
    public static String imagePath;

    /**
     * 关闭页面时传给 setResult 的结果码。
     */
    public int resultCode;

    /**
     * Built lazily; a true value shuts the executor down and finishes the page.
     */
    public ResultCallback<Boolean> interruptCallback;

    /**
     * Kept so finish can dismiss it if it is still open.
     */
    public EnhanceFailedView failedDialog;

    public NetworkErrorView networkErrorDialog;

    /**
     * 执行增强请求的线程池，关闭页面时一并关闭。
     */
    public ExecutorService executor;

    /**
     * Android 7.0 及以上显示百分比进度。
     */
    public boolean supportsProgress;

    /**
     * 打开增强进度页，并传入待增强图片的路径。
     *
     * @param activity    调用方。
     * @param path        待增强图片的本地路径。
     * @param requestCode 结果 requestCode。
     */
    public static void start(Activity activity, String path, int requestCode) {
        // Static, so startUpload and every retry read the same path until the next start
        // overwrites it.
        JaltaLorProgressActivity.imagePath = path;
        activity.startActivityForResult(new Intent(activity, JaltaLorProgressActivity.class), requestCode);
    }

    @Override
    public void initBinding() {
        binding = ActivityImgEnhanceProgressBinding.inflate(getLayoutInflater());
    }

    @Override
    public void finish() {
        // Dialogs are dismissed and cleared first so none outlives the page.
        if (failedDialog != null) {
            failedDialog.dismiss();
            failedDialog = null;
        }
        if (networkErrorDialog != null) {
            networkErrorDialog.dismiss();
            networkErrorDialog = null;
        }
        try {
            if (executor != null && !executor.isShutdown()) {
                executor.shutdownNow();
                // A null executor makes isStopped true, so callbacks arriving after this are
                // dropped.
                executor = null;
            }
        } catch (Exception ignore) {
        }
        try {
            binding.progressView.dismissLeavePopup();
        } catch (Exception ignore) {
        }
        // Whatever resultCode holds at this moment is what the caller receives; it is RESULT_OK
        // only when onSuccess ran.
        setResult(resultCode);
        super.finish();
    }

    /**
     * 初始化线程池和默认结果码。
     */
    @Override
    public void initData() {
        // Only onSuccess changes this, so every other exit reports RESULT_CANCELED.
        resultCode = RESULT_CANCELED;
        binding.progressView.setText(R.string.the_enhancement_may_take_a_few_seconds_please_don_t_quit_the_app);
        // The name suffix is the time in tenths of a second; e.g. 123,456 ms gives "ImgSp1234".
        executor = ExecutorFactory.newFixedThreadPool(1, "ImgSp" + System.currentTimeMillis() / 100);
    }

    @Override
    public void initListeners() {
        binding.progressView.setInterruptListener(getInterruptCallback());
    }

    @Override
    public void initViews() {
        // VERSION_CODES.N is API 24; below it no progress callback is passed to the enhancer at
        // all.
        supportsProgress = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        if (supportsProgress) {
            binding.progressView.setPercentVisibility(View.VISIBLE);
        }
        startUpload();
    }

    /**
     * 根据请求结果关闭页面，或弹出失败 / 网络错误弹窗。
     */
    private void onApiResult(ResultCode result) {
        if (isStopped()) {
            return;
        }
        // Any other ResultCode value is ignored and the progress view stays up.
        if (result == ResultCode.SUCCESS) {
            onSuccess();
        } else if (result == ResultCode.FAILED) {
            showSorryPopup();
        } else if (result == ResultCode.FAILED_NETWORK) {
            showNetworkErrorPopup();
        }
    }

    /**
     * 失败弹窗：确认则重试，否则关闭页面。
     */
    private void onSorryPopupEvent(DialogResult dialogEvent) {
        if (dialogEvent == DialogResult.OK) {
            // A retry reuses the same executor and imagePath.
            startUpload();
            SensorsTracker.trackEvent("RetrySorryPopupInAiImageUpscale");
        } else {
            SensorsTracker.trackEvent("CancelSorryPopupInAiImageUpscale");
            finish();
        }
    }

    /**
     * 网络错误弹窗：确认则重新进入上传流程，否则关闭页面。
     */
    private void onNetworkErrorPopupEvent(DialogResult dialogEvent) {
        if (dialogEvent == DialogResult.OK) {
            startUpload();
            SensorsTracker.trackEvent("RetryNetworkErrorPopupInAiImageUpscaler");
        } else {
            finish();
            SensorsTracker.trackEvent("CancelNetworkErrorPopupInAiImageUpscaler");
        }
    }

    /**
     * 请求结果回调，切回主线程处理。
     */
    public final ResultCallback<ResultCode> createApiCallback() {
        return result -> postApiResult(result);
    }

    private void postApiResult(ResultCode result) {
        if (isStopped()) {
            return;
        }
        // isStopped is checked on the calling thread and again in onApiResult, since the page may
        // start closing in between.
        runOnUiThread(() -> onApiResult(result));
    }

    public final void onSuccess() {
        resultCode = RESULT_OK;
        finish();
    }

    private void updateProgress(Integer progress) {
        if (isStopped()) {
            return;
        }
        binding.progressView.setPercentValue(progress);
    }

    private void postProgress(Integer progress) {
        if (isStopped()) {
            return;
        }
        runOnUiThread(() -> updateProgress(progress));
    }

    public final boolean isStopped() {
        return isFinishing() || executor == null || executor.isShutdown() || isDestroyed() || binding == null;
    }

    public final ResultCallback<Boolean> getInterruptCallback() {
        if (interruptCallback == null) {
            interruptCallback = new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean aBoolean) {
                    if (aBoolean) {
                        // After this shutdownNow, finish skips its own shutdown because isShutdown
                        // is true, so executor stays non-null but isStopped still reports true.
                        executor.shutdownNow();
                        finish();
                    }
                }
            };
        }
        return interruptCallback;
    }

    /**
     * 提交增强请求；支持时同时回传进度。
     */
    public final void startUpload() {
        ResultCallback<Integer> callback = null;
        if (supportsProgress) {
            // On older versions the callback stays null and no progress is reported.
            callback = progress -> postProgress(progress);
        }
        ImageEnhancer.INSTANCE.enhance(executor, createApiCallback(), callback, imagePath);
    }

    public final void trackPopup(String event) {
        try {
            JSONObject jsonObject = new JSONObject();
            // "source" carries the enhancer's failed-progress value.
            jsonObject.put("source", ImageEnhancer.INSTANCE.getFailedProgress());
            jsonObject.put("fail_reason", ImageEnhancer.INSTANCE.getFailedReason());
            jsonObject.put("taskId", ImageEnhancer.INSTANCE.getTaskId());
            SensorsTracker.trackEventWithProps(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Intentionally disable back during progress.
    }

    public final void showNetworkErrorPopup() {
        networkErrorDialog = new NetworkErrorView(this, this::onNetworkErrorPopupEvent);
        // Progress resets to 0 so a retry starts from an empty bar.
        binding.progressView.setPercentValue(0);
        trackPopup("NetworkErrorPopupInAiImageUpscaler");
    }

    public final void showSorryPopup() {
        failedDialog = new EnhanceFailedView(this, this::onSorryPopupEvent);
        // The failure dialog replaces any earlier reference, and finish dismisses only the latest
        // one.
        binding.progressView.setPercentValue(0);
        trackPopup("SorryPopupInAiImageUpscaler");
    }
}
