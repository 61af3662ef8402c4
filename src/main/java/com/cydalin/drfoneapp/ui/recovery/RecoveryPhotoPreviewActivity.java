/*
 * Shows a full-screen photo with its name, size and date, and lets the user recover it or open the
 * enhance flow. initData chooses a PreviewSource from the static PreviewOrigin.current, or falls
 * back to intent extras. loadItem copies the chosen item's path, size, extension and date into the
 * shared file fields, and showFileInfo renders them. Paging next or previous swaps in another item
 * from the source. A successful recovery removes the current item from the source, and finish
 * clears PreviewOrigin.current and the source.
 */
package com.cydalin.drfoneapp.ui.recovery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.prirara.common.utils.FileUtils;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.user.UserManager;
import com.cydalin.common.utils.Analytics;
import com.cydalin.common.utils.ToastUtil;
import com.cydalin.common.utils.preview.PreviewOrigin;
import com.cydalin.common.utils.preview.PreviewSource;
import com.cydalin.drfoneapp.DrfoneApplication;
import com.cydalin.drfoneapp.RecoveryHomeFragment;
import com.cydalin.drfoneapp.RecoveryToolsFragment;
import com.cydalin.drfoneapp.RecycleBinPhotoSource;
import com.cydalin.drfoneapp.databinding.ControlPanelBinding;
import com.cydalin.drfoneapp.databinding.PhotoPreviewBinding;
import com.cydalin.drfoneapp.model.RecoveryRequest;
import com.cydalin.drfoneapp.ui.dialog.RecoverEventDialog;
import com.cydalin.drfoneapp.ui.jaltalor.activity.JaltaLorProgressActivity;
import com.cydalin.drfoneapp.ui.jaltalor.activity.JaltaLorSrcResultActivity;
import com.cydalin.drfoneapp.ui.jaltalor.activity.JaltaLorVipActivity;
import com.cydalin.recovery.DiskInfo;
import com.cydalin.transmore.data.VideoInfo;
import com.cydalin.transmore.ui.user.VipActivity;
import com.cydalin.cydalor.bean.whatsapp.WhatsAppMedia;
import com.cydalin.cydalor.whatsapp.EditDeleteMediaActivity;
import com.cydalin.cydalor.whatsapp.WhatsAppSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecoveryPhotoPreviewActivity extends BasePreviewActivity<PhotoPreviewBinding> {
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Null when no origin is set or the origin matches no case; paging then does nothing.
     */
    private PreviewSource<?> itemSource;

    /**
     * The item that a successful recovery result removes from itemSource.
     */
    private Object currentItem;
    private String filePath;
    /**
     * Kept between items: a loader that cannot read a new size leaves the previous value to be
     * shown.
     */
    private Long fileSize;
    private String fileExt;
    private String fileDate;
    /**
     * Passed into RecoveryRequest; when true the progress screen copies the file instead of
     * renaming it.
     */
    private boolean isCopy = false;
    /**
     * Analytics label read from the WaAnalyseValue extra; the recover click falls back to "View".
     */
    private String analyseSource;


    private boolean hideControlPanel = false;

    /**
     * Glide load failures are caught and printed, so the text fields below are still filled in.
     */
    private void showFileInfo() {

        try {
            Glide.with(this).load(filePath).c().into(binding.ivPhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hideControlPanel) {
            controlPanelBinding.getRoot().setVisibility(View.GONE);
        }

        controlPanelBinding.tvName.setText(FileUtils.getFileName(filePath));
        controlPanelBinding.tvSize.setText(FileUtils.formatSize(fileSize));

        // The shown date is a string resource followed by fileDate.
        String date = getString(2131952273) + fileDate;
        controlPanelBinding.tvTime.setText(date);
    }

    /**
     * With no intent, nothing is loaded and nothing is shown.
     */
    private void showIntentPreview() {
        Intent intent = getIntent();
        if (intent == null) return;
        readIntentExtras(intent);
        showFileInfo();
    }

    /**
     * A non-VIP user is sent to VipActivity with request 145. A VIP user gets the dialog, and only
     * its save action starts recovery with request 146.
     */
    private void onRecoverClick() {
        if (TextUtils.isEmpty(analyseSource)) {
            analyseSource = "View";
        }
        Analytics.logEventWithParam("RecoverClick", "source", analyseSource);

        if (!UserManager.getInstance(getApplicationContext()).isVip()) {
            startActivityForResult(new Intent(DrfoneApplication.getAppContext(), VipActivity.class), 145);
        } else {
            RecoverEventDialog dialog = new RecoverEventDialog(this, choice -> {
                if (choice == CommonBaseDialog.Action.save) {
                    if (TextUtils.isEmpty(fileExt)) {
                        // Gives the progress screen an extension to append when the file name has
                        // none.
                        fileExt = ".jpg";
                    }
                    RecoveryProgressActivity.startFromActivity(this, new RecoveryRequest(this.filePath, this.fileExt, isCopy), 146);
                }
            });
            dialog.show();
        }
    }

    /**
     * The first item shown is whatever itemSource.previous() returns; when that is null only the
     * intent extras are shown. Otherwise the extras are read first for flags such as
     * hideControlPanel and the analytics label, and loadItem then overwrites the file fields.
     */
    private void init() {
        if (itemSource == null) {
            showIntentPreview();
            return;
        }
        currentItem = itemSource.previous();

        if (currentItem == null) {
            showIntentPreview();
        } else {
            readIntentExtras(getIntent());
            loadItem(currentItem);
        }
    }

    @Override
    protected void showNextPage() {
        // Without a source there is nothing to page through.
        if (itemSource == null) return;

        Object o = itemSource.next();
        // When the source returns null a toast is shown and the page stays. Otherwise the base
        // class flips the view before the new item is loaded.
        if (o == null) {
            ToastUtil.show(this, getString(2131951646));
        } else {
            super.showNextPage();
            loadItem(o);
        }
    }

    @Override
    protected void showPreviousPage() {
        if (itemSource == null) return;
        // Mirrors showNextPage, using the source's previous item.
        Object o = itemSource.previous();

        if (o == null) {
            ToastUtil.show(this, getString(2131951646));
        } else {
            super.showPreviousPage();
            loadItem(o);
        }
    }

    @Override
    protected ViewFlipper getViewFlipper() {
        return binding.viewFlipper;
    }

    @Override
    protected void initData() {
        // The VIP tip is visible by default and hidden here for VIP users.
        if (UserManager.getInstance(this).isVip()) {
            binding.vipTip.setVisibility(View.GONE);
        }

        // No origin means the caller passed everything in extras.
        if (PreviewOrigin.current == null) {
            readIntentExtras(getIntent());
            showFileInfo();
            return;
        }
        switch (PreviewOrigin.current) {
            case RecoverySdcardFragment_Photo:
                itemSource = new SdcardPhotoSource(RecoveryHomeFragment.sdcardPhotos);
                break;
            case RecoveryPhotoFragment:
                itemSource = new ScanPhotoSource(PhotoScanResult.photos);
                break;
            case RecycleBinFragment_Photo:
                itemSource = new RecycleBinPhotoSource(RecoveryToolsFragment.recycleBinItems.get());
                break;
            case SocialMediaFragment:
                itemSource = new MediaPreviewSource(WhatsAppSource.mediaItems.get());
                // Both media origins set isCopy, so recovering from them copies the file.
                isCopy = true;
                break;
            case EditDeleteMediaActivity:
                itemSource = new MediaPreviewSource(EditDeleteMediaActivity.mediaItems.get());
                isCopy = true;
                break;
        }

        // An origin with no case leaves itemSource null, and nothing is loaded.
        if (itemSource != null)
            init();

    }

    @Override
    public void finish() {
        super.finish();
        // Cleared so a later preview started without an origin reads its extras instead of reusing
        // this source.
        PreviewOrigin.current = null;
        itemSource = null;
    }

    @Override
    protected void initListeners() {
        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnEnhance.setOnClickListener(v -> {
            Analytics.logEvent("ClickAiImageUpscalerInRecover");
            // Request 147; the start time recorded next is used to work out the enhance duration
            // when the result arrives.
            JaltaLorProgressActivity.start(this, filePath, 147);
            enhanceStartTime = System.currentTimeMillis();
        });

        controlPanelBinding.btnRecover.setOnClickListener(v -> onRecoverClick());
    }

    @Override
    protected void initViews() {
        // The enhance guide decides for itself whether it has already been shown.
        RecoveryPhotoPreviewEnhanceGuideActivity.showIfNeeded(this);
    }

    /**
     * 146 returns from recovery: on success the item is removed from the source, and the result is
     * passed back before closing. 145 (VipActivity) and 148 (JaltaLorSrcResultActivity) re-check
     * VIP to hide the tip. A successful 147 opens the enhance result screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 146) {
            if (resultCode == RESULT_OK) {
                if (itemSource != null)
                    itemSource.remove(currentItem);
            }
            setResult(resultCode);
            finish();
        } else if (requestCode == 145) {
            if (UserManager.getInstance(this).isVip()) {
                binding.vipTip.setVisibility(View.GONE);
            }
        } else if (requestCode == 148) {
            if (UserManager.getInstance(this).isVip()) {
                binding.vipTip.setVisibility(View.GONE);
            }
        } else if (RESULT_OK == resultCode && requestCode == 147) {
            JaltaLorVipActivity.source = "RecoveryEnhance";
            JaltaLorSrcResultActivity.source = "Recover";
            JaltaLorSrcResultActivity.enhanceDuration = (System.currentTimeMillis() - enhanceStartTime);
            JaltaLorSrcResultActivity.start(this, filePath, 148);
        }
    }

    /**
     * Set on each enhance click and read when a 147 result comes back.
     */
    private long enhanceStartTime;

    @Override
    protected void initBinding() {
        binding = PhotoPreviewBinding.inflate(getLayoutInflater());
        // The control panel is bound to the same root view, so its views come from the preview
        // layout.
        controlPanelBinding = ControlPanelBinding.bind(binding.getRoot());
    }

    private ControlPanelBinding controlPanelBinding;

    /**
     * The fields are updated only when the file exists; otherwise the previous item's values stay
     * and are shown. An empty formatted time falls back to the file's last-modified date.
     */
    private void loadWhatsAppMedia(WhatsAppMedia media) {
        try {
            filePath = media.path;
            File file = new File(filePath);
            if (file.exists()) {
                fileSize = file.length();
                fileExt = FileUtils.getExtension(media.name);
                fileDate = dateFormat.format(media.time);
                if (TextUtils.isEmpty(fileDate)) {
                    fileDate = dateFormat.format(new Date(file.lastModified()));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        showFileInfo();
    }

    /**
     * Reads path, size, ext, time and the flags from extras. If the size is 0 or less, or the time
     * is empty, and the file exists, both size and date are taken from the file: a size extra of 0
     * with a time set still replaces the date. A null path makes new File throw; that is caught
     * and printed, and the remaining extras, including iscopy, are not read.
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) return;
        try {
            filePath = intent.getStringExtra("path");

            hideControlPanel = intent.getBooleanExtra("hideControlPanel", false);
            fileSize = intent.getLongExtra("size", 0);
            fileExt = intent.getStringExtra("ext");
            fileDate = intent.getStringExtra("time");
            analyseSource = intent.getStringExtra("WaAnalyseValue");
            if (fileSize <= 0 || TextUtils.isEmpty(fileDate)) {
                File file = new File(filePath);
                if (file.exists()) {
                    fileSize = file.length();
                    fileDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(file.lastModified()));
                }
            }
            isCopy = intent.getBooleanExtra("iscopy", false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadDiskInfo(DiskInfo disk) {
        try {
            filePath = disk.fullpath;
            fileSize = disk.size;
            fileExt = disk.ext;
            // mtime goes to format as a number, which DateFormat treats as milliseconds since the
            // epoch.
            fileDate = dateFormat.format(disk.mtime);
            // The same file fallback as readIntentExtras, applied when the disk record has no size
            // or date.
            if (fileSize <= 0 || TextUtils.isEmpty(fileDate)) {
                File file = new File(filePath);
                if (file.exists()) {
                    fileSize = file.length();
                    fileDate = dateFormat.format(new Date(file.lastModified()));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        showFileInfo();
    }

    /**
     * Chooses a loader by the item's runtime type; an item of any other type only becomes
     * currentItem and shows nothing new. Any non-null item also launches the portrait guide with
     * the "Photo" doc type.
     */
    private void loadItem(Object item) {
        currentItem = item;
        if (item instanceof DiskInfo) {
            loadDiskInfo((DiskInfo) item);
        } else if (item instanceof PhotoScanResult.TrashItem) {
            loadTrashItem((PhotoScanResult.TrashItem) item);
        } else if (item instanceof VideoInfo) {
            loadVideoInfo((VideoInfo) item);
        } else if (item instanceof WhatsAppMedia) {
            loadWhatsAppMedia((WhatsAppMedia) item);
        }
        if (item != null) ViewFlipperGuidePortActivity.launchPortrait(this, getDocType());
    }

    private void loadTrashItem(PhotoScanResult.TrashItem item) {
        try {
            filePath = item.path;
            fileSize = item.size;
            fileExt = item.ext;
            // The trash item's date string is used as it is, without reformatting.
            fileDate = item.date;
            if (fileSize <= 0 || TextUtils.isEmpty(fileDate)) {
                File file = new File(filePath);
                if (file.exists()) {
                    fileSize = file.length();
                    fileDate = dateFormat.format(new Date(file.lastModified()));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        showFileInfo();
    }

    private void loadVideoInfo(VideoInfo item) {
        try {
            filePath = item.path;
            fileSize = item.size;
            fileExt = item.ext;
            // The video's day string is used as the date as it is.
            fileDate = item.day;
            if (fileSize <= 0 || TextUtils.isEmpty(fileDate)) {
                File file = new File(filePath);
                if (file.exists()) {
                    fileSize = file.length();
                    fileDate = dateFormat.format(new Date(file.lastModified()));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        showFileInfo();
    }

    @Override
    protected boolean isSecureWindow() {
        return true;
    }

    @Override
    protected String getDocType() {
        return "Photo";
    }
}
