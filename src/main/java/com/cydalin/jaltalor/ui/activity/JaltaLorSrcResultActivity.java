package com.cydalin.jaltalor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.util.BackgroundExecutor;
import com.cydalin.common.util.LogUtils;
import com.cydalin.common.util.ToastUtils;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.jaltalor.R;
import com.cydalin.jaltalor.api.ImgSpApiUtil;
import com.prirara.common.files.FileUtils;

import java.io.File;

import user.UserManager;
import databinding.ImgEnhanceSrcResultBinding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result screen showing the enhanced image next to the source image, with a compare toggle and a
 * save button. Its input arrives through the static fields, not Intent extras.
 */
public class JaltaLorSrcResultActivity extends CommonBaseViewBindActivity<ImgEnhanceSrcResultBinding> {
    public static String resultImagePath;
    public static long elapsedMillis;
    /**
     * 埋点事件中的来源
     */
    public static String source = "Recover";

    /**
     * The path is stored in a static field, so only one launch's path exists at a time. start()
     * must run before each launch, because finish() clears it.
     */
    public static void start(Activity activity, String imgResultPath, int requestCode) {
        resultImagePath = imgResultPath;
        Intent intent = new Intent(activity, JaltaLorSrcResultActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void bindViews() {
        binding = ImgEnhanceSrcResultBinding.inflate(getLayoutInflater());
    }

    public final void reportEvent(String event) {
        AnalyticsTracker.trackEvent(event, "source", source);
    }

    @Override
    public void finish() {
        resultImagePath = null;
        super.finish();
    }

    /**
     * The back key does nothing, so the screen closes only through the close button or one of the
     * finish() calls below.
     */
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
        // The selected state only picks the argument order for setVisibility. initViews() starts
        // it selected, so the first tap takes the else branch.
        boolean selected = !binding.compareSwitch.isSelected();
        binding.compareSwitch.setSelected(selected);

        if (selected) {
            setVisibility(binding.originalImage, binding.resultImage);
        } else {
            setVisibility(binding.resultImage, binding.originalImage);
        }

        reportEvent("ClickSwitchinAiImageUpscaler");
    }

    public final void downloadImage() {
        // The file copy runs off the UI thread. UI work goes back through runOnUiThread in
        // notifySaveSuccess().
        BackgroundExecutor.execute(this::saveEnhancedImage);
    }

    /**
     * Leading dots are stripped, and ".png" is appended when there is no extension. For example,
     * "..photo" becomes "photo.png".
     */
    public final String buildFileName(String path) {
        String fileName = FileUtils.getFileName(path);
        if (!TextUtils.isEmpty(fileName) && fileName.startsWith(".")) {
            fileName = fileName.replaceAll("^[.]+", ""); // FileUtils.getFileName截取，有可能最前面就是一个.
        }

        String fileExtension = FileUtils.getExtension(fileName);
        if (TextUtils.isEmpty(fileExtension)) {
            fileExtension = ".png"; // 默认保存为png
        }
        if (!fileName.endsWith(fileExtension)) {
            fileName += fileExtension;
        }

        return fileName;
    }

    private void saveEnhancedImage() {
        try {
            // Saves into DCIM/DrFoneEnhance under external storage. If the folder can't be
            // created, the screen closes without a message.
            File saveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), File.separator + Environment.DIRECTORY_DCIM + File.separator + "DrFoneEnhance");

            if (!saveDir.exists() && !saveDir.mkdirs()) {
                finish();
                return;
            }

            String srcPath = ImgSpApiUtil.INSTANCE.getClearPath();
            String fileName = buildFileName(srcPath);
            String targetPath = FileUtils.createTargetPath(saveDir.getPath(), fileName);
            // A null path at either end aborts by closing the screen, with no toast.
            if (targetPath == null || srcPath == null) {
                finish();
                return;
            }
            FileUtils.copyFile(srcPath, targetPath);

            // Registers the copy with the media scanner so it shows up in the gallery.
            MediaScannerConnection.scanFile(getApplication(), new String[]{targetPath}, null, null);

            notifySaveSuccess();
        } catch (Throwable th) {
            th.printStackTrace();
            finish();
        }
    }

    public final void notifySaveSuccess() {
        // This runs on the background thread. Nothing is shown if the activity is already ending.
        if (isEndActivity()) {
            return;
        }
        runOnUiThread(this::showSaveSuccess);
    }

    private void showSaveSuccess() {
        ToastUtils.show(getString(R.string.Save_successfully));
        // Only pro users get the automatic close with RESULT_OK. Everyone else stays on the
        // screen.
        if (isPro()) {
            finishDelayed();
        }
    }

    public final void finishDelayed() {
        if (isEndActivity()) {
            return;
        }
        // Closes after 1000 ms. finishWithResult checks again, since the activity may end during
        // the wait.
        binding.rootView.postDelayed(this::finishWithResult, 1000);
    }

    private void finishWithResult() {
        if (isEndActivity()) {
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean openScreenSaver() {
        return true;
    }

    @Override
    public void initData() {
        try {
            JSONObject analyticJson = new JSONObject();
            analyticJson.put("source", source);
            // Sent in seconds as a string. For example, 2500 ms becomes "2.5".
            analyticJson.put("timeconsuming", elapsedMillis / 1000D + "");

            AnalyticsTracker.trackJsonEvent("AiImageUpscalerResultDisplay", analyticJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListeners() {
        binding.closeButton.setOnClickListener(v -> finish());
        binding.compareSwitch.setOnClickListener(v -> onCompareClicked());
        binding.downloadButton.setOnClickListener(v -> onDownloadClicked());
    }

    @Override
    public void initViews() {
        if (UserManager.getInstance(this).isVip()) {
            binding.proBanner.setVisibility(View.GONE);
        }
        Glide.with(this).load(resultImagePath).n().into(binding.resultImage);
        try {
            // If the source image can't be loaded, the error is only logged and the result image
            // still shows.
            Glide.with(this).load(ImgSpApiUtil.INSTANCE.getClearPath()).n().into(binding.originalImage);
        } catch (Exception e) {
            LogUtils.logError(e);
        }

        binding.compareSwitch.setSelected(true);
    }
}
