/*
 * Moves or copies one file, handed over through the static pendingItem, into the recovery folder
 * on external storage while a progress view is shown. It returns RESULT_OK only after the
 * completion dialog is dismissed. Callers must go through startFromFragment or startFromActivity,
 * which set pendingItem before starting the activity. initData creates a single-thread worker,
 * initViews queues the file work on it, and finish shuts the worker down and returns resultCode.
 * Interrupting from the progress view also stops the worker and finishes with RESULT_CANCELED.
 */
package com.cydalin.drfoneapp.ui.recovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.prirara.common.utils.FileUtils;
import com.cydalin.common.callback.Callback;
import com.cydalin.common.utils.ExecutorFactory;
import com.cydalin.drfoneapp.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.DrfoneApplication;
import com.cydalin.drfoneapp.databinding.JaltaLorProgressBinding;
import com.cydalin.drfoneapp.model.RecoveryRequest;
import com.cydalin.drfoneapp.room.RecoverPathDatabase;
import com.cydalin.recovery.DiskInfo;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class RecoveryProgressActivity extends DFBaseViewBindActivity<JaltaLorProgressBinding> {
    /**
     * Static hand-off between the start methods and initViews; only the latest start call's
     * request is kept.
     */
    private static RecoveryRequest pendingItem;
    private ExecutorService worker;
    /**
     * RESULT_CANCELED from initData and becomes RESULT_OK only when the completion dialog is
     * dismissed, so every failure path that calls finish reports cancelled.
     */
    private int resultCode;
    private Callback<Boolean> interruptListener;

    /**
     * Created once and cached. A true callback stops the worker, interrupting any copy in
     * progress, and finishes; false is ignored.
     */
    private Callback<Boolean> createInterruptListener() {
        if (interruptListener == null) {
            interruptListener = new Callback<Boolean>() {
                @Override
                public void onCallback(Boolean b) {
                    if (b) {
                        if (!worker.isShutdown()) {
                            worker.shutdownNow();
                        }
                        finish();
                    }
                }
            };
        }
        return interruptListener;
    }

    /**
     * Called from the worker thread, so the view and dialog work is posted to the UI thread. The
     * toast shows the folder name passed in, not the full file path.
     */
    private void showCompletion(String path) {
        runOnUiThread(() -> {
            binding.progressView.stop();
            binding.progressView.setVisibility(View.GONE);

            RecoveryPathDialog dialog = new RecoveryPathDialog(activity);
            dialog.setOnPathClickListener(v -> {
                String content = String.format(getString(2131953418), path);
                Toast.makeText(DrfoneApplication.getAppContext(), content, Toast.LENGTH_SHORT).show();
            });
            dialog.setOnDismissListener(dialog1 -> {
                resultCode = RESULT_OK;
                finish();
            });
            dialog.show();
        });
    }

    @Override
    protected void initData() {
        resultCode = RESULT_CANCELED;
        binding.progressView.setText(2131952721);
        // The worker must exist before initViews queues on it and before finish checks it.
        worker = ExecutorFactory.newExecutor(1, "recovery_progress");
    }

    /**
     * Reached from the worker on failure and from the UI on interrupt or dialog dismiss; the
     * result is set just before the base finish.
     */
    @Override
    public void finish() {
        if (!worker.isShutdown()) {
            worker.shutdownNow();
        }
        binding.progressView.stop();
        setResult(resultCode);
        super.finish();
    }

    @Override
    protected void initListeners() {
        binding.progressView.setInterruptListener(createInterruptListener());
    }

    @Override
    protected void initViews() {
        worker.execute(() -> {
            try {
                String folderName = RecoverPathDatabase.getRecoverDir();
                File recoveryFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), folderName);
                // If the folder is missing and cannot be created, the activity finishes without
                // recovering.
                if (!recoveryFolder.exists()) {
                    if (!recoveryFolder.mkdirs()) {
                        finish();
                        return;
                    }
                }

                String fileName = FileUtils.getFileName(pendingItem.path);
                // Leading dots are stripped so the recovered file is not hidden: ".a.jpg" becomes
                // "a.jpg" and "..x" becomes "x".
                if (!TextUtils.isEmpty(fileName) && fileName.startsWith(".")) {
                    fileName = fileName.replaceAll("^[.]+", "");
                }
                String ext = FileUtils.getExtension(fileName);
                // When the name yields no extension, the request's extension is appended. With a
                // preview request this is ".jpg" if the item had none, so "photo" is saved as
                // "photo.jpg".
                if (TextUtils.isEmpty(ext)) {
                    ext = pendingItem.ext;
                }
                if (!fileName.endsWith(ext)) {
                    fileName += ext;
                }

                String destPath = FileUtils.buildPath(recoveryFolder.getPath(), fileName);
                // Copies when the request asks for a copy or the source is under /DCIM/, and
                // otherwise moves by rename. A failed rename finishes without showing completion.
                if (pendingItem.isCopy || pendingItem.path.contains("/DCIM/")) {
                    FileUtils.copyFile(pendingItem.path, destPath);
                } else {
                    File dest = new File(destPath);
                    File src = new File(pendingItem.path);
                    if (!src.renameTo(dest)) {
                        finish();
                        return;
                    }
                }

                // Completion reports the folder name, which the dialog's path click shows in a
                // toast.
                showCompletion(folderName);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        });
    }


    @Override
    protected void initBinding() {
        binding = JaltaLorProgressBinding.inflate(getLayoutInflater());
    }

    /**
     * Builds the request from a DiskInfo and stores it in pendingItem before starting for a
     * result.
     */
    public static void startFromFragment(Fragment fragment, DiskInfo diskInfo, int requestCode) {
        pendingItem = new RecoveryRequest(diskInfo);
        Intent intent = new Intent(fragment.requireContext(), RecoveryProgressActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startFromActivity(Activity activity, RecoveryRequest item, int requestCode) {
        // Replaces any earlier pending request before starting.
        pendingItem = item;
        Intent intent = new Intent(activity, RecoveryProgressActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
