/*
 * Runs image enhancement for the path given to start, shows its progress, and returns RESULT_OK to
 * the caller only on success. start stores the path in the static sourceTag; initData sets the
 * default RESULT_CANCELED and creates the executor that EnhanceManager runs on, and initViews then
 * starts the work. Status and percent callbacks move to the UI thread and are dropped once the
 * executor is shut down or the activity is finishing. FAILED and FAILED_NETWORK open retry dialogs
 * that restart on the same executor, and finish dismisses the dialogs, stops the executor and
 * resets the progress view before setting the result.
 */
package com.cydalin.drfoneapp.ui.jaltalor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.cydalin.common.base.DialogAction;
import com.cydalin.common.callback.Callback;
import com.cydalin.common.status.DownloadStatus;
import com.cydalin.common.utils.Analytics;
import com.cydalin.common.utils.ExecutorFactory;
import com.cydalin.drfoneapp.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.databinding.JaltaLorProgressBinding;
import com.cydalin.drfoneapp.ui.enhance.dialog.NetworkErrorDialog;
import com.cydalin.drfoneapp.ui.enhance.dialog.SorryDialog;
import com.cydalin.drfoneapp.ui.enhance.manager.EnhanceManager;

import java.util.concurrent.ExecutorService;

/**
 * img enhance
 */
public class JaltaLorProgressActivity extends DFBaseViewBindActivity<JaltaLorProgressBinding> {
    private static String sourceTag;
    private int result;
    private SorryDialog sorryDialog;
    private ExecutorService executor;
    private NetworkErrorDialog networkErrorDialog;
    private boolean percentSupported;
    private Callback<Boolean> interruptCallback;

    /**
     * Success is recorded before finishing, so finish passes RESULT_OK on.
     */
    private void setSecureWindowFlag() {
        result = Activity.RESULT_OK;
        finish();
    }

    private Callback<DownloadStatus> createProgressCallback() {
        return ((action) -> {
            // Checked once on the calling thread and again on the UI thread, because the activity
            // can finish or the interrupt can shut down the executor between the two.
            if (isFinishing()) return;
            if (executor.isShutdown()) {
                return;
            }
            runOnUiThread(() -> {
                if (isFinishing()) return;
                if (executor.isShutdown()) {
                    return;
                }
                if (action == DownloadStatus.SUCCESS) {
                    setSecureWindowFlag();
                } else if (action == DownloadStatus.FAILED) {
                    // The percent reached is read before the dialog resets it, and it picks the
                    // analytics source for the failure.
                    showSorryPopup(binding.progressView.getPercentValueLong());
                } else if (action == DownloadStatus.FAILED_NETWORK) {
                    showNetworkError(binding.progressView.getPercentValueLong());
                }
            });
        });
    }

    /**
     * Created once. An interrupt shuts down the executor so pending callbacks are dropped, then
     * finishes, and finish reports the current result, which stays RESULT_CANCELED unless success
     * was recorded first.
     */
    private Callback<Boolean> getInterruptListener() {
        if (interruptCallback == null) {
            interruptCallback =
                    new Callback<Boolean>() {
                        @Override
                        public void call(Boolean isInterrupt) {
                            if (isInterrupt) {
                                executor.shutdownNow();
                                finish();
                            }
                        }
                    };
        }
        return interruptCallback;
    }

    @Override
    protected void initListeners() {
        binding.progressView.setInterruptListener(getInterruptListener());
    }

    private void startDownload() {
        // Percent updates are wired only on Android N and later; otherwise null is passed and only
        // the status callback reports.
        if (percentSupported) {
            EnhanceManager.INSTANCE.enhance(executor, createProgressCallback(), (percent) ->
                    {
                if (executor.isShutdown() || isFinishing()) {
                    return;
                }
                runOnUiThread(() -> {
                    if (executor.isShutdown() || isFinishing()) {
                        return;
                    }
                    binding.progressView.setPercentValue(percent);
                });
            }, sourceTag);
        } else {
            EnhanceManager.INSTANCE.enhance(executor, createProgressCallback(), null, sourceTag);
        }
    }

    @Override
    protected void initData() {
        result = Activity.RESULT_CANCELED;
        binding.progressView.setText(R.string.step_img_enhance_ing);
        // The thread name suffix is the current time modulo 100, e.g. a time ending in 1234 gives
        // "ImgSp34".
        executor = ExecutorFactory.create(1, "ImgSp" + System.currentTimeMillis() % 100);
    }

    @Override
    protected void initViews() {
        // Must be set before startDownload, which reads it.
        percentSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        if (percentSupported) {
            binding.progressView.setPercentVisibility(View.VISIBLE);
        }
        startDownload();
    }

    @Override
    public void finish() {
        if (sorryDialog != null) {
            sorryDialog.dismiss();
            sorryDialog = null;
        }
        if (networkErrorDialog != null) {
            networkErrorDialog.dismiss();
            networkErrorDialog = null;
        }
        // Guarded because the interrupt listener may already have shut the executor down before
        // finish runs.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
        binding.progressView.reset();
        // The result is set before super.finish so that the caller receives it.
        setResult(result);
        super.finish();
    }

    /**
     * 初始化binding
     */
    @Override
    protected void initBinding() {
        binding = JaltaLorProgressBinding.inflate(getLayoutInflater());
    }

    public static void start(Activity activity, String path, int requestCode) {
        // The path is passed in a static field rather than the Intent, so it must be set before
        // the activity starts, and a later start overwrites it.
        JaltaLorProgressActivity.sourceTag = path;
        Intent goToJaltaLorProgress = new Intent(activity, JaltaLorProgressActivity.class);
        activity.startActivityForResult(goToJaltaLorProgress, requestCode);
    }

    private void showSorryPopup(int curPercent) {
        sorryDialog = new SorryDialog(this, (result) -> {
            if (result == DialogAction.save) {
                startDownload();
                Analytics.logEvent("RetrySorryPopupInAiImageUpscale");
            } else {
                Analytics.logEvent("CancelSorryPopupInAiImageUpscale");
                finish();
            }
        });
        // The bar is set back to zero after the reached percent has been passed in, so a retry
        // starts from zero.
        binding.progressView.setPercentValue(0);
        Analytics.logEvent("SorryPopupInAiImageUpscaler", "source", getErrorSource(curPercent));
    }

    private void showNetworkError(int curPercent) {
        networkErrorDialog = new NetworkErrorDialog(this, (result) -> {
            if (result == DialogAction.save) {
                startDownload();
                Analytics.logEvent("RetryNetworkErrorPopupInAiImageUpscaler");
            } else {
                finish();
                Analytics.logEvent("CancelNetworkErrorPopupInAiImageUpscaler");
            }
        });
        binding.progressView.setPercentValue(0);
        Analytics.logEvent("NetworkErrorPopupInAiImageUpscaler", "source", getErrorSource(curPercent));
    }

    /**
     * Maps the percent reached to the stage named in analytics: for example 25 gives "Download",
     * 15 "Retrieve", 10 "Process" and 3 "Establish".
     */
    private String getErrorSource(int percent) {
        if (percent >= 20) {
            return "Download";
        } else if (percent >= 14) {
            return "Retrieve";
        } else if (percent >= 7) {
            return "Process";
        } else {
            return "Establish";
        }
    }
}
