/*
 * Saves one recovered file into the configured save folder on external storage, then reports the
 * result. A caller stores a RecoveryRequest in the static pendingRequest and starts the activity
 * for a result. initViews runs saveRecoveredFile on a one-thread executor, which copies or moves
 * the file, records it in history and opens a SaveResultDialog on the UI thread. resultCode starts
 * as RESULT_CANCELED and becomes RESULT_OK once the dialog answers; non-premium users see an
 * "aftersave" interstitial before finishSafely returns it. Back presses are ignored.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cydalin.adui.activity.CommonBaseViewBindAdActivity;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.room.RecoverPathDatabase;

import lib.files.core.util.FileUtils;
import lib.suite.common.callback.ResultCallback;
import lib.suite.common.databinding.ActivityRecoveryProgressBinding;
import lib.suite.common.dialog.DialogResult;
import lib.suite.common.util.ExceptionReporter;
import lib.suite.common.util.ThreadPools;
import lib.suite.common.util.analytics.AnalyticsTracker;
import lib.suite.recovery.model.RecoveryRequest;
import lib.suite.recovery.ui.scan.dialog.SaveResultDialog;
import lib.suite.recovery.ui.scan.entity.ScanFileItem;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class RecoveryProgressActivity extends CommonBaseViewBindAdActivity<ActivityRecoveryProgressBinding> {
    /**
     * Returned through setResult in finishSafely.
     */
    public int resultCode;
    /**
     * Set only when a non-premium user answers OK. It makes the finish callback open the history
     * page instead of just closing.
     */
    public boolean saveFinished = false;

    /**
     * One thread, so saves started by successive launches run in order.
     */
    public static final ExecutorService workerExecutor = ThreadPools.newPool(1, "recovery_progress");
    /**
     * Static hand-off from launch to the worker thread. A second launch before the worker reads it
     * replaces it.
     */
    public static RecoveryRequest pendingRequest;

    private void onInterrupt(Boolean result) {
        // The progress view's interrupt reports true to close the screen.
        if (result) {
            finish();
        }
    }

    /** 外部调用入口，先将 recoveryRequest 缓存，再以 startActivityForResult 方式开始恢复。*/
    public static void launch(Activity activity, RecoveryRequest recoveryRequest, int requestCode) {
        // Cached before starting the activity, because the intent carries no extras.
        pendingRequest = recoveryRequest;

        Intent intent = new Intent(activity, RecoveryProgressActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 供 Fragment 调用的静态入口。
     *
     * @param fragment       Fragment 中调用
     * @param fileItem       需要恢复的数据文件
     */
    public static void launchFromFragment(Fragment fragment, ScanFileItem fileItem, int requestCode) {
        pendingRequest = new RecoveryRequest(fileItem);

        Intent intent = new Intent(fragment.requireContext(), RecoveryProgressActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initBinding() {
        binding = ActivityRecoveryProgressBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        workerExecutor.execute(() -> saveRecoveredFile());
    }

    @Override
    public void finish() {
        // A successful finish for a non-premium user first shows the interstitial. Its callback
        // closes through finishSafely or openHistoryPage, not this method, so it does not loop.
        if (resultCode == RESULT_OK && !isPremium()) {
            showInterstitial("aftersave", createFinishCallback());
        } else {
            finishSafely();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void initListeners() {
        binding.progressView.setInterruptListener(this::onInterrupt);
    }

    @Override
    public void onStopHandled() {

    }

    @Override
    public void setupPreview() {
        // The result stays cancelled until the save dialog answers.
        resultCode = RESULT_CANCELED;
        binding.progressView.setText(2131952757);
    }

    public final void saveRecoveredFile() {
        try {
            String path = RecoverPathDatabase.getSavePath();
            // The save path is resolved under the external storage root. If the folder is missing
            // and cannot be created, the screen closes.
            File target = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), path);
            if (!target.exists()) {
                if (!target.mkdirs()) {
                    finish();
                    return;
                }
            }

            String targetName = FileUtils.getFileName(pendingRequest.sourcePath);
            // Leading dots are stripped, e.g. ".IMG_1.jpg" becomes "IMG_1.jpg" and "..a.png"
            // becomes "a.png".
            if (!TextUtils.isEmpty(targetName) && targetName.startsWith(".")) {
                targetName = targetName.replaceAll("^[.]+", "");
            }
            String ext = FileUtils.getExtension(targetName);
            // A name with no extension takes the request's extension, e.g. "abc" with ".jpg"
            // becomes "abc.jpg".
            if (TextUtils.isEmpty(ext)) {
                ext = pendingRequest.extension;
            }
            if (!targetName.endsWith(ext)) {
                targetName += ext;
            }

            String destinationPath = FileUtils.resolvePath(target.getPath(), targetName);
            File destinationFile;

            // 复制模式或 DCIM 下的文件保留原件，其余直接移动
            if (pendingRequest.keepSource || pendingRequest.sourcePath.contains("/DCIM/")) {
                // Copy mode and files under "/DCIM/" keep the source; every other file is moved by
                // rename.
                FileUtils.copyFile(pendingRequest.sourcePath, destinationPath);
                destinationFile = new File(destinationPath);
            } else {
                destinationFile = new File(destinationPath);
                File sourceFile = new File(pendingRequest.sourcePath);
                // A failed rename closes the screen on the UI thread without recording history or
                // showing a result.
                if (!sourceFile.renameTo(destinationFile)) {
                    runOnUiThread(this::finish);
                    return;
                }
            }

            // The saved file is recorded in history under the request's file type before the
            // dialog is shown.
            RecoverHistoryDatabase.recordFile(destinationFile, pendingRequest.fileType);
            showSaveResult(path);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            // Any exception is reported, and the screen closes on the UI thread with the result
            // still RESULT_CANCELED.
            runOnUiThread(this::finish);
        }
    }

    public final void showSaveResult(String path) {
        runOnUiThread(() -> showSaveResultDialog(path));
    }

    private void showSaveResultDialog(String path) {
        try {
            // The progress animation stops and the view is hidden before the dialog appears. If
            // the dialog fails, super.finish closes the screen without setting a result or showing
            // an ad.
            binding.progressView.stopAnimation();
            binding.progressView.setVisibility(View.GONE);

            SaveResultDialog dialog = new SaveResultDialog(context);
            dialog.setResultCallback(createSaveCallback(path));
            dialog.show();
        } catch (Exception e) {
            ExceptionReporter.report(e);
            super.finish();
        }
    }

    public final ResultCallback<DialogResult> createSaveCallback(String path) {
        return new ResultCallback<DialogResult>() {
            @Override
            public void onResult(DialogResult dialogResult) {
                // Every dialog answer sets RESULT_OK, because the file is already saved by this
                // point.
                resultCode = RESULT_OK;
                if (dialogResult == DialogResult.OK) {
                    // The save path is formatted into a string resource and toasted through the
                    // application context, when that context exists.
                    String message = String.format(getString(2131953470), path);
                    Application application = AppModuleApplication.application;
                    if (application != null) {
                        Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
                    }
                    // On OK, premium users go straight to history; non-premium users see the
                    // interstitial, and saveFinished then routes them to history.
                    if (isPremium()) {
                        openHistoryPage();
                    } else {
                        saveFinished = true;
                        showInterstitial("aftersave", createFinishCallback());
                    }
                } else {
                    // Any other answer closes the screen, after the interstitial for non-premium
                    // users.
                    if (isPremium()) {
                        finishSafely();
                    } else {
                        showInterstitial("aftersave", createFinishCallback());
                    }
                }
            }
        };
    }

    /**
     * Opens HistoryActivity, logs the event, then closes with the current resultCode.
     */
    public final void openHistoryPage() {
        startActivity(new Intent(context, HistoryActivity.class));
        AnalyticsTracker.trackEventWithParam("RecoveryHistoryDisplay", "source", "RecoveryViewNow");
        finishSafely();
    }

    public final void finishSafely() {
        try {
            // A failure to stop the animation is ignored so the result is still set and the screen
            // still closes.
            binding.progressView.stopAnimation();
        } catch (Exception ignored) {
        }
        setResult(resultCode);
        super.finish();
    }

    @Override
    public void startSaving() {
        // Preloads the "aftersave" interstitial, then schedules the finish callback with zero
        // delay.
        preloadInterstitial("aftersave");
        runAfterDelay(0, createFinishCallback());
    }

    public final ResultCallback<Boolean> createFinishCallback() {
        return new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
                // The Boolean is ignored; only saveFinished picks between the history page and a
                // plain close.
                if (saveFinished) {
                    openHistoryPage();
                } else {
                    finishSafely();
                }
            }
        };
    }
}
