/*
 * Shows a photo full-screen and lets the user page through nearby items, recover it, enhance it,
 * or open and share it from history. setupPreview picks a PreviewDataSource from the static
 * PreviewSource.current and the matching shared holder; when no source is set, it builds the bean
 * from intent extras instead. Each page change stores the returned bean in previewBean, and every
 * action reads that field. Recovery launches RecoveryProgressActivity under request code 145, and
 * a successful result removes the bean from the data source. Enhancement chains
 * JaltaLorProgressActivity (147) into JaltaLorSrcResultActivity (148). finish resets
 * PreviewSource.current, sourceName and eventName so the next preview does not inherit them.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.bean.RecoveryPreviewBean;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.recovery.dialog.RecoverEventDialog;
import com.cydalin.jaltalor.ui.activity.JaltaLorProgressActivity;
import com.cydalin.jaltalor.ui.activity.JaltaLorSrcResultActivity;
import com.cydalin.cydalor.whatsapp.EditDeleteMediaActivity;

import lib.files.core.util.FileUtils;
import lib.suite.base.state.ResultHandler;
import lib.suite.common.util.DateUtils;
import lib.suite.common.util.ExceptionReporter;
import lib.suite.common.util.analytics.AnalyticsTracker;
import lib.suite.common.util.preview.PreviewDataSource;
import lib.suite.common.util.preview.PreviewSource;
import lib.suite.recovery.databinding.ActivityPreviewPhotoBinding;
import lib.suite.recovery.databinding.PreviewController;
import lib.suite.recovery.databinding.PreviewPhotoInfoBinding;
import lib.suite.recovery.model.RecoveryRequest;
import lib.suite.recovery.ui.bin.RecycleBinHolder;
import lib.suite.recovery.ui.bin.source.RecycleBinDataSource;
import lib.suite.recovery.ui.scan.AdSwitch;
import lib.suite.recovery.ui.scan.holder.PhotoScanHolder;
import lib.suite.recovery.ui.scan.holder.SdcardDataHolder;
import lib.suite.recovery.ui.scan.share.ShareHelper.MediaType;
import lib.suite.recovery.ui.scan.source.history.HistoryDataSource;
import lib.suite.recovery.ui.scan.source.photo.PhotoDataSource;
import lib.suite.recovery.ui.scan.source.sdcard.SdcardDataSource;
import lib.suite.recovery.ui.scan.source.social.SocialMediaDataSource;
import lib.suite.social.holder.SocialMediaHolder;
import lib.suite.vip.ActivityHost;
import lib.suite.vip.AdConfig;
import lib.suite.vip.HostResultHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;

public class PreviewPhotoActivity extends BasePreviewActivity<ActivityPreviewPhotoBinding> implements ActivityHost {
    /**
     * Paging source for the current preview. It is null when the preview came from intent extras;
     * then next and previous do nothing and init falls back to loadFromIntent.
     */
    public PreviewDataSource<?> dataLoader;
    /**
     * Bean currently on screen. The recover, open, share and enhance actions all read its path, so
     * it must be set before any of them run.
     */
    public RecoveryPreviewBean previewBean;
    /**
     * Set from the "hideControlPanel" extra. When true, bindPreviewInfo hides both the recover and
     * history panels for non-history previews.
     */
    public boolean hideControlPanel = false;
    /**
     * True only for the History source. It switches the listeners, the panels and the info binding
     * to the history layout.
     */
    public boolean isHistory;
    public PreviewPhotoInfoBinding bottomBinding;
    /**
     * Passed to RecoveryRequest when recovering. The social-media sources set it, and so does the
     * "iscopy" extra.
     */
    public boolean copyMode = false;
    public String waAnalyseValue;
    /**
     * Wall-clock start of the current enhancement, read back when the 147 result arrives to
     * compute enhanceDuration.
     */
    public long enhanceStartTime;

    /**
     * Static so a caller can set it before launching. It becomes JaltaLorSrcResultActivity.source,
     * or "Recover" when null, and is cleared in finish and onDestroy.
     */
    public static String sourceName;
    /**
     * Analytics event sent when enhancing. It falls back to a fixed default when unset and is
     * cleared in finish and onDestroy.
     */
    public static String eventName;

    @Override
    public void initBinding() {
        binding = null;
        bottomBinding = null;
        previewController = null;
        binding = ActivityPreviewPhotoBinding.inflate(getLayoutInflater());
        // All three bindings attach to the same inflated root, so bottomBinding and
        // previewController refer to views inside binding's layout.
        bottomBinding = PreviewPhotoInfoBinding.bind(binding.getRoot());
        previewController = PreviewController.bind(binding.getRoot());
    }

    @Override
    public void showNextPage() {
        // Without a data source, paging does nothing. A null bean keeps the current preview
        // unchanged and shows an error toast.
        if (dataLoader == null) return;
        RecoveryPreviewBean bean = dataLoader.next();
        if (bean == null) {
            showErrorToast();
            return;
        }
        // The new bean is stored before showPreviewIfReady so the rebinding reads the new item's
        // path, size and time.
        previewBean = bean;
        super.showNextPage();
        showPreviewIfReady(previewBean);
    }

    @Override
    public void showPreviousPage() {
        if (dataLoader == null) return;
        RecoveryPreviewBean bean = dataLoader.previous();
        if (bean == null) {
            showErrorToast();
            return;
        }

        // Mirrors showNextPage, moving backwards through the same data source.
        previewBean = bean;
        super.showPreviousPage();
        showPreviewIfReady(previewBean);
    }

    @Override
    public MediaType getPreviewType() {
        return MediaType.image;
    }


    @Override
    public ViewFlipper createViewFlipper() {
        return binding.viewFlipper;
    }

    @Override
    public Context requireContext() {
        return this;
    }

    @Override
    public void setupPreview() {
        // The VIP badge is hidden up front for premium users, and again after the 148 and 161
        // results.
        if (isPremium()) {
            binding.vipBadge.setVisibility(View.GONE);
        }

        // With no preview source, the bean comes only from intent extras and is bound directly,
        // with no data source and no paging.
        if (PreviewSource.current == null) {
            readIntentExtras(getIntent());
            bindPreviewInfo();
            return;
        }
        // Each case wraps the item list left in the shared holder, database or companion of the
        // screen that opened the preview.
        switch (PreviewSource.current) {
            case History:
                // History is the only source that sets isHistory. It wires the open and share
                // buttons here instead of the recover button in initListeners.
                dataLoader = new HistoryDataSource(RecoverHistoryDatabase.getDateGroups());
                isHistory = true;

                previewController.openButton.setOnClickListener(this::onFirstActionClick);

                binding.shareButton.setVisibility(View.VISIBLE);
                binding.shareButton.setOnClickListener(this::onSecondActionClick);
                break;
            case RecycleBinFragment_Photo:
                dataLoader = new RecycleBinDataSource(RecycleBinHolder.shared.getItems());
                break;
            case SocialMediaFragment:
                dataLoader = new SocialMediaDataSource(SocialMediaHolder.shared.getItems());
                // Social-media items set copyMode, which is passed on to the recovery request.
                copyMode = true;
                break;
            case EditDeleteMediaActivity:
                dataLoader = new SocialMediaDataSource(EditDeleteMediaActivity.Companion.getMediaItems());
                copyMode = true;
                break;
            case RecoverySdcardFragment_Photo:
                dataLoader = new SdcardDataSource(SdcardDataHolder.photos);
                break;
            case RecoveryPhotoFragment:
                dataLoader = new PhotoDataSource(PhotoScanHolder.shared.getItems());
                break;
            default:
                // Any other source leaves dataLoader null and skips init, so no bean is loaded
                // here.
                dataLoader = null;
                break;
        }
        if (dataLoader != null) {
            init();
        }
    }

    @Override
    public boolean showBottomBar() {
        return true;
    }

    @Override
    public String getDocumentType() {
        return "Photo";
    }

    @Override
    public void reloadContent() {
        // Only asks for confirmation; recovery itself starts in onRecoverDialogResult on OK.
        new RecoverEventDialog(this, this::onRecoverDialogResult).show();
    }

    private void onRecoverDialogResult(CommonBaseDialog.Action result) {
        if (result == CommonBaseDialog.Action.OK) {
            // Items with no extension are recovered as ".jpg", and the bean itself is updated.
            if (TextUtils.isEmpty(previewBean.ext)) {
                previewBean.ext = ".jpg";
            }

            try {
                // Request code 145 is matched in onActivityResult to drop the recovered item from
                // the source. The photo path passes 0 as the last argument where the video preview
                // passes 1.
                RecoveryProgressActivity.launch(this,
                        new RecoveryRequest(previewBean.path, previewBean.ext, copyMode, 0), 145);
            } catch (Exception ex) {
                ExceptionReporter.report(ex);
            }
        }
    }

    private void onFirstActionClick(View v) {
        openWithExternalApp(previewBean.path);
    }

    private void onSecondActionClick(View v) {
        shareFile(previewBean.path);
    }

    @Override
    public void finish() {
        // The shared statics are cleared after super.finish, so a later launch without a source
        // falls back to intent extras.
        super.finish();

        PreviewSource.current = null;
        dataLoader = null;
        sourceName = null;
        eventName = null;
    }

    @Override
    public void onEnhanceButtonClick() {
        // Premium users enhance at once; others are shown a rewarded ad with the placement
        // "enhancepreview".
        if (isPremium()) {
            binding.vipBadge.setVisibility(View.GONE);

            enhanceImage();
        } else {
            showRewardedAd("enhancepreview", 1);
        }
    }


    public final void enhanceImage() {
        if (eventName == null) {
            eventName = "ClickAiImageUpscalerInRecover";
        }
        AnalyticsTracker.trackEvent(eventName);
        // Uses request code 147. The timestamp is taken right after the launch call and is used
        // for the duration reported in onActivityResult.
        JaltaLorProgressActivity.startForResult(this, previewBean.path, 147);
        enhanceStartTime = System.currentTimeMillis();
    }

    /**
     * Builds a fresh bean from the extras. If the size is 0 or less, or the time is empty, both
     * are read from the file when it exists, e.g. size 0 becomes file.length() and the time
     * becomes the formatted lastModified. Any exception is printed and keeps the fields set so
     * far.
     */
    public final void readIntentExtras(Intent data) {
        if (data == null) return;
        try {
            previewBean = new RecoveryPreviewBean();
            previewBean.path = data.getStringExtra("path");
            previewBean.size = data.getLongExtra("size", 0L);
            previewBean.ext = data.getStringExtra("ext");
            previewBean.time = data.getStringExtra("time");

            if (previewBean.size <= 0 || TextUtils.isEmpty(previewBean.time)) {
                File file = new File(previewBean.path);
                if (file.exists()) {
                    previewBean.size = file.length();
                    previewBean.time = DateUtils.DEFAULT_FORMAT.format(new Date(file.lastModified()));

                    new WeakReference<>(file);
                }
            }
            hideControlPanel = data.getBooleanExtra("hideControlPanel", false);
            waAnalyseValue = data.getStringExtra("WaAnalyseValue");
            // Read last, so an exception in the file lookup above leaves copyMode,
            // hideControlPanel and waAnalyseValue at their earlier values.
            copyMode = data.getBooleanExtra("iscopy", false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnhanceConfirmed() {
        // Records state 1 in the shared ResultHandler before enhancing. The plain onEnhanceAction
        // path does not set it.
        ResultHandler.INSTANCE.setState(1);
        enhanceImage();
    }

    /**
     * Starts on the item returned by previous(). If the source yields null, the preview is built
     * from intent extras instead.
     */
    public final void init() {
        if (dataLoader == null) {
            loadFromIntent();
            return;
        }

        previewBean = dataLoader.previous();
        if (previewBean == null) {
            loadFromIntent();
        } else {
            showPreviewIfReady(previewBean);
        }
    }

    @Override
    public void initListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.enhanceButton.setOnClickListener(this::onEnhanceClick);

        // isHistory is set by setupPreview. History previews leave the recover button without a
        // listener, because their actions are wired there.
        if (!isHistory) {
            bottomBinding.recoverButton.setOnClickListener(this::onInfoClick);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onInfoClick(View v) {
        onRecoverClick();
    }

    private void onEnhanceClick(View v) {
        onEnhanceAction();
    }

    /**
     * Non-premium users are sent to the storage permission request through HostResultHelper
     * instead of enhancing.
     */
    public final void onEnhanceAction() {
        if (isPremium()) {
            enhanceImage();
        } else {
            requestStoragePermission(this);
        }
    }

    @Override
    public void initViews() {
        NewbieGuideEnhanceActivity.show(this);
        // INVISIBLE rather than GONE keeps the hidden panel's layout space.
        if (isHistory) {
            binding.recoverPanel.setVisibility(View.INVISIBLE);
            binding.historyPanel.setVisibility(View.VISIBLE);
        } else {
            binding.recoverPanel.setVisibility(View.VISIBLE);
            binding.historyPanel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Object getHostObject() {
        return this;
    }

    /**
     * Code 145 with OK removes the recovered bean from the source. Codes 161 and 148 re-check
     * premium to hide the badge. Code 147 with OK chains into the enhancement result screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 145) {
            if (resultCode == RESULT_OK) {
                if (dataLoader != null) {
                    dataLoader.remove(previewBean);
                }
            }
        } else if (requestCode == 161) {
            if (isPremium()) {
                binding.vipBadge.setVisibility(View.GONE);
            }
        } else if (requestCode == 148) {
            if (isPremium()) {
                binding.vipBadge.setVisibility(View.GONE);
            }
        } else if (resultCode == RESULT_OK && requestCode == 147) {
            AdConfig.source = "RecoveryEnhance";
            JaltaLorSrcResultActivity.source = sourceName == null ? "Recover" : sourceName;
            // Elapsed time since enhanceImage, e.g. a start at 10000 ms and a result at 13500 ms
            // give 3500 ms.
            JaltaLorSrcResultActivity.enhanceDuration = System.currentTimeMillis() - enhanceStartTime;
            JaltaLorSrcResultActivity.startForResult(this, previewBean.path, 148);
        }
        // Runs for every request code, including the ones handled above, before the framework's
        // own handling.
        dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        HostResultHelper.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void requestStoragePermission(Activity activity) {
        HostResultHelper.requestStoragePermission(this, activity);
    }

    @Override
    public void onDestroy() {
        // The statics are cleared here as well as in finish. bottomBinding is dropped and the ad
        // views removed before super.onDestroy.
        sourceName = null;
        eventName = null;

        bottomBinding = null;
        binding.adContainer.removeAllViews();
        super.onDestroy();
    }

    /**
     * A null bean does nothing. Otherwise the info is rebound and the flipper guide is shown for
     * type "Photo".
     */
    public final void showPreviewIfReady(Object o) {
        if (o != null) {
            bindPreviewInfo();
            NewbieGuideViewFlipperActivity.show(this, getDocumentType());
        }
    }

    public final void bindPreviewInfo() {
        try {
            // An exception thrown while starting the Glide load is printed and does not stop the
            // text binding below.
            Glide.with(this)
                    .load(previewBean.path)
                    .j()
                    .into(binding.photoView);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // History shows the full path; other sources show the file name, the formatted size, and
        // the time behind a string-resource label.
        if (isHistory) {
            previewController.pathText.setText(previewBean.path);
        } else {
            if (hideControlPanel) {
                binding.recoverPanel.setVisibility(View.INVISIBLE);
                binding.historyPanel.setVisibility(View.INVISIBLE);
            }

            bottomBinding.nameText.setText(FileUtils.getFileName(previewBean.path));
            bottomBinding.sizeText.setText(FileUtils.formatFileSize(previewBean.size));

            String formatDetailsTime = getString(2131952297) + previewBean.time;
            bottomBinding.timeText.setText(formatDetailsTime);
        }
        // The native ad is requested on each bind, which means on every page change, while
        // AdSwitch is enabled.
        if (AdSwitch.isEnabled()) {
            loadNativeAd("Preview");
        }
    }

    /**
     * Does nothing when the activity has no intent; otherwise reads the extras and binds them.
     */
    public final void loadFromIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        readIntentExtras(intent);
        bindPreviewInfo();
    }

    public final void onRecoverClick() {
        // An empty source value is reported as "View".
        if (TextUtils.isEmpty(waAnalyseValue)) {
            waAnalyseValue = "View";
        }
        AnalyticsTracker.trackEventWithParam("RecoverClick", "source", waAnalyseValue);

        // Premium users get the recover dialog; others are sent to the upgrade page.
        if (isPremium()) {
            reloadContent();
        } else {
            openUpgradePage();
        }
    }
}
