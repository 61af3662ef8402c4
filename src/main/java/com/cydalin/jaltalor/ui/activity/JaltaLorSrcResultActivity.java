/*
 * Shows an enhancement result, with the source image in ivDim and the enhanced image in ivClear,
 * and saves the enhanced file on request. The caller passes the source path through the static
 * resultImagePath in start(), and finish() clears it again. Saving runs on a background thread: it
 * copies the file from ImageEnhancer into a DCIM subfolder, has the media scanner index it, then
 * returns to the UI thread for a toast. For pro accounts a successful save closes the screen one
 * second later with RESULT_OK, while the close button ends it without setting a result.
 */
package com.cydalin.jaltalor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.util.BackgroundExecutor;
import com.cydalin.jaltalor.R;
import com.cydalin.jaltalor.binding.JaltaLorSrcResultBinding;
import com.cydalin.jaltalor.cloud.ImageEnhancer;

import java.io.File;

import app.analytics.purchase.SensorsTracker;
import app.file.model.FileUtils2;
import app.util.PathUtils2;
import app.util3.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JaltaLorSrcResultActivity extends CommonBaseViewBindActivity<JaltaLorSrcResultBinding> {
    /**
     * Set by start() before launch and read by initViews(); the path travels in this static field
     * rather than in the Intent, and finish() resets it to null.
     */
    public static String resultImagePath;
    /**
     * Read in initData() and reported in seconds, e.g. 2500 becomes "2.5".
     */
    public static long elapsedMillis;
    /**
     * 埋点事件中的来源
     */
    public static String source = "Recover";

    /**
     * Stores the path before the launch, so it is already set when the new activity reads it in
     * initViews().
     */
    public static void start(Activity activity, String imgResultPath, int requestCode) {
        resultImagePath = imgResultPath;
        Intent intent = new Intent(activity, JaltaLorSrcResultActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initBinding() {
        binding = JaltaLorSrcResultBinding.inflate(getLayoutInflater());
    }

    /**
     * Every event sent through here carries the current static source under the "source" key.
     */
    public final void reportEvent(String event) {
        SensorsTracker.trackActionEvent(event, "source", source);
    }

    @Override
    public void finish() {
        resultImagePath = null;
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    public final void onDownloadClicked() {
        reportEvent("ClickDownloadEnhancedImage");
        downloadImage();
    }

    /**
     * 点击比较：切换当前显示的图像
     */
    public final void onCompareClicked() {
        // The selected state only picks the argument order for switchView. initViews() starts
        // it selected, so the first tap takes the else branch.
        boolean selected = !binding.ivSwitch.isSelected();
        binding.ivSwitch.setSelected(selected);

        if (selected) {
            switchView(binding.ivClear, binding.ivDim);
        } else {
            switchView(binding.ivDim, binding.ivClear);
        }

        reportEvent("ClickSwitchinAiImageUpscaler");
    }

    public final void downloadImage() {
        // Runs saveEnhancedImage on BackgroundExecutor, so the file copy stays off the main
        // thread.
        BackgroundExecutor.execute(this::saveEnhancedImage);
    }

    /**
     * Builds the saved name from the last path segment, stripping any leading dots, so ".abc.jpg"
     * becomes "abc.jpg". When the extension comes back empty, ".png" is appended, so "result" is
     * saved as "result.png".
     */
    public final String buildFileName(String path) {
        String fileName = PathUtils2.getFileName(path);
        if (!TextUtils.isEmpty(fileName) && fileName.startsWith(".")) {
            fileName = fileName.replaceAll("^[.]+", ""); // FileUtils.getFileName截取，有可能最前面就是一个.
        }

        String fileExtension = PathUtils2.getExtension(fileName);
        if (TextUtils.isEmpty(fileExtension)) {
            fileExtension = ".png"; // 默认保存为png
        }
        if (!fileName.endsWith(fileExtension)) {
            fileName += fileExtension;
        }

        return fileName;
    }

    /**
     * Runs on the background thread. Any failure ends the activity instead of reporting an error,
     * including a directory that cannot be created or a null path.
     */
    private void saveEnhancedImage() {
        try {
            File saveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), File.separator + Environment.DIRECTORY_DCIM + File.separator + "DrFoneEnhance");

            if (!saveDir.exists() && !saveDir.mkdirs()) {
                finish();
                return;
            }

            // The copy source is the enhanced file from ImageEnhancer, not resultImagePath, which
            // holds the image shown in ivDim.
            String srcPath = ImageEnhancer.INSTANCE.getResultPath();
            String fileName = buildFileName(srcPath);
            String targetPath = FileUtils2.buildTargetPath(saveDir.getPath(), fileName);
            if (targetPath == null || srcPath == null) {
                finish();
                return;
            }
            FileUtils2.copyFile(srcPath, targetPath);

            // Indexes the new file so it shows up in the device gallery without waiting for a
            // media rescan.
            MediaScannerConnection.scanFile(getApplication(), new String[]{targetPath}, null, null);

            notifySaveSuccess();
        } catch (Throwable th) {
            th.printStackTrace();
            finish();
        }
    }

    /**
     * Called from the background thread; skips the toast when the screen is already closing, since
     * the copy can finish after the user has left.
     */
    public final void notifySaveSuccess() {
        if ((isFinishing() || isDestroyed())) {
            return;
        }
        runOnUiThread(this::showSaveSuccess);
    }

    /**
     * Only pro accounts close the screen automatically; others stay on the result until they press
     * close.
     */
    private void showSaveSuccess() {
        ToastUtils.showToast(getString(R.string.Save_successfully), android.widget.Toast.LENGTH_SHORT);
        if (AccountManager.getInstance(this).isPro2()) {
            finishDelayed();
        }
    }

    public final void finishDelayed() {
        if ((isFinishing() || isDestroyed())) {
            return;
        }
        // The screen closes 1000 ms after the toast appears.
        binding.getRoot().postDelayed(this::finishWithResult, 1000);
    }

    private void finishWithResult() {
        // Checked again because the screen may have been closed during the delay.
        if ((isFinishing() || isDestroyed())) {
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    public boolean openScreenSaver() {
        return true;
    }

    @Override
    public void initData() {
        try {
            JSONObject analyticJson = new JSONObject();
            analyticJson.put("source", source);
            analyticJson.put("timeconsuming", elapsedMillis / 1000D + "");

            SensorsTracker.trackEventWithProps("AiImageUpscalerResultDisplay", analyticJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListeners() {
        // Closing here sets no result, so the caller gets the default RESULT_CANCELED; only the
        // pro auto-close path reports RESULT_OK.
        binding.ivClose.setOnClickListener(v -> finish());
        binding.ivSwitch.setOnClickListener(v -> onCompareClicked());
        binding.btnDownload.setOnClickListener(v -> onDownloadClicked());
    }

    @Override
    public void initViews() {
        // Pro accounts see the images without the watermark overlay.
        if (AccountManager.getInstance(this).isPro2()) {
            binding.watermark.setVisibility(View.GONE);
        }
        Glide.with(this).load(resultImagePath).dontAnimate().into(binding.ivDim);
        try {
            // The enhanced image loads in its own try block, so a failure there still leaves the
            // source image shown.
            Glide.with(this).load(ImageEnhancer.INSTANCE.getResultPath()).dontAnimate().into(binding.ivClear);
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.ivSwitch.setSelected(true);
    }
}
