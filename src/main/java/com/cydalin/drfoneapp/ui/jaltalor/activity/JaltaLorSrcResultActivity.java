/*
 * Shows an original image beside its enhanced version, lets the user flip between them, and saves
 * the enhanced file to the gallery. The static imagePath is filled by start, and the enhanced path
 * comes from EnhanceResultHolder; initViews loads both, and finish clears imagePath. Saving needs
 * VIP status: without it, JaltaLorVipActivity opens with request 145, and onActivityResult hides
 * the VIP tip once the user is VIP. The copy runs on a worker thread, then a toast shows and the
 * screen closes with RESULT_OK a second later.
 */
package com.cydalin.drfoneapp.ui.jaltalor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.prirara.common.utils.FileUtils;
import com.cydalin.common.user.UserManager;
import com.cydalin.common.utils.Analytics;
import com.cydalin.common.utils.ThreadUtils;
import com.cydalin.drfoneapp.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.databinding.ActivityJaltaLorSrcResultBinding;
import com.cydalin.drfoneapp.ui.enhance.data.EnhanceResultHolder;
import com.cydalin.cydalor.base.ToastManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class JaltaLorSrcResultActivity extends DFBaseViewBindActivity<ActivityJaltaLorSrcResultBinding> {

    /**
     * Public static and shared by all instances; read here only by the analytics calls.
     */
    public static String source = "Recover";
    public static long enhanceDurationMs = 0;

    /**
     * Path of the original image, set by start before launch and nulled in finish; being static, a
     * second launch overwrites it.
     */
    private static String imagePath;

    @Override
    protected void initBinding() {
        binding = ActivityJaltaLorSrcResultBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        // Milliseconds become seconds as a decimal string, e.g. 2500 becomes "2.5" and 0 becomes
        // "0.0".
        params.put("timeconsuming", "" + (enhanceDurationMs / 1000.0));
        Analytics.logEvent("AiImageUpscalerResultDisplay", params);
    }

    /**
     * The empty body keeps the back key from closing the screen; ivBack and the download flow are
     * the ways out.
     */
    @Override
    public void onBackPressed() {
        //禁止返回键退出
    }

    @Override
    public void finish() {
        imagePath = null;
        super.finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListeners() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.btnCompare.setOnClickListener(v -> toggleComparison());
        binding.btnDownload.setOnClickListener(v -> downloadEnhancedImage());
    }

    @Override
    protected void initViews() {
        // VIP users never see the upgrade tip; for others it stays until onActivityResult finds
        // they have become VIP.
        if(UserManager.getInstance(this).isVip()){
            binding.vipTip.setVisibility(View.GONE);
        }
        Glide.a(this).a(imagePath).c().a(binding.ivOriginal);
        Glide.a(this).a(EnhanceResultHolder.INSTANCE.getEnhancedPath()).c().a(binding.ivEnhanced);
        // Starts selected, so the first toggleComparison call clears the flag and swaps the two
        // images with the arguments reversed.
        binding.btnCompare.setSelected(true);//默认高亮对比按钮
    }

    @Override
    protected boolean isSecureWindow() {
        return true;
    }

    private void trackEvent(String eventName) {
        Analytics.logEventParam(eventName, "source", source);
    }

    private void showSuccessAndExit() {
        // Reached from the download worker thread, so the UI work is posted to the UI thread; the
        // one-second delay keeps the toast visible before closing.
        runOnUiThread(() -> {
            ToastManager.getInstance().show(this, getString(2131951653));
            binding.layoutContent.postDelayed(() -> {
                setResult(RESULT_OK);
                finish();
            }, 1000);
        });
    }

    private void downloadEnhancedImage() {
        trackEvent("ClickDownloadEnhancedImage");
        // Non-VIP users are sent to the VIP screen, and the download is not resumed when it
        // returns.
        if(!UserManager.getInstance(getApplicationContext()).isVip()){
            startActivityForResult(new Intent(this,JaltaLorVipActivity.class), 145);
            return;
        }
        ThreadUtils.execute(() -> {
            try {
                // The destination is a subfolder of DCIM on external storage; if it is missing and
                // cannot be created, the screen closes without saving.
                File extDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/DCIM/DrFoneEnhance");
                if (!extDir.exists() && !extDir.mkdirs()) {
                    finish();
                    return;
                }

                String enhancedImagePath = EnhanceResultHolder.INSTANCE.getEnhancedPath();
                String enhancedFileName = buildFileName(enhancedImagePath);
                String enhancedFilePath = FileUtils.resolveFilePath(extDir.getPath(), enhancedFileName);
                // A missing source path or an unresolved destination also closes the screen
                // without saving, leaving its result unset.
                if (enhancedFilePath == null || enhancedImagePath == null) {
                    finish();
                    return;
                }

                FileUtils.copyFile(enhancedImagePath, enhancedFilePath);
                // The media scan makes the copied file show up in the gallery.
                MediaScannerConnection.scanFile(getApplication(), new String[] {enhancedFilePath}, null, null);
                showSuccessAndExit();
            } catch (Throwable e) {
                e.printStackTrace();
                finish();
            }
        });
    }

    /**
     * Toggles between the enhanced and the original image.
     */
    private void toggleComparison() {
        boolean selected = !binding.btnCompare.isSelected();
        binding.btnCompare.setSelected(selected);
        if (selected) {
            swapVisibility(binding.ivEnhanced, binding.ivOriginal);
        } else {
            swapVisibility(binding.ivOriginal, binding.ivEnhanced);
        }
        trackEvent("ClickSwitchinAiImageUpscaler");
    }

    /**
     * The path goes into the static field because the Intent carries no extras; after a successful
     * save the caller gets RESULT_OK for requestCode.
     */
    public static void start(Activity context, String filePath, int requestCode) {
        imagePath = filePath;
        Intent intent = new Intent(context, JaltaLorSrcResultActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    private String buildFileName(String filePath) {
        String fileName = FileUtils.getFileName(filePath);
        // Leading dots are stripped, so "..abc" becomes "abc"; if getFileExtension then finds
        // nothing, ".png" is appended, giving "abc.png".
        if (!TextUtils.isEmpty(fileName) && fileName.startsWith(".")) {
            fileName = fileName.replaceAll("^[.]+", "");
        }
        String extension = FileUtils.getFileExtension(fileName);
        if (TextUtils.isEmpty(extension)) {
            extension = ".png";
        }
        if (!fileName.endsWith(extension)) {
            fileName = fileName + extension;
        }
        return fileName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the VIP screen's request code is handled; the result code is ignored and VIP status
        // is read again.
        if(requestCode == 145 && UserManager.getInstance(this).isVip()){
            binding.vipTip.setVisibility(View.GONE);
        }
    }
}
