/*
 * Runs a file recovery on one background thread, moving or copying the selected files into a
 * recovery folder under external storage, then shows a save dialog and ends with an optional
 * interstitial ad. The static launchedFromActivity flag, set by the Companion starters before
 * launch, chooses in initViews whether files come from RecoveryActivity's cache or from
 * RecoverFileCache. Each recovered file is logged with RecoverHistoryDatabase. resultCode stays
 * RESULT_CANCELED until the dialog callback sets RESULT_OK, and finish() uses it to decide whether
 * an ad comes before finishWithResult sets the result and closes.
 */
package com.cydalin.recoverymodule.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cydalin.adui.activity.CommonBaseViewBindAdActivity;
import com.cydalin.recoverymodule.R;
import com.cydalin.recoverymodule.room.RecoverHistoryDatabase;
import com.cydalin.recoverymodule.room.RecoverPathDatabase;

import lib.core.common.model.SaveResult;
import lib.core.common.callback.ResultCallback;
import lib.core.common.databinding.RecoveryProgressBinding;
import lib.core.common.util.ErrorLogger;
import lib.core.common.util.ThreadPoolFactory;
import lib.core.common.util.analytics.EventTracker;
import lib.core.recovery.data.RecoverFileCache;
import lib.core.recovery.model.RecoverTask;
import lib.core.recovery.type.FileType;
import lib.core.recovery.ui.dialog.RecoverSaveDialog;
import lib.core.widget.toast.ToastHelper;
import lib.toolkit.file.util.FormatUtils;
import lib.toolkit.lang.convert.NumberUtils;

import g.l0.o_2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class RecoveryProgressListActivity extends CommonBaseViewBindAdActivity<RecoveryProgressBinding> {

    /**
     * Passed to setResult in finishWithResult; RESULT_CANCELED from initData until the save dialog
     * reports back.
     */
    public int resultCode;
    /**
     * Set to true when a successful save leads to the interstitial ad rather than straight to
     * history.
     */
    public boolean savePending;
    /**
     * Static, so it must be set before the activity starts; initViews reads it on the worker
     * thread to pick recoverCachedFiles when true or recoverFiles when false, and it defaults to
     * false.
     */
    public static boolean launchedFromActivity;

    public static final Companion companion = new Companion();

    public static final class Companion {

        /**
         * Marks the launch as coming from an activity, so the RecoveryActivity cache is used.
         */
        public final void start(Activity activity, int requestCode) {
            setLaunchedFromActivity(true);
            activity.startActivityForResult(new Intent(activity, RecoveryProgressListActivity.class), requestCode);
        }

        /**
         * Marks the launch as coming from a fragment, so RecoverFileCache is used.
         */
        public final void startFromFragment(Fragment fragment, int requestCode) {
            setLaunchedFromActivity(false);
            fragment.startActivityForResult(new Intent(fragment.requireContext(), RecoveryProgressListActivity.class), requestCode);
        }
    }

    /**
     * A single worker thread, so recoveries from separate launches run one after another.
     */
    public static final ExecutorService executor = ThreadPoolFactory.newFixedThreadPool(1, "recovery_progress_list");

    @Override
    public void initData() {
        resultCode = RESULT_CANCELED;
        binding.progressView.setText(R.string.it_may_take_a_few_seconds_please_don_t_quit_the_app);
    }

    @Override
    public void initAd() {
        // The "aftersave" interstitial is loaded up front so finish() and the dialog callback can
        // show it later.
        loadInterstitialAd("aftersave");
        loadAd(0, createSaveCallback());
    }

    @Override
    public void finish() {
        // Before the dialog reports, resultCode is RESULT_CANCELED, so an interrupt during
        // recovery closes at once; afterwards a user who is not ad-free sees the interstitial and
        // its callback closes the screen.
        if (resultCode == RESULT_OK && !isAdFree()) {
            showInterstitialAd("aftersave", createSaveCallback());
            return;
        }
        finishWithResult();
    }

    @Override
    public void initOthers() {
        //No implementation
    }

    @Override
    public void initListeners() {
        // A true value routes through finish(), which during recovery reaches super.finish(), so
        // isFinishing() turns true and the recovery loops stop at their next check.
        binding.progressView.setInterruptListener(value -> {
            if (value) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        // File work runs off the main thread; results come back through showResultOnUiThread.
        executor.execute(() -> {
            if (launchedFromActivity) {
                recoverCachedFiles();
            } else {
                recoverFiles();
            }
        });
    }

    @Override
    public void initViewBinding() {
        binding = RecoveryProgressBinding.inflate(getLayoutInflater());
    }

    /**
     * Plans every cached entry first, then moves the non-DCIM ones and copies the DCIM ones, each
     * loop stopping early once the activity is finishing.
     */
    public final void recoverCachedFiles() {
        try {
            String recoveryPath = RecoverPathDatabase.getRecoveryPath();
            File destinationDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), recoveryPath);
            // mkdirs creates any missing parent folders.
            if (!destinationDir.exists() && !destinationDir.mkdirs()) {
                finish();
                return;
            }
            // Both maps are keyed by source path: cached holds entries to copy, scanCached entries
            // to move by rename.
            Map<String, RecoverTask> cached = new HashMap<>();
            Map<String, RecoverTask> scanCached = new HashMap<>();

            for (Map.Entry<String, HashMap<String, Object>> entry : RecoveryActivity.companion.getFileCache().files.entrySet()) {
                String filePath = entry.getKey();
                String outputName = FormatUtils.getFileNameFromPath(filePath);
                boolean isEmptyFilePath = TextUtils.isEmpty(outputName);

                if (!isEmptyFilePath) {
                    if (outputName.contains(".")) {
                        outputName = o_2.n0(outputName, '.');
                    }
                }

                // Type defaults to 1 when the entry has no "type" key or its value is null.
                int type = 1;
                if (entry.getValue().containsKey("type")) {
                    Object value = entry.getValue().get("type");
                    if (value != null) {
                        type = NumberUtils.toInt(value);

                    }
                }
                // Unlike recoverFiles, a missing or null "ext" falls back to ".jpg" instead of
                // skipping the entry.
                String ext = ".jpg";
                if (entry.getValue() != null && entry.getValue().get("ext") != null) {
                    ext = String.valueOf(entry.getValue().get("ext"));
                }

                // The extension is appended only when the name's own extension is not "apk", ext
                // is non-empty and the n_2.f check on name and ext returns false.
                if (!"apk".equals(FormatUtils.getFileExtension(outputName)) && !TextUtils.isEmpty(ext)
                        && (type != FileType.Files.value || type != FileType.APK.value)
                        && !g.l0.n_2.f(outputName, ext, false, 2, null)) {
                    outputName += ext;
                }
                if (o_2.r(filePath, "/DCIM/", true)) {
                    // Entries with no free destination path are left out of the plan.
                    String path = FormatUtils.getUniquePath(destinationDir.getPath(), outputName);
                    if (path == null) {
                        continue;
                    }
                    cached.put(filePath, new RecoverTask(outputName, path, false, type));
                } else {
                    String path = FormatUtils.getUniquePath(destinationDir.getPath(), outputName);
                    if (path == null) {
                        continue;
                    }
                    scanCached.put(filePath, new RecoverTask(outputName, path, true, type));
                }
            }

            for (Map.Entry<String, RecoverTask> entry : scanCached.entrySet()) {
                if (isFinishing()) {
                    break;
                }
                String filePath = entry.getKey();
                RecoverTask task = entry.getValue();

                // The path planned earlier is not reused; a new unique path is asked for from
                // task.fileName at move time.
                String path = FormatUtils.getUniquePath(destinationDir.getPath(), task.fileName);
                if (path == null) {
                    continue;
                }

                File destFile = new File(path);
                File srcFile = new File(filePath);
                // Only a successful rename is recorded; a failed one leaves the source in place
                // with no history entry.
                if (srcFile.renameTo(destFile)) {
                    RecoverHistoryDatabase.addRecord(destFile, task.type);
                }
            }

            for (Map.Entry<String, RecoverTask> entry : cached.entrySet()) {
                if (isFinishing()) {
                    break;
                }
                String srcFilePath = entry.getKey();
                RecoverTask task = entry.getValue();
                String destFilePath = FormatUtils.getUniquePath(destinationDir.getPath(), task.fileName);

                // The record is added after each copy call, with a null File when getUniquePath
                // returned null.
                FormatUtils.copyFile(srcFilePath, destFilePath);
                RecoverHistoryDatabase.addRecord(destFilePath == null ? null : new File(destFilePath), task.type);
            }

            // Also reached when a loop broke early because the activity was finishing.
            showResultOnUiThread(recoveryPath);
        } catch (Exception e) {
            // Any exception during planning or file work is reported and the screen closed without
            // showing the dialog.
            ErrorLogger.report(e);
            finish();
        }
    }

    /**
     * Single-pass variant for RecoverFileCache: non-DCIM entries are moved as they are read, while
     * DCIM entries are collected and copied afterwards.
     */
    public final void recoverFiles() {
        try {
            String recoveryPath = RecoverPathDatabase.getRecoveryPath();
            File destinationDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), recoveryPath);
            if (!destinationDir.exists() && !destinationDir.mkdirs()) {
                finish();
                return;
            }
            Map<String, RecoverTask> cached = new HashMap<>();

            // Checks isFinishing per entry, so an interrupt also stops the moves done in this
            // loop.
            for (Map.Entry<String, HashMap<String, Object>> entry : RecoverFileCache.files.entrySet()) {
                if (isFinishing()) {
                    break;
                }

                String filePath = entry.getKey();
                String outputName = FormatUtils.getFileNameFromPath(filePath);
                boolean isEmptyFilePath = TextUtils.isEmpty(outputName);

                if (!isEmptyFilePath) {
                    if (outputName.contains(".")) {
                        outputName = o_2.n0(outputName, '.');
                    }
                }

                int type = 1;
                if (entry.getValue().containsKey("type")) {
                    Object value = entry.getValue().get("type");
                    if (value != null) {
                        type = NumberUtils.toInt(value);
                    }
                }

                // Entries without "ext" are skipped completely. The extension is lowercased with
                // the root locale before it is compared and appended.
                if (entry.getValue() != null && entry.getValue().get("ext") != null) {
                    String ext = String.valueOf(entry.getValue().get("ext"));
                    Locale locale = Locale.ROOT;
                    ext = ext.toLowerCase(locale);
                    if (!TextUtils.isEmpty(ext)
                            && (type != FileType.Files.value || type != FileType.APK.value)
                            && !g.l0.n_2.f(outputName, ext, false, 2, null)) {
                        outputName += ext;
                    }
                } else {
                    continue;
                }


                // A null unique path leaves destFile null, so the entry is neither moved nor
                // queued.
                String path = FormatUtils.getUniquePath(destinationDir.getPath(), outputName);
                File destFile = path == null ? null : new File(path);
                if (o_2.r(filePath, "/DCIM/", true)) {
                    if (destFile != null)
                        cached.put(filePath, new RecoverTask(outputName, destFile.getPath(), true, type));
                } else {
                    if (destFile != null) {
                        File srcFile = new File(filePath);
                        boolean renamed = srcFile.renameTo(destFile);
                        new WeakReference<>(srcFile);

                        if (renamed) {
                            RecoverHistoryDatabase.addRecord(destFile, type);
                        }
                    }

                }
            }

            for (Map.Entry<String, RecoverTask> entry : cached.entrySet()) {
                if (isFinishing()) {
                    break;
                }
                String srcFilePath = entry.getKey();
                RecoverTask task = entry.getValue();
                String destFilePath = FormatUtils.getUniquePath(destinationDir.getPath(), task.fileName);

                FormatUtils.copyFile(srcFilePath, destFilePath);
                RecoverHistoryDatabase.addRecord(destFilePath == null ? null : new File(destFilePath), task.type);
            }

            showResultOnUiThread(recoveryPath);

        } catch (Exception e) {
            // Unlike recoverCachedFiles, the exception is only printed, not reported through
            // ErrorLogger.
            e.printStackTrace();
            finish();
        }

    }

    /**
     * Called from the dialog callback after a successful save without ads; it opens history, logs
     * the display event and closes with the RESULT_OK already set.
     */
    public final void openHistory() {
        Intent intent = new Intent(context, HistoryActivity.class);
        startActivity(intent);
        EventTracker.logEvent("RecoveryHistoryDisplay", "source", "RecoveryViewNow");
        finishWithResult();
    }

    /**
     * Called from the worker thread, so the view changes and the dialog are posted to the main
     * thread.
     */
    public final void showResultOnUiThread(final String recoveryPath) {
        runOnUiThread(() -> {
            try {
                binding.progressView.stopAnimation();
                binding.progressView.setVisibility(View.GONE);
                RecoverSaveDialog dialog = new RecoverSaveDialog(context);
                dialog.setResultCallback(createResultCallback(recoveryPath));
                dialog.show();
            } catch (Throwable th) {
                ErrorLogger.report(th);
                // super.finish() skips the overridden finish, so no ad is shown and setResult is
                // not called.
                super.finish();
            }
        });
    }

    /**
     * stopAnimation failures are swallowed so the result is always set and the activity closed.
     */
    public final void finishWithResult() {
        try {
            binding.progressView.stopAnimation();
        } catch (Exception ignored) {
            // No implementation
        }
        setResult(resultCode);
        super.finish();
    }

    public final ResultCallback<Boolean> createSaveCallback() {
        // The Boolean passed in is ignored; any ad outcome closes the screen with the current
        // resultCode.
        return value -> finishWithResult();
    }

    public final ResultCallback<SaveResult> createResultCallback(final String recoveryPath) {
        return result -> {
            // Set before any branch, so every dialog outcome returns RESULT_OK to the caller.
            resultCode = RESULT_OK;
            if (result == SaveResult.OK) {
                String format = getString(R.string.recovery_path_tip_param);
                // With recoveryPath "Recovered", the tip string's placeholder is filled with
                // "Recovered" before the toast shows it.
                String format2 = String.format(format, Arrays.copyOf(new Object[]{recoveryPath}, 1));
                ToastHelper.show(format2);
                if (isAdFree()) {
                    openHistory();
                } else {
                    savePending = true;
                    showInterstitialAd("aftersave", createSaveCallback());
                }
            } else if (isAdFree()) {
                finishWithResult();
            } else {
                showInterstitialAd("aftersave", createSaveCallback());
            }
        };
    }

    @Override
    public void onBackPressed() {
        //disable
    }

    public static final void setLaunchedFromActivity(boolean value) {
        launchedFromActivity = value;
    }
}
