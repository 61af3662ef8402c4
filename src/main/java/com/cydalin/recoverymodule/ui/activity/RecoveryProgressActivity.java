/*
 * Runs one file recovery. The task is handed over through a static field set by the launch
 * methods. initViews queues recoverInBackground on a single-thread executor, which builds a target
 * name in a save folder on external storage, copies or moves the file, records it in history and
 * posts a save dialog to the UI thread. The dialog result sets RESULT_OK, shows a toast on success
 * and either opens history or shows the "aftersave" ad; when the ad ends, the screen finishes,
 * opening history first if saveDone is set. finish is overridden to show that ad, so the real
 * close goes through finishRecovery. Back presses are ignored.
 */
package com.cydalin.recoverymodule.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cydalin.adui.activity.CommonBaseViewBindAdActivity;
import com.cydalin.common.R;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.recoverymodule.bean.DiskInfoAd;
import com.cydalin.recoverymodule.room.RecoverHistoryDatabase;
import com.cydalin.recoverymodule.room.RecoverPathDatabase;

import shared.suite.common.callback.ResultCallback;
import shared.suite.common.databinding.RecoveryProgressBinding;
import shared.suite.common.result.SaveResult;
import shared.suite.common.util.ErrorLogger;
import shared.suite.common.util.ThreadPoolFactory;
import shared.suite.common.util.analytics.EventTracker;
import shared.suite.recovery.model.RecoverTask;
import shared.suite.recovery.ui.dialog.RecoverSaveDialog;
import shared.toolkit.util.file.FormatUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class RecoveryProgressActivity extends CommonBaseViewBindAdActivity<RecoveryProgressBinding> {
    /**
     * Static and single-threaded, so recoveries from every instance run one at a time in
     * submission order.
     */
    public static final ExecutorService executor = ThreadPoolFactory.create(1, "recovery_progress");

    /**
     * A static handoff: it must be set before the activity starts, and each launch overwrites the
     * previous task.
     */
    public static RecoverTask recoverTask;

    /**
     * Starts at 0, which equals RESULT_CANCELED; only the save dialog callback sets it to
     * RESULT_OK.
     */
    public int resultCode;
    /**
     * Set only after a successful save when ads are shown; it tells the ad callback to open
     * history.
     */
    public boolean saveDone = false;

    @Override
    public void onRecoveryStart() {
        resultCode = Activity.RESULT_CANCELED;
        ((RecoveryProgressBinding) binding).progressView.setText(R.string.it_may_take_a_few_seconds_please_don_t_quit_the_app);
    }

    @Override
    public void onSave() {
        preloadAd("aftersave");
        loadAd(0, createInterruptCallback());
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void finish() {
        // Failure paths call finish while resultCode is still cancelled, so they close directly
        // through finishRecovery without an ad.
        if (resultCode == Activity.RESULT_OK && !isAdFree()) {
            showAd("aftersave", createInterruptCallback());
        } else {
            finishRecovery();
        }
    }

    @Override
    public void initViewBinding() {
        binding = RecoveryProgressBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        // The work runs on the executor thread, so every UI change from it must be posted back, as
        // showResultOnUi does.
        executor.execute(this::recoverInBackground);
    }

    @Override
    public void initListeners() {
        ((RecoveryProgressBinding) binding).progressView.setInterruptListener(this::onInterrupted);
    }

    public final void recoverInBackground() {
        try {
            String savePath = RecoverPathDatabase.getSavePath();
            // The save folder is the relative path from RecoverPathDatabase resolved against the
            // external storage root.
            File recoverFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), savePath);
            // mkdirs creates any missing parent folders. If that fails, the screen closes.
            if (!recoverFolder.exists() && !recoverFolder.mkdirs()) {
                finish();
                return;
            }

            String fileName = FormatUtils.getFileName(recoverTask.path);
            if (!TextUtils.isEmpty(fileName) && fileName.startsWith(".")) {
                // This strips every leading dot, so "..clip.mp4" becomes "clip.mp4".
                fileName = fileName.replaceAll("^[\\.]+", "");
            }
            String fileFormat = FormatUtils.getExtension(fileName);
            // If no extension is found, the task's suffix is used; for example, "video" with
            // suffix ".mp4" ends up as "video.mp4" below.
            if (TextUtils.isEmpty(fileFormat)) {
                fileFormat = recoverTask.suffix;
            }
            if (!fileName.endsWith(fileFormat)) {
                fileName = fileName + fileFormat;
            }
            String savePathFile = FormatUtils.joinPath(recoverFolder.getPath(), fileName);

            File saveFile;
            // DCIM 下或需保留源文件时复制，否则直接移动
            if (recoverTask.keepSource || recoverTask.path.contains("/DCIM/")) {
                FormatUtils.copyFile(recoverTask.path, savePathFile);
                saveFile = new File(savePathFile);
            } else {
                saveFile = new File(savePathFile);
                // renameTo fails, for example, across filesystems; the screen then closes with the
                // result still cancelled and the source untouched.
                if (!new File(recoverTask.path).renameTo(saveFile)) {
                    finish();
                    return;
                }
            }

            // History records the saved file, not the source path, together with the task type.
            RecoverHistoryDatabase.recordFile(saveFile, recoverTask.type);
            // The relative save path is passed on and appears later in the success toast.
            showResultOnUi(savePath);
        } catch (Exception e) {
            ErrorLogger.log(e);
            // Any exception while preparing or moving the file closes the screen through the
            // overridden finish.
            finish();
        }
    }

    public final ResultCallback<SaveResult> createResultCallback(String savePath) {
        return new ResultCallback<SaveResult>() {
            @Override
            public void onResult(SaveResult result) {
                // RESULT_OK is set for every dialog result, not just SaveResult.OK, because the
                // file has already been written by this point.
                resultCode = Activity.RESULT_OK;
                if (result == SaveResult.OK) {
                    String tip = String.format(getString(R.string.recovery_path_tip_param), savePath);
                    // The toast uses the static application context and is skipped if that is
                    // null.
                    Application app = AppModuleApplication.u;
                    if (app != null)
                        Toast.makeText(app, tip, Toast.LENGTH_SHORT).show();
                    if (isAdFree()) {
                        openHistoryAndFinish();
                    } else {
                        saveDone = true;
                        showAd("aftersave", createInterruptCallback());
                    }
                } else {
                    if (isAdFree()) {
                        finishRecovery();
                    } else {
                        showAd("aftersave", createInterruptCallback());
                    }
                }
            }
        };
    }

    public final ResultCallback<Boolean> createInterruptCallback() {
        return new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // The Boolean passed in is ignored; only saveDone decides whether history opens
                // before closing.
                if (saveDone) {
                    openHistoryAndFinish();
                } else {
                    finishRecovery();
                }
            }
        };
    }

    public final void openHistoryAndFinish() {
        Intent intent = new Intent(context, HistoryActivity.class);
        startActivity(intent);
        EventTracker.track("RecoveryHistoryDisplay",
                "source",
                "RecoveryViewNow");
        // History is started before this screen finishes, so it opens on top of the caller.
        finishRecovery();
    }

    private void onInterrupted(Boolean interrupted) {
        // Only a true interrupt closes the screen, through the overridden finish.
        if (interrupted) {
            finish();
        }
    }

    public final void showResultOnUi(String savePath) {
        // This must go to the UI thread because recoverInBackground calls it from the executor.
        runOnUiThread(() -> showResultDialog(savePath));
    }

    private void showResultDialog(String savePath) {
        try {
            ((RecoveryProgressBinding) binding).progressView.stop();
            ((RecoveryProgressBinding) binding).progressView.setVisibility(View.GONE);
            RecoverSaveDialog dialog = new RecoverSaveDialog(context);
            dialog.setCallback(createResultCallback(savePath));
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.log(e);
            // super.finish skips both the ad and setResult, so the caller receives whatever result
            // was last set.
            super.finish();
        }
    }

    public final void finishRecovery() {
        try {
            ((RecoveryProgressBinding) binding).progressView.stop();
        } catch (Exception ignored) {

        }
        setResult(resultCode);
        super.finish();
    }

    public static void launch(Activity activity, RecoverTask task, int requestCode) {
        // The task is stored before the intent is sent so that recoverInBackground can read it.
        recoverTask = task;
        Intent intent = new Intent(activity, RecoveryProgressActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchForDisk(Fragment fragment, DiskInfoAd item, int requestCode) {
        // For a disk item, the task is built from the item, and the result is delivered to the
        // fragment.
        recoverTask = new RecoverTask(item);
        Intent intent = new Intent(fragment.requireContext(), RecoveryProgressActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }
}
