/*
 * Previews recovered photos one at a time from the ItemProvider held by RecoveryDataSource,
 * stepping with showNext and showPrevious. When the source was filled from history, enhanceEnabled
 * switches to a top bar showing the path and adds enhancement entry points. Otherwise an info
 * panel and a recover button are shown. Recovery goes through a confirm dialog to
 * RecoveryProgressActivity and removes the item on success. Enhancement, directly for premium
 * users or after unlocking, launches the JaltaLor progress screen and then its result screen.
 * Static fields set by callers before launch are cleared in finish and onDestroy.
 */
package com.cydalin.recoverymodule.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.jaltalor.ui.activity.JaltaLorProgressActivity;
import com.cydalin.jaltalor.ui.activity.JaltaLorSrcResultActivity;
import com.cydalin.recoverymodule.R;
import com.cydalin.recoverymodule.ui.dialog.RecoverEventDialog;

import app.core.common.util.ErrorLogger;
import app.core.common.util.ErrorReporter;
import app.core.common.util.track.EventTracker;
import app.core.recovery.FeatureConfig;
import app.core.recovery.MediaTypes;
import app.core.recovery.databinding.ActivityPreviewPhotoBinding;
import app.core.recovery.databinding.IncludeInfoBinding;
import app.core.recovery.databinding.IncludeTopBarBinding;
import app.core.recovery.model.RecoverTask;
import app.core.recovery.preview.ItemProvider;
import app.core.recovery.preview.PreviewItem;
import app.core.recovery.preview.RecoveryDataSource;
import app.core.stats.usage.UsageStats;
import app.core.unlock.UnlockHelper;
import app.core.unlock.UnlockHost;
import app.core.unlock.UnlockSource;
import app.tools.file.format.FormatUtils;
import d.d.a.j_2;

public class PreviewPhotoActivity extends BasePreviewActivity<ActivityPreviewPhotoBinding> implements UnlockHost {
    /**
     * Set in initData from isFromHistory, and initViews and initListeners read it, so they rely on
     * initData having run first.
     */
    public boolean enhanceEnabled;
    public final int enhanceRequestCode = 147;

    public boolean copyEnabled = false;// iscopy 参数
    public boolean hideControlPanel = false;

    /**
     * Taken from RecoveryDataSource in initData and nulled in finish; every navigation call
     * returns early while it is null.
     */
    public ItemProvider<? extends PreviewItem> dataSource;
    /**
     * The item on screen; it stays unchanged when the provider has nothing further, and recover,
     * enhance and the click handlers act on it.
     */
    public PreviewItem currentItem;

    public IncludeInfoBinding infoBinding;// 信息面板

    public static String enhanceClickEvent;// 增强点击事件名
    public static String sourceFrom;// 预览来源

    /**
     * Source for the RecoverClick event, read from the WaAnalyseValue extra and defaulting to View
     * when absent.
     */
    public String waSource;
    /**
     * Set right after the enhance screen is launched; its difference from the success time becomes
     * the result screen's duration.
     */
    public long startTime;

    @Override public void initBinding() {
        // Bindings are cleared first, and the info panel and top bar are bound to the same
        // inflated root, so they exist only after the main binding does.
        binding = null;
        infoBinding = null;
        topBarBinding = null;
        binding = ActivityPreviewPhotoBinding.inflate(getLayoutInflater());
        infoBinding = IncludeInfoBinding.bind(binding.getRoot());
        topBarBinding = IncludeTopBarBinding.bind(binding.getRoot());
    }

    @Override public void initData() {
        readIntentExtras();
        if(isPremium()){
            binding.layoutPremiumTip.setVisibility(View.GONE);
        }

        dataSource = RecoveryDataSource.INSTANCE.getItemProvider();
        // Mirrors the fromHistory flag that HistoryActivity sets, so a preview opened from the
        // history list gets the top-bar and extra-icon actions.
        enhanceEnabled = RecoveryDataSource.INSTANCE.isFromHistory();
        if (enhanceEnabled) {
            topBarBinding.ivTopAction.setOnClickListener(this::onEnhanceViewClick);
            binding.ivExtra.setVisibility(View.VISIBLE);
            binding.ivExtra.setOnClickListener(this::onEnhanceIconClick);
        }
        // The error code is reported and nothing is shown; currentItem stays null.
        if (dataSource == null) {
            ErrorReporter.report("0xR01",null);
            return;
        }
        // The first next() call yields the item shown first.
        currentItem = dataSource.next();
        if (currentItem == null) {
            ErrorReporter.report("0xR02",null);
        } else {
            onPreviewLoaded(currentItem);
        }
    }

    private void onEnhanceIconClick(View v) {
        onExtraAction(currentItem.getPath());
    }

    private void onEnhanceViewClick(View v) {
        onTopBarAction(currentItem.getPath());
    }

    /**
     * Each successful load refreshes the views and offers the swipe guide, which
     * NewbieGuideViewFlipperActivity shows at most once per process.
     */
    public final void onPreviewLoaded(Object obj) {
        if (obj != null) {
            refreshPreview();
            NewbieGuideViewFlipperActivity.show(this, getDocType());
        }
    }

    public final void refreshPreview() {
        try {
            j_2 r = d.d.a.c_2.v(this).s(currentItem.getPath()).j();
            r.y0(binding.ivPhoto);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // History mode uses the top bar title for the full path. Otherwise the info panel is
        // filled, and hideControlPanel from the intent hides both the panel and the top bar.
        if (enhanceEnabled) {
            topBarBinding.tvTitle.setText(currentItem.getPath());
        } else {// 显示信息面板
            if (hideControlPanel) {
                binding.layoutInfo.setVisibility(View.INVISIBLE);
                binding.layoutTopBar.setVisibility(View.INVISIBLE);
            }
            infoBinding.tvName.setText(FormatUtils.getFileName(currentItem.getPath()));
            infoBinding.tvSize.setText(FormatUtils.formatSize(currentItem.getSize()));
            String prfix = getString(R.string.delete_time);
            // The delete time is appended directly after the localized prefix.
            infoBinding.tvDeleteTime.setText(prfix + currentItem.getDeleteTime());
        }
        if (FeatureConfig.isAdEnabled()) {
            showAd("Preview");
        }
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onEnhanceButtonClick(View v) {
        onEnhanceAction();
    }

    private void onRecoverButtonClick(View v) {
        onRecoverAction();
    }

    @Override public void initViews() {

        // Offers the one-time enhance guide before the layout is switched.
        NewbieGuideEnhanceActivity.show(this);

        if (enhanceEnabled) {
            binding.layoutInfo.setVisibility(View.INVISIBLE);
            binding.layoutTopBar.setVisibility(View.VISIBLE);
        } else {
            binding.layoutInfo.setVisibility(View.VISIBLE);
            binding.layoutTopBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void initListeners() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.ivEnhance.setOnClickListener(this::onEnhanceButtonClick);

        // Recovery is offered only outside history mode; in history mode the button gets no
        // listener.
        if (!enhanceEnabled) {// 恢复按钮
            infoBinding.btnRecover.setOnClickListener(this::onRecoverButtonClick);
        }
    }

    @Override public void showPrevious() {
        if (dataSource == null) {
            return;
        }
        // A null from the provider means there is no earlier item, so currentItem is kept and
        // showNoMoreContent is called. Otherwise currentItem is updated before super.showPrevious,
        // so the reload uses the new item.
        PreviewItem lastNext = dataSource.previous();
        if (lastNext == null) {
            showNoMoreContent();
        } else {
            currentItem = lastNext;
            super.showPrevious();
            onPreviewLoaded(currentItem);
        }
    }

    @Override public void showNext() {
        if (dataSource == null) {
            return;
        }
        // Same as showPrevious in the forward direction: null keeps currentItem, otherwise
        // currentItem changes before the base step and the reload.
        PreviewItem nextPrev = dataSource.next();
        if (nextPrev == null) {
            showNoMoreContent();
        } else {
            currentItem = nextPrev;
            super.showNext();
            onPreviewLoaded(currentItem);
        }
    }

    @Override public MediaTypes.FileType getFileType() {
        return MediaTypes.FileType.image;
    }

    @Override public FrameLayout getAdContainer() {
        return binding == null ? null : binding.flAdContainer;
    }

    @Override public ViewFlipper getViewFlipper() {
        return binding.viewFlipper;
    }

    /**
     * Reward-based unlock: usage is recorded with 1 and enhancement starts without a premium
     * check.
     */
    @Override public void onRewardEarned() {
        UsageStats.INSTANCE.record(1);
        startEnhance();
    }

    @Override public void onUnlockRequested() {
        if (isPremium()) {
            binding.layoutPremiumTip.setVisibility(View.GONE);
            startEnhance();
        }else{
            // Non-premium users are sent to purchase with source enhancepreview.
            startPurchase("enhancepreview", 1);
        }
    }

    private void onRecoverDialogResult(CommonBaseDialog.Action which) {
        if (which == CommonBaseDialog.Action.OK) {
            String dst = currentItem.getExtension();
            // An empty extension falls back to .jpg as the destination extension.
            dst = TextUtils.isEmpty(dst) ? ".jpg" : dst;
            try {
                // Request code 145 is matched in onActivityResult to remove the recovered item.
                RecoveryProgressActivity.launch(this,
                        new RecoverTask(currentItem.getPath(), dst, copyEnabled, 0), 145);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    @Override public void finish() {
        // Static hand-off fields are reset, so the next launch uses defaults unless a caller sets
        // them again, as HistoryActivity does before each photo launch.
        super.finish();
        dataSource = null;
        enhanceClickEvent = null;
        sourceFrom = null;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 145) {// 恢复结果
            if (resultCode == Activity.RESULT_OK) {
                if (dataSource != null) {
                    // Only a successful recovery removes the item from the provider; currentItem
                    // still refers to it afterwards.
                    dataSource.remove(currentItem);
                }
            }
        }else if(requestCode == 161){
            if(isPremium()){
                binding.layoutPremiumTip.setVisibility(View.GONE);
            }
        }else if (requestCode == 148) {
            if(isPremium()){
                binding.layoutPremiumTip.setVisibility(View.GONE);
            }
        } else if (Activity.RESULT_OK == resultCode && requestCode == enhanceRequestCode) {
            // 图片增强成功
            UnlockSource.set("RecoveryEnhance");
            // Without a caller-set source, the result screen sees Recover. The duration runs from
            // startTime set in startEnhance: started at 10000 ms and finished at 14500 ms gives
            // 4500. The result screen uses request code 148, and its return hides the premium tip
            // for premium users.
            JaltaLorSrcResultActivity.source = (sourceFrom == null) ? "Recover" : sourceFrom;
            JaltaLorSrcResultActivity.duration = System.currentTimeMillis() - startTime;
            JaltaLorSrcResultActivity.start(this, currentItem.getPath(), 148);
        }
        // The unlock helper and the base class receive every result, including the ones handled
        // above.
        onUnlockResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public String getDocType() {
        return "Photo";
    }

    public final void onRecoverAction() {
        if (TextUtils.isEmpty(waSource)) {
            waSource = "View";
        }
        EventTracker.trackParam("RecoverClick", "source", waSource);

        // Premium users confirm through the dialog; others go to the upgrade flow.
        if (isPremium()) {
            showRecoverDialog();
        } else {
            requestRecoverUpgrade();
        }
    }

    @Override
    public void showRecoverDialog() {
         new RecoverEventDialog(this, this::onRecoverDialogResult).show();
    }

    public final void onEnhanceAction() {
        if (isPremium()) {
            startEnhance();
            return;
        }
        // Non-premium users get unlock options, with the unlock source recorded first.
        UnlockSource.set("RecoveryEnhance");
        showUnlockOptions(this);
    }

    public final void startEnhance() {
        // Falls back to the recovery event name when no caller set one; HistoryActivity sets the
        // history variant before launching.
        if(enhanceClickEvent == null){
            enhanceClickEvent = "ClickAiImageUpscalerInRecover";
        }
        EventTracker.track(enhanceClickEvent);
        JaltaLorProgressActivity.start(this, currentItem.getPath(), enhanceRequestCode);
        startTime = System.currentTimeMillis();
    }

    @Override public boolean isFullScreen() {
        return true;
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // hideControlPanel is applied in refreshPreview, and copyEnabled is passed into each
        // RecoverTask.
        hideControlPanel = intent.getBooleanExtra("hideControlPanel", false);
        waSource = intent.getStringExtra("WaAnalyseValue");
        copyEnabled = intent.getBooleanExtra("iscopy", false);
    }

    @Override public void onDestroy() {
        // Clears the same statics as finish, and empties the ad container before the base
        // teardown.
        sourceFrom = null;
        enhanceClickEvent = null;
        infoBinding = null;
        binding.flAdContainer.removeAllViews();
        super.onDestroy();
    }

    @Override public void onUnlockResult(int requestCode, int resultCode, Intent data) {
        UnlockHelper.handleResult(this, requestCode, resultCode, data);
    }

    @Override public void showUnlockOptions(Activity activity) {
        UnlockHelper.showOptions(this, activity);
    }

    @Override public Object getOwner() {
        return this;
    }

    @Override public Context requireContext() {
        return PreviewPhotoActivity.this;
    }
}
