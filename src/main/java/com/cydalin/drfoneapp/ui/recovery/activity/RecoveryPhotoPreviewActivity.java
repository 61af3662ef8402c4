/*
 * Shows one recovered photo full screen, with its name, size and time, and lets the user page
 * through a list, recover it, enhance it or share it. initData picks a PreviewSource from the
 * static PreviewSourceType.current, or reads the photo from intent extras when no type is set.
 * init, showNextPage and showPreviousPage move previewBean through that source and redraw it with
 * bindPreview. Recovery runs onAnalyseClick, then a VIP check, then the onSourceRetry dialog, then
 * RecoveryProgressActivity under request 145, whose OK result goes back to the source through
 * onRecovered. Enhancement uses request 147, and its OK result opens the result screen under 148.
 * finish clears the static source type and the enhance names.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.prirara.common.utils.FileUtils;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.bean.RecoveryPreviewBean;
import com.cydalin.common.util.Analytics;
import com.cydalin.common.util.DateUtils;
import com.cydalin.common.util.ErrorLogger;
import com.cydalin.common.util.preview.PreviewSource;
import com.cydalin.common.util.preview.PreviewSourceType;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.binding.HistoryPathBinding;
import com.cydalin.drfoneapp.binding.PreviewBinding;
import com.cydalin.drfoneapp.binding.SendFileDetailBinding;
import com.cydalin.drfoneapp.data.FileEntry;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.home.PhotoRecoveryFragment;
import com.cydalin.drfoneapp.ui.home.RecoveryHomeFragment;
import com.cydalin.drfoneapp.ui.home.media.MediaTypes;
import com.cydalin.drfoneapp.ui.home.preview.history.HistoryPreviewSource;
import com.cydalin.drfoneapp.ui.home.preview.sdcard.AdListPreviewSource;
import com.cydalin.drfoneapp.ui.recovery.dialog.RecoverEventDialog;
import com.cydalin.drfoneapp.ui.recycle.RecycleBinFragment;
import com.cydalin.drfoneapp.ui.recycle.preview.RecyclePreviewSource;
import com.cydalin.drfoneapp.ui.scan.filter.PictureScanFilter;
import com.cydalin.drfoneapp.ui.home.preview.social.SocialMediaPreviewSource;
import com.cydalin.jaltalor.ui.activity.JaltaLorProgressActivity;
import com.cydalin.jaltalor.ui.activity.JaltaLorSrcResultActivity;
import com.cydalin.jaltalor.ui.activity.JaltaLorVipActivity;
import com.cydalin.cydalor.whatsapp.EditDeleteMediaActivity;
import com.cydalin.cydalor.whatsapp.MediaListFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;

public class RecoveryPhotoPreviewActivity
        extends BasePreviewActivity<PreviewBinding> {
    /**
     * Public and static; this class only gives it a default in startEnhance and sets it back to
     * null in finish, so any other value lasts for one preview.
     */
    public static String enhanceEventName;
    public static String enhanceSourceName;
    /**
     * The photo on screen now; each page turn replaces it, and the recover, enhance, open and
     * share actions all read it when they run.
     */
    private RecoveryPreviewBean previewBean;
    /**
     * Passed into FileEntry on recovery; the two social-media source types set it to true, and so
     * does the "iscopy" extra.
     */
    private boolean isCopy = false;
    private boolean hideControlPanel = false;
    /**
     * Set only for the History source; bindPreview then shows the full path instead of the send
     * panel, and initListeners skips the send button.
     */
    private boolean isHistory;
    private SendFileDetailBinding panelBinding;
    private PreviewSource<?> previewSource;
    private String analyseSource;
    /**
     * Taken once the enhance screen has been started; onActivityResult subtracts it from the
     * current time to get the elapsed milliseconds.
     */
    private long enhanceStartTime;

    private void startEnhance() {
        if (enhanceEventName == null) {
            enhanceEventName = "ClickAiImageUpscalerInRecover";
        }
        Analytics.logEvent(enhanceEventName);
        JaltaLorProgressActivity.start(this, previewBean.path, 147);
        enhanceStartTime = System.currentTimeMillis();
    }

    /**
     * Glide errors are only printed, so the text fields are still filled when the image fails to
     * load.
     */
    private void bindPreview() {
        try {
            Glide.with(this).load(previewBean.path).c().into(binding.ivSrc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isHistory) {
            binding2.tvPath.setText(previewBean.path);
        } else {
            if (hideControlPanel) {
                panelBinding.sendPanel.setVisibility(View.GONE);
            }
            panelBinding.sendfileinfo.setText(FileUtils.getFileName(previewBean.path));
            panelBinding.sendfilesize.setText(FileUtils.formatSize(previewBean.size));
            // The localised label comes first, then the time string as stored, taken either from
            // the extras or from the file's last-modified date.
            String time = getString(R.string.whatsapp_media_modify_time) + previewBean.time;
            panelBinding.sendFileTime.setText(time);
        }
    }

    private void loadFromIntent() {
        Intent intent = getIntent();
        if (intent == null)
            return;

        readIntentExtras(intent);
        bindPreview();
    }

    /**
     * An empty or missing "WaAnalyseValue" extra is logged as "View"; VIP users go straight to the
     * recover dialog and everyone else is sent to the VIP page.
     */
    private void onAnalyseClick() {
        if (TextUtils.isEmpty(analyseSource)) {
            analyseSource = "View";
        }
        Analytics.logEventParam("RecoverClick", "source", analyseSource);
        if (isVip()) {
            onSourceRetry();
        } else {
            openVip();
        }
    }

    /**
     * The first photo comes from the source's previous(), not next(); when that returns null the
     * intent extras are used instead.
     */
    private void init() {
        if (previewSource == null) {
            loadFromIntent();
        } else {
            previewBean = previewSource.previous();
            if (previewBean == null) {
                loadFromIntent();
            } else {
                showPreviewOnce(previewBean);
            }
        }
    }

    /**
     * A null bean leaves the current photo and previewBean as they are and shows an error toast;
     * otherwise previewBean is set before the flip so the redraw shows the new photo.
     */
    @Override
    protected void showNextPage() {
        if (previewSource == null)
            return;
        RecoveryPreviewBean bean = previewSource.next();
        if (bean == null) {
            showErrorToast();
            return;
        }
        previewBean = bean;
        super.showNextPage();
        showPreviewOnce(previewBean);
    }

    @Override
    protected void showPreviousPage() {
        if (previewSource == null)
            return;
        RecoveryPreviewBean bean = previewSource.previous();
        if (bean == null) {
            showErrorToast();
            return;
        }
        previewBean = bean;
        super.showPreviousPage();
        showPreviewOnce(previewBean);
    }

    @Override
    protected MediaTypes.Type getShareSource() {
        return MediaTypes.Type.image;
    }

    @Override
    protected ViewFlipper createFlipper() {
        return binding.viewFlipper;
    }

    @Override
    protected String getDocType() {
        return "Photo";
    }

    /**
     * Only the save action does anything. A missing extension becomes ".jpg", and any exception
     * from building or starting the recovery is logged, not thrown.
     */
    @Override
    protected void onSourceRetry() {
        new RecoverEventDialog(this, action -> {
            if (action == CommonBaseDialog.Action.save) {
                if (TextUtils.isEmpty(previewBean.ext)) {
                    previewBean.ext = ".jpg";
                }
                try {
                    // Request 145 is the code onActivityResult matches to call onRecovered on the
                    // source.
                    RecoveryProgressActivity.start(this, new FileEntry(previewBean.path, previewBean.ext, isCopy, 0), 145);
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }
        }).show();
    }

    @Override
    public void finish() {
        super.finish();
        // These fields are static, so they are cleared here; otherwise the next preview would
        // reuse this source type and these enhance names.
        PreviewSourceType.current = null;
        previewSource = null;

        enhanceEventName = null;
        enhanceSourceName = null;
    }

    @Override
    protected void initData() {
        if (isVip()) {
            binding.watermark.setVisibility(View.GONE);
        }
        // With no source type set, the photo comes only from the intent and paging does nothing,
        // because previewSource stays null.
        if (PreviewSourceType.current == null) {
            readIntentExtras(getIntent());
            bindPreview();
            return;
        }
        switch (PreviewSourceType.current) {
            case History:
                previewSource = new HistoryPreviewSource(RecoverHistoryDatabase.getDateGroups());
                isHistory = true;
                panelBinding.sendPanel.setVisibility(View.GONE);
                binding2.layoutPath.setVisibility(View.VISIBLE);
                // Both click handlers read previewBean when tapped, so they act on whichever photo
                // is on screen at that moment.
                binding2.btnOpenPath.setOnClickListener(view -> openExternally(previewBean.path));
                binding.ivShare.setVisibility(View.VISIBLE);
                binding.ivShare.setOnClickListener(view -> shareFile(previewBean.path));
                break;
            case RecoverySdcardFragment_Photo:
                previewSource = new AdListPreviewSource(RecoveryHomeFragment.sdcardItems);
                break;
            case RecoveryPhotoFragment:
                // Each case wraps a list held in a static field of another screen, so that list
                // has to be filled before this activity starts.
                previewSource = new PictureScanFilter(PhotoRecoveryFragment.scanResult.getItems());
                break;
            case RecycleBinFragment_Photo:
                previewSource = new RecyclePreviewSource(RecycleBinFragment.companion.getItems());
                break;
            case SocialMediaFragment:
                previewSource = new SocialMediaPreviewSource(MediaListFragment.Companion.getItems());
                // If init falls back to the intent, readIntentExtras may overwrite this with the
                // "iscopy" extra.
                isCopy = true;
                break;
            case EditDeleteMediaActivity:
                previewSource = new SocialMediaPreviewSource(EditDeleteMediaActivity.Companion.getItems());
                isCopy = true;
                break;
            default:
                previewSource = null;
        }
        if (previewSource != null) {
            init();
        }
    }

    @Override
    protected void initListeners() {
        binding.ivClose.setOnClickListener(v -> finish());
        binding.ivEnhance.setOnClickListener(v -> startEnhance());
        if (!isHistory) {
            panelBinding.btnSend.setOnClickListener(v -> onAnalyseClick());
        }
    }

    @Override
    protected void initViews() {
        RecoveryPhotoPreviewEnhanceGuideActivity.showGuideIfNeeded(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 161 and 148 only check VIP status again and hide the watermark if it now holds.
        // Request 147 needs RESULT_OK and then opens the result screen. For example, a start time
        // of 10,000 and a current time of 12,500 give elapsedMillis 2,500.
        if (requestCode == 145) {
            if (resultCode == RESULT_OK) {
                if (previewSource != null) {
                    previewSource.onRecovered(previewBean);
                }
            }
        } else if (requestCode == 161) {
            if (isVip()) {
                binding.watermark.setVisibility(View.GONE);
            }
        } else if (requestCode == 148) {
            if (isVip()) {
                binding.watermark.setVisibility(View.GONE);
            }
        } else if (RESULT_OK == resultCode && requestCode == 147) {
            JaltaLorVipActivity.source = "RecoveryEnhance";
            JaltaLorSrcResultActivity.source = (enhanceSourceName == null ? "Recover" : enhanceSourceName);
            JaltaLorSrcResultActivity.elapsedMillis = System.currentTimeMillis() - enhanceStartTime;
            JaltaLorSrcResultActivity.start(this, previewBean.path, 148);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        panelBinding = null;
    }

    @Override
    protected void initBinding() {
        binding = null;
        panelBinding = null;
        binding2 = null;

        // Both extra bindings attach to the same inflated root, so the send panel and the path row
        // are views inside the one preview layout.
        binding = PreviewBinding.inflate(getLayoutInflater());
        panelBinding = SendFileDetailBinding.bind(binding.getRoot());
        binding2 = HistoryPathBinding.bind(binding.getRoot());
    }

    @Override
    protected boolean shouldSecure() {
        return true;
    }

    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            previewBean = new RecoveryPreviewBean();
            previewBean.path = intent.getStringExtra("path");
            previewBean.size = intent.getLongExtra("size", 0l);
            previewBean.ext = intent.getStringExtra("ext");
            previewBean.time = intent.getStringExtra("time");
            // Fill in missing size or time from the file itself
            if (previewBean.size <= 0 || TextUtils.isEmpty(previewBean.time)) {
                File file = new File(previewBean.path);
                if (file.exists()) {
                    previewBean.size = file.length();
                    previewBean.time = DateUtils.DATE_FORMAT.format(new Date(file.lastModified()));
                    WeakReference<File> ref = new WeakReference<>(file);
                }
            }
            // An exception above, such as new File throwing on a null path, jumps straight to the
            // catch, so these last three fields keep their earlier values.
            hideControlPanel = intent.getBooleanExtra("hideControlPanel", false);

            analyseSource = intent.getStringExtra("WaAnalyseValue");
            isCopy = intent.getBooleanExtra("iscopy", false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Null data is ignored; after redrawing, the paging guide for the "Photo" document type may be
     * shown.
     */
    private void showPreviewOnce(Object data) {
        if (data != null) {
            bindPreview();
            ViewFlipperGuidePortActivity.showGuideIfNeeded(this, getDocType());
        }
    }
}
