/*
 * Moves the files a user picked for recovery into a save folder on a single background thread
 * while a progress view runs. It then asks the user through a confirm dialog and passes through an
 * "aftersave" interstitial before it closes. A Launcher sets the static isActivityLaunch flag
 * before starting the screen. initData sets resultCode to RESULT_CANCELED, and initViews queues
 * runRecoveryTask, which reads that flag to take entries either from the RecoveryActivity
 * selection or from the RecycleBinFragment shared state. Each mover builds target names under
 * external storage plus the saved path, moves non-DCIM files by rename and DCIM files afterwards,
 * records history, and posts showResultDialog to the UI thread. The dialog answer sets resultCode
 * and savePending, and the overridden finish() and onSaveCompleted use them to decide between
 * finishing directly, showing the ad, or opening HistoryActivity.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.base.DFBaseViewBindAdActivity;
import com.cydalin.pre2recoveryimpl.ui.activity.HistoryActivity;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.room.RecoverPathDatabase;

import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.InterstitialAdsHelper;
import app.ads.interstitial.InterstitialHost;
import app.callback.ResultCallback;
import ui.binding.RecoveryProgressBinding;
import app.ui.DialogResult;
import app.util.ErrorLogger;
import app.util.ExecutorFactory;
import app.util.PathUtils2;
import app.analytics.purchase.SensorsTracker;
import app.support.ProductInfo;
import app.recovery.ui.dialog.ConfirmDialog;
import app.recyclebin.ui.RecycleBinFragment;
import app.util3.ToastUtils;
import core.kit.data.convert.TypeConverter;
import app.file.model.FileUtils2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class RecoveryProgressListActivity extends DFBaseViewBindAdActivity<RecoveryProgressBinding> implements InterstitialHost {
    /**
     * Only the start methods of this Launcher set isActivityLaunch, so the screen should be opened
     * through them.
     */
    public static final Launcher Companion = new Launcher(null);
    public static final ExecutorService executor;
    /**
     * Static, so it holds whichever Launcher method ran last; runRecoveryTask reads it later on
     * the worker thread.
     */
    public static boolean isActivityLaunch;
    /**
     * Passed to setResult in finishWithResult, and also decides in finish() whether closing goes
     * through the ad.
     */
    public int resultCode;
    /**
     * Set only on the OK path when the ad is about to show; onSaveCompleted reads it to open the
     * history instead of just finishing.
     */
    public boolean savePending;
    /**
     * The interstitial shown after the save; made on first use.
     */
    public InterstitialAdManager adsManager;

    static {
        // One static worker thread is shared by all instances, so the recovery task of a second
        // screen waits until the first one ends.
        ExecutorService newFixedThreadPool = ExecutorFactory.newFixedThreadPool(1, "recovery_progress_list");
        executor = newFixedThreadPool;
    }

    public static final void setActivityLaunch(boolean launchedFromActivity) {
        isActivityLaunch = launchedFromActivity;
    }

    /**
     * resultCode becomes RESULT_OK whichever button was pressed. From then on, finish() routes
     * through the "aftersave" ad unless the ad was skipped.
     */
    public static final void onSaveResult(RecoveryProgressListActivity recoveryProgressListActivity, String recoveryPath, DialogResult dialogResult) {
        recoveryProgressListActivity.resultCode = RESULT_OK;
        if (dialogResult == DialogResult.OK) {
            String tipFormat = recoveryProgressListActivity.getString(R.string.recovery_path_tip_param);
            // Arrays.copyOf only passes recoveryPath as the single format argument, so the toast
            // names the folder the files went to.
            String tip = String.format(tipFormat, Arrays.copyOf(new Object[]{recoveryPath}, 1));
            ToastUtils.show(tip);
            if (recoveryProgressListActivity.isAdSkipped()) {
                recoveryProgressListActivity.openHistoryAndFinish();
                return;
            }
            // This must be set before the ad shows, because the ad's callback reaches
            // onSaveCompleted, which checks it.
            recoveryProgressListActivity.savePending = true;
            recoveryProgressListActivity.showWithCallback("aftersave", recoveryProgressListActivity.buildFinishCallback());
        } else if (recoveryProgressListActivity.isAdSkipped()) {
            recoveryProgressListActivity.finishWithResult();
        } else {
            recoveryProgressListActivity.showWithCallback("aftersave", recoveryProgressListActivity.buildFinishCallback());
        }
    }

    /**
     * After "View now" the history opens once the ad is done; otherwise the screen just finishes.
     */
    public static final void onSaveCompleted(RecoveryProgressListActivity recoveryProgressListActivity, Boolean value) {
        if (recoveryProgressListActivity.savePending) {
            recoveryProgressListActivity.openHistoryAndFinish();
            return;
        }
        recoveryProgressListActivity.finishWithResult();
    }

    /**
     * The progress view calls this; true goes through the overridden finish(), and because
     * super.finish() then marks the activity finishing, the worker loops stop at their next
     * isFinishing check.
     */
    public static final void onInterrupt(RecoveryProgressListActivity recoveryProgressListActivity, Boolean value) {
        if (value.booleanValue()) {
            recoveryProgressListActivity.finish();
        }
    }

    /**
     * Runs on the executor thread, not the UI thread.
     */
    public static final void runRecoveryTask(RecoveryProgressListActivity recoveryProgressListActivity) {
        if (isActivityLaunch) {
            recoveryProgressListActivity.moveRecoveredFilesFromActivity();
        } else {
            recoveryProgressListActivity.moveRecoveredFilesFromCache();
        }
    }

    /**
     * Runs on the UI thread; the dialog's answer reaches onSaveResult together with the folder. On
     * any exception superFinish skips the overridden finish(), so no ad shows and setResult is not
     * called here.
     */
    public static final void showResultDialog(RecoveryProgressListActivity recoveryProgressListActivity, String recoveryPath) {
        try {
            recoveryProgressListActivity.binding.progressView.stopAnimation();
            recoveryProgressListActivity.binding.progressView.setVisibility(View.GONE);
            ConfirmDialog confirmDialog = new ConfirmDialog(recoveryProgressListActivity.context);
            confirmDialog.setListener(recoveryProgressListActivity.buildSaveCallback(recoveryPath));
            confirmDialog.show();
        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
            recoveryProgressListActivity.superFinish();
        }
    }

    @Override
    public void initBinding() {
        this.binding = RecoveryProgressBinding.inflate(getLayoutInflater());
    }

    // Back presses are ignored while this screen is shown.
    @Override
    public void onBackPressed() {
    }

    /**
     * Each start method sets the static flag before the start call so that runRecoveryTask picks
     * the matching source; startActivityForResult lets the caller receive resultCode.
     */
    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Only delegates to the no-argument constructor; the Companion field passes null.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void startFromActivity(Activity activity, int requestCode) {
            RecoveryProgressListActivity.setActivityLaunch(true);
            activity.startActivityForResult(new Intent(activity, RecoveryProgressListActivity.class), requestCode);
        }

        public final void startFromFragment(Fragment fragment, int requestCode) {
            RecoveryProgressListActivity.setActivityLaunch(false);
            fragment.startActivityForResult(new Intent(fragment.requireContext(), RecoveryProgressListActivity.class), requestCode);
        }
    }

    @Override
    public void initData() {
        // Starts as RESULT_CANCELED. It only changes to RESULT_OK once the save dialog answers.
        this.resultCode = RESULT_CANCELED;
        this.binding.progressView.setText(R.string.common_dialog_recovering);
    }

    /**
     * Runs on the executor. Files go to external storage plus the saved recovery path, and mkdirs
     * creates any missing parent folders.
     */
    public final void moveRecoveredFilesFromActivity() {
        try {
            // The stored relative folder is joined to the external storage root, e.g. root
            // "/sdcard" and path "Recovered" give "/sdcard/Recovered".
            String recoveryPath = RecoverPathDatabase.getSavePath();
            File targetDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), recoveryPath);
            // mkdirs runs only when the folder is missing; if it fails, finish() closes at once
            // because resultCode is still RESULT_CANCELED.
            if (!targetDir.exists() && !targetDir.mkdirs()) {
                finish();
                return;
            }
            // Files under DCIM are handled apart from the others.
            HashMap<String, ProductInfo> dcimFiles = new HashMap<>();
            HashMap<String, ProductInfo> otherFiles = new HashMap<>();
            // Each key is a source file path; its value map may carry "type" and "ext".
            for (Map.Entry<String, HashMap<String, Object>> entry : RecoveryActivity.Companion.getSelection().entries.entrySet()) {
                String filePath = entry.getKey();
                String extension = ".jpg";
                String fileName = PathUtils2.getFileName(filePath);
                // Only the last extension is removed: "photo.dat" becomes "photo", "a.b.c" becomes
                // "a.b", and a name without a dot is kept as is.
                if (!TextUtils.isEmpty(fileName) && StringsKt.contains((CharSequence) fileName, '.', false)) {
                    fileName = StringsKt.substringBeforeLast(fileName, '.', fileName);
                }
                Object typeValue;
                int fileType;
                // type falls back to 1 when the key is missing or its value is null.
                if (entry.getValue().containsKey("type") && (typeValue = entry.getValue().get("type")) != null) {
                    fileType = TypeConverter.toInt(typeValue);
                } else {
                    fileType = 1;
                }
                // "ext" replaces the ".jpg" default and is later appended verbatim, e.g. "photo" +
                // ".png" gives "photo.png".
                if (entry.getValue() != null && entry.getValue().get("ext") != null) {
                    extension = String.valueOf(entry.getValue().get("ext"));
                }
                // No extension is added when it is empty or when the name already ends with it;
                // that comparison is case-sensitive.
                if (!Intrinsics.areEqual("apk", PathUtils2.getExtension(fileName)) && !TextUtils.isEmpty(extension)
                        && (fileType != RecycleBinFragment.FileType2.Files.getCode() || fileType != RecycleBinFragment.FileType2.APK.getCode())
                        && !StringsKt.endsWith(fileName, extension, false)) {
                    fileName = Intrinsics.stringPlus(fileName, extension);
                }
                // The "/DCIM/" test ignores case; those entries are only collected here and moved
                // after all other files.
                if (StringsKt.contains(filePath, "/DCIM/", true)) {
                    String targetPath = FileUtils2.buildTargetPath(targetDir.getPath(), fileName);
                    // With no target path, the entry is dropped and nothing is moved or recorded
                    // for it.
                    if (targetPath == null) {
                        continue;
                    }
                    dcimFiles.put(filePath, new ProductInfo(fileName, targetPath, false, fileType));
                    continue;
                }
                String targetPath = FileUtils2.buildTargetPath(targetDir.getPath(), fileName);
                if (targetPath == null) {
                    continue;
                }
                otherFiles.put(filePath, new ProductInfo(fileName, targetPath, true, fileType));
            }
            // First pass: non-DCIM files are moved by rename.
            for (Map.Entry<String, ProductInfo> entry : otherFiles.entrySet()) {
                // An interrupted recovery moves no further files.
                if (isFinishing()) {
                    break;
                }
                String filePath = entry.getKey();
                ProductInfo productInfo = entry.getValue();
                // The target path is built again from the stored name at move time instead of
                // reusing the one kept in ProductInfo.
                String targetPath = FileUtils2.buildTargetPath(targetDir.getPath(), productInfo.name);
                if (targetPath != null) {
                    File targetFile = new File(targetPath);
                    // The history record is added only when renameTo succeeds.
                    if (new File(filePath).renameTo(targetFile)) {
                        RecoverHistoryDatabase.addRecord(targetFile, productInfo.id);
                    }
                }
            }
            // Second pass: DCIM files go through FileUtils2.moveFile, and a history record is
            // added whatever that call does, with a null file when no target path could be built.
            for (Map.Entry<String, ProductInfo> entry : dcimFiles.entrySet()) {
                if (isFinishing()) {
                    break;
                }
                String filePath = entry.getKey();
                ProductInfo productInfo = entry.getValue();
                String targetPath = FileUtils2.buildTargetPath(targetDir.getPath(), productInfo.name);
                FileUtils2.moveFile(filePath, targetPath);
                RecoverHistoryDatabase.addRecord(targetPath == null ? null : new File(targetPath), productInfo.id);
            }
            // Reached even when a loop stopped because the screen is finishing.
            showResultOnUiThread(recoveryPath);
        } catch (Exception e) {
            // Any failure ends the screen through finish(). With resultCode still RESULT_CANCELED,
            // that finishes directly.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Fragment-launch variant. Unlike the activity variant, it has no default extension and skips
     * entries without "ext" entirely.
     */
    public final void moveRecoveredFilesFromCache() {
        try {
            String recoveryPath = RecoverPathDatabase.getSavePath();
            File targetDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), recoveryPath);
            if (!targetDir.exists() && !targetDir.mkdirs()) {
                finish();
                return;
            }
            Map<String, ProductInfo> dcimFiles = new HashMap<>();
            // Unlike the activity variant, non-DCIM files are renamed within this single pass and
            // only DCIM entries are kept for a second pass.
            Iterator<Map.Entry<String, HashMap<String, Object>>> iterator = RecycleBinFragment.SharedState.getSelectFileInfo().entries.entrySet().iterator();
            while (iterator.hasNext()) {
                // An interrupted recovery moves no further files.
                if (isFinishing()) {
                    break;
                }
                File targetFile = null;
                Map.Entry<String, HashMap<String, Object>> entry = iterator.next();
                String filePath = entry.getKey();
                String fileName = PathUtils2.getFileName(filePath);
                if (!TextUtils.isEmpty(fileName) && StringsKt.contains((CharSequence) fileName, '.', false)) {
                    fileName = StringsKt.substringBeforeLast(fileName, '.', fileName);
                }
                Object typeValue;
                int fileType;
                if (entry.getValue().containsKey("type") && (typeValue = entry.getValue().get("type")) != null) {
                    fileType = TypeConverter.toInt(typeValue);
                } else {
                    fileType = 1;
                }
                if (entry.getValue() != null && entry.getValue().get("ext") != null) {
                    String rawExtension = String.valueOf(entry.getValue().get("ext"));
                    Locale locale = Locale.ROOT;
                    // The extension is lowercased with the root locale before it is compared
                    // and appended.
                    String extension = rawExtension.toLowerCase(locale);
                    // With "ext" ".JPG", the name "IMG_1" becomes "IMG_1.jpg"; a name already
                    // ending in ".jpg" is left unchanged.
                    if (!TextUtils.isEmpty(extension)
                            && (fileType != RecycleBinFragment.FileType2.Files.getCode() || fileType != RecycleBinFragment.FileType2.APK.getCode())
                            && !StringsKt.endsWith(fileName, extension, false)) {
                        fileName = Intrinsics.stringPlus(fileName, extension);
                    }
                    String targetPath = FileUtils2.buildTargetPath(targetDir.getPath(), fileName);
                    // When no target path can be built, a DCIM entry is not queued and a non-DCIM
                    // file is not moved.
                    if (targetPath != null) {
                        targetFile = new File(targetPath);
                    }
                    if (StringsKt.contains(filePath, "/DCIM/", true)) {
                        if (targetFile != null) {
                            dcimFiles.put(filePath, new ProductInfo(fileName, targetFile.getPath(), true, fileType));
                        }
                        continue;
                    }
                    if (targetFile != null) {
                        File sourceFile = new File(filePath);
                        boolean renamed = sourceFile.renameTo(targetFile);
                        new WeakReference<>(sourceFile);
                        if (renamed) {
                            // The history gets fileType straight from the entry.
                            RecoverHistoryDatabase.addRecord(targetFile, fileType);
                        }
                    }
                }
            }
            // Second pass for DCIM files, in the same way as the activity variant.
            for (Map.Entry<String, ProductInfo> entry : dcimFiles.entrySet()) {
                if (isFinishing()) {
                    break;
                }
                String filePath = entry.getKey();
                ProductInfo productInfo = entry.getValue();
                String targetPath = FileUtils2.buildTargetPath(targetDir.getPath(), productInfo.name);
                FileUtils2.moveFile(filePath, targetPath);
                RecoverHistoryDatabase.addRecord(targetPath == null ? null : new File(targetPath), productInfo.id);
            }
            showResultOnUiThread(recoveryPath);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public final void showResultOnUiThread(String recoveryPath) {
        // The worker thread must not touch views, so the dialog is posted to the UI thread.
        runOnUiThread(() -> showResultDialog(this, recoveryPath));
    }

    public final ResultCallback<DialogResult> buildSaveCallback(String recoveryPath) {
        // Binds the folder so that onSaveResult can name it in the toast.
        return dialogResult -> onSaveResult(this, recoveryPath, dialogResult);
    }

    @Override
    public void finish() {
        // After the save dialog has answered (resultCode RESULT_OK), finishing is deferred to the
        // ad callback unless the ad was skipped. Otherwise the screen finishes right away.
        if (this.resultCode == RESULT_OK && !isAdSkipped()) {
            // onInterrupt, the failure paths of the movers and any other caller of finish() all
            // pass through this check.
            showWithCallback("aftersave", buildFinishCallback());
        } else {
            finishWithResult();
        }
    }

    public final ResultCallback<Boolean> buildFinishCallback() {
        // The Boolean from the ad helper is ignored; only savePending decides what happens next.
        return value -> onSaveCompleted(this, value);
    }

    public final void finishWithResult() {
        try {
            this.binding.progressView.stopAnimation();
        } catch (Exception ignored) {
            // Stopping the progress view is best-effort.
        }
        // The caller gets RESULT_OK after the save dialog and RESULT_CANCELED before it.
        setResult(this.resultCode);
        super.finish();
    }

    /**
     * Reached only after onSaveResult has set resultCode to RESULT_OK, so the caller gets
     * RESULT_OK while the history screen opens.
     */
    public final void openHistoryAndFinish() {
        startActivity(new Intent(this.context, HistoryActivity.class));
        // The analytics event records that the history was opened from the "view now" path.
        SensorsTracker.trackActionEvent("RecoveryHistoryDisplay", "source", "RecoveryViewNow");
        finishWithResult();
    }

    @Override
    public void initListeners() {
        // The progress view reports an interrupt request here, and onInterrupt decides whether to
        // finish.
        this.binding.progressView.setInterruptListener(value -> onInterrupt(this, value));
    }

    @Override
    public void initViews() {
        // Starts the move as soon as the views exist; the static single-thread executor runs it
        // off the UI thread.
        executor.execute(() -> runRecoveryTask(this));
    }

    @Override
    public void onAdClosed() {
        // Sets the placement again and hands the same finish callback to a load, so that path also
        // ends in onSaveCompleted.
        setPlacementName("aftersave");
        loadWithCallback(0, buildFinishCallback());
    }

    @Override
    public void onPremiumAdClosed() {
    }

    // Finishes without going through the overridden finish().
    private void superFinish() {
        super.finish();
    }
    @Override
    public InterstitialAdManager getAdsManager() {
        // Created lazily on first use and then kept for the life of this activity.
        if (adsManager == null) {
            adsManager = new InterstitialAdManager(this);
        }
        return adsManager;
    }

    @Override
    public void setPlacementName(String placement) {
        // Does the same as setHostPlacement: both store the placement for this host in the helper.
        InterstitialAdsHelper.setAdsPlacement(this, placement);
    }

    @Override
    public void loadWithRetry(int retryTime) {
        InterstitialAdsHelper.loadAds(this, retryTime);
    }

    @Override
    public void destroyHost() {
        InterstitialAdsHelper.destroyAds(this);
    }

    @Override
    public void setHostPlacement(String placementName) {
        InterstitialAdsHelper.setAdsPlacement(this, placementName);
    }

    @Override
    public void loadWithCallback(int loadNum, ResultCallback<Boolean> loadResult) {
        // Each ad operation below passes this activity as the host to InterstitialAdsHelper.
        InterstitialAdsHelper.loadAdsWithCallback(this, loadNum, loadResult);
    }

    @Override
    public void showWithCallback(String placementName, ResultCallback<Boolean> loadResult) {
        InterstitialAdsHelper.showAdsWithCallback(this, placementName, loadResult);
    }
}
