/*
 * Shows one recovered photo at a time, paging through a PreviewLoader obtained from CursorConfig,
 * and offers recovery and AI enhancement of the shown image. initData reads the launch extras,
 * fetches the first item and binds it, and each page turn replaces currentItem before showItem
 * rebinds the views. Recovery and enhancement depend on isVip(): members go through
 * RecoverEventDialog to RecoveryProgressActivity (request 145) or straight to
 * JaltaLorProgressActivity (request 147), while others enter a purchase flow whose outcome arrives
 * in onSuccess or onCancelled. onActivityResult routes each result by request code and then hands
 * every result to VipResultHelper. The static enhanceSource and upscaleClickEvent are reset in
 * both finish and onDestroy.
 */
package com.cydalin.pre2recoveryimpl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.jaltalor.ui.activity.JaltaLorProgressActivity;
import com.cydalin.jaltalor.ui.activity.JaltaLorSrcResultActivity;
import com.cydalin.common.bean.RecoveryPreviewBean;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.ui.recovery.activity.NewbieGuideEnhanceActivity;
import com.cydalin.drfoneapp.ui.recovery.activity.NewbieGuideViewFlipperActivity;
import com.cydalin.drfoneapp.ui.recovery.dialog.RecoverEventDialog;

import app.analytics.purchase.SensorsTracker;
import app.billing.VipResultHelper;
import app.billing.VipResultListener;
import app.cursor.CursorConfig;
import app.recovery.loader.PreviewLoader;
import app.databinding.ActivityPreviewPhotoBinding;
import app.databinding.FileHistoryBinding;
import app.databinding.RecoverItemBinding;
import scan.result.FileShareHelper;
import recoverylist.FileItem;
import app.util3.CrashUtils;
import app.util.PathUtils2;
import billing.core.ChannelConfig;
import app.util.ErrorLogger;
import daemon.connection.util.FileSizeFormatter;
import ui.enhance.EnhancePolicyDialog;

public class PreviewPhotoActivity extends BasePreviewActivity<ActivityPreviewPhotoBinding> implements VipResultListener
{
    /**
     * The item that every view, button and result handler works on; it stays null if the loader
     * yields nothing, so handlers check it before use.
     */
    public RecoveryPreviewBean currentItem;
    public PreviewLoader<?> itemSource;
    public boolean hideControlPanel;
    /**
     * Tracking source sent with the RecoverClick event; onRecoverClick replaces a null or empty
     * value with "View".
     */
    public String analyseValue;
    public RecoverItemBinding infoPanel;
    /**
     * Request code for JaltaLorProgressActivity; only a RESULT_OK that comes back with this code
     * opens the enhancement result screen.
     */
    public final int enhanceRequestCode = 147;
    /**
     * Taken from CursorConfig's descending flag; when true, the history panel with its open and
     * share actions is shown instead of the recovery panel and its recover button.
     */
    public boolean aiEnabled;
    /**
     * Set from the "iscopy" extra and passed into the FileItem handed to RecoveryProgressActivity.
     */
    public boolean isCopy = false;

    /**
     * Static, so a caller can set it before this screen starts; when it is null the result screen
     * gets "Recover" as its source.
     */
    public static String enhanceSource;
    /**
     * Set when the enhancement screen is launched; onActivityResult subtracts it from the current
     * time, e.g. launched at 10000 ms and returned at 13500 ms gives 3500 ms elapsed.
     */
    public long enhanceStartTime;
    public static String upscaleClickEvent;
    /**
     * Main-looper handler for the delayed guide; its pending callbacks are removed in onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Enhancement resumes here only when isVip() is true. Otherwise a cancelled purchase
     * does nothing.
     */
    @Override
    public void onCancelled()
    {
        if (isVip())
        {
            binding.watermark.setVisibility(View.GONE);
            startEnhance();
        }
    }

    @Override
    public void onSuccess()
    {
        // A successful purchase result goes straight on to the enhancement without checking
        // isVip() again.
        startEnhance();
    }


    public boolean isFullScreen()
    {
        return true;
    }

    @Override
    public String getDocType()
    {
        return "Photo";
    }

    @Override
    public FileShareHelper.ShareType getMediaType()
    {
        return FileShareHelper.ShareType.image;
    }

    @Override
    public ViewFlipper createViewFlipper()
    {
        return binding.viewFlipper;
    }

    @Override
    public void onExternalActionResult()
    {
        // Reached only for members through onRecoverClick; the user's choice in the dialog goes to
        // onRecoverDialogResult.
        RecoverEventDialog dialog = new RecoverEventDialog(this, this::onRecoverDialogResult);
        dialog.show();
    }

    public final void showItem(Object o)
    {
        // The argument only serves as a null check: the views are bound from currentItem, so
        // callers must set that field first.
        if (o == null)
        {
            return;
        }
        bindItemViews();
        // Each shown item may also bring up the view-flipper guide for the "Photo" document type.
        NewbieGuideViewFlipperActivity.show(this, getDocType());
    }

    private void onShareClicked(View view)
    {
        if (currentItem == null) return;
        openWithExternalApp(currentItem.path);
    }

    private void onSaveClicked(View view)
    {
        if (currentItem == null)
        {
            return;
        }
        shareItem(currentItem.path);
    }

    private void onBackClicked(View view)
    {
        finish();
    }

    private void onEnhanceButtonClicked(View view)
    {
        onEnhanceClicked();
    }

    private void onRecoverClicked(View view)
    {
        onRecoverClick();
    }

    private void onRecoverDialogResult(CommonBaseDialog.DialogAction action)
    {
        if (action == CommonBaseDialog.DialogAction.OK)
        {
            try
            {
                // Request code 145 brings the outcome back to onActivityResult, which removes the
                // item from the loader on RESULT_OK; a failure to build or launch is reported
                // instead of crashing the screen.
                RecoveryProgressActivity.start(this, new FileItem(currentItem, isCopy, 0), 145);
            }
            catch (Exception e)
            {
                CrashUtils.reportCrash(e);
            }
        }
    }

    @Override
    public void showNextPage()
    {
        if (itemSource == null)
        {
            return;
        }
        RecoveryPreviewBean o = itemSource.loadPreviousPreview();
        // An exhausted loader leaves currentItem and the flipper page as they were and only shows
        // the no-more-content notice.
        if (o == null)
        {
            showNoMoreContent();
            return;
        }
        currentItem = o;
        // currentItem is replaced before the base class flips the page and before showItem, which
        // binds from that field.
        super.showNextPage();
        showItem(currentItem);
    }

    @Override
    public void showPreviousPage()
    {
        if (itemSource == null)
        {
            return;
        }
        RecoveryPreviewBean o = itemSource.loadNextPreview();
        if (o == null)
        {
            showNoMoreContent();
            return;
        }
        currentItem = o;
        super.showPreviousPage();
        showItem(currentItem);
    }

    public final void onEnhanceClicked()
    {
        // When the policy dialog is shown, the enhancement waits until the user taps the button
        // again.
        if (EnhancePolicyDialog.showIfNeeded(this))
        {
            return;
        }
        if (isVip())
        {
            startEnhance();
        }
        else
        {
            // The channel is set before the purchase flow opens; that flow's outcome comes back
            // through onSuccess or onCancelled.
            ChannelConfig.setChannel("RecoveryEnhance");
            showEnhanceDialog(this);
        }
    }

    public final void startEnhance()
    {
        // Falls back to the default event name when no caller set one; the event is tracked even
        // when no item is loaded.
        if (upscaleClickEvent == null)
        {
            upscaleClickEvent = "ClickAiImageUpscalerInRecover";
        }

        SensorsTracker.trackEvent(upscaleClickEvent);
        if (currentItem == null)
        {
            return;
        }
        JaltaLorProgressActivity.start(this, currentItem.path, this.enhanceRequestCode);
        this.enhanceStartTime = System.currentTimeMillis();
    }

    public final void readIntentExtras()
    {
        Intent intent = getIntent();
        if (intent == null)
        {
            return;
        }

        hideControlPanel = intent.getBooleanExtra("hideControlPanel", false);
        analyseValue = intent.getStringExtra("WaAnalyseValue");
        isCopy = intent.getBooleanExtra("iscopy", false);
    }

    @Override
    public void onDestroy()
    {
        // Drops the delayed guide runnable so it can't run after destruction; the static fields
        // are cleared so a later preview starts from the defaults.
        handler.removeCallbacksAndMessages(null);
        enhanceSource = null;
        upscaleClickEvent = null;
        infoPanel = null;
        binding.adViewContainer.removeAllViews();
        super.onDestroy();
    }

    @Override
    public void finish()
    {
        super.finish();
        itemSource = null;
        upscaleClickEvent = null;
        enhanceSource = null;
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every result, whatever its request code, is handed to VipResultHelper, which handles the
        // purchase flow started in showEnhanceDialog.
        VipResultHelper.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void initBinding()
    {
        // infoPanel and presenter bind to views inside the same inflated root, so both must be
        // rebound each time binding is inflated again.
        binding = null;
        infoPanel = null;
        presenter = null;
        binding = ActivityPreviewPhotoBinding.inflate(getLayoutInflater());
        infoPanel = RecoverItemBinding.bind(binding.getRoot());
        presenter = FileHistoryBinding.bind(binding.getRoot());
    }

    @Override
    public void initData()
    {
        // The extras are read first so that isCopy and hideControlPanel are set before the first
        // item is bound.
        readIntentExtras();
        if (isVip())
        {
            binding.watermark.setVisibility(View.GONE);
        }

        itemSource = CursorConfig.INSTANCE.createCursor();
        // The value set here also decides which panel initViews shows and whether initListeners
        // wires the recover button.
        aiEnabled = CursorConfig.INSTANCE.getDescending();

        if (aiEnabled)
        {
            presenter.btnOpen.setOnClickListener(this::onShareClicked);
            binding.ivShare.setVisibility(View.VISIBLE);
            binding.ivShare.setOnClickListener(this::onSaveClicked);
        }

        // Without a loader nothing is shown; a missing loader and an empty first load are reported
        // as non-fatal errors with distinct codes.
        if (itemSource == null)
        {
            ErrorLogger.report(new IllegalStateException("0xRun01"), false);
            return;
        }
        currentItem = itemSource.loadNextPreview();

        if (currentItem == null)
        {
            ErrorLogger.report(new IllegalStateException("0xRun02"), false);
        }
        else
        {
            showItem(currentItem);
        }
    }

    public final void bindItemViews()
    {
        try
        {
            // A failed image load is only printed, so the text fields below are still filled.
            Glide.with(this).load(currentItem.path).fitCenter().into(binding.ivSrc);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (aiEnabled)
        {
            presenter.tvHistoryPath.setText(currentItem.path);
        }
        else
        {
            // The hide flag applies only outside history mode, and there it hides both panels.
            if (hideControlPanel)
            {
                binding.panelRecover.setVisibility(View.INVISIBLE);
                binding.panelHistory.setVisibility(View.INVISIBLE);
            }

            infoPanel.tvName.setText(PathUtils2.getFileName(currentItem.path));
            infoPanel.tvSize.setText(FileSizeFormatter.formatSize(currentItem.size));
            // The time is appended directly after the label resource, with no separator added
            // here.
            String deleteTime = this.getString(R.string.delete_time) + currentItem.time;
            infoPanel.tvDeleteTime.setText(deleteTime);
        }
    }

    public final void onRecoverClick()
    {
        if (TextUtils.isEmpty(analyseValue))
        {
            analyseValue = "View";
        }

        SensorsTracker.trackActionEvent("RecoverClick", "source", analyseValue);
        // Members confirm through RecoverEventDialog; everyone else is sent to launchPicker.
        if (isVip())
        {
            onExternalActionResult();
        }
        else
        {
            launchPicker();
        }
    }

    public void showEnhanceDialog(Activity activity)
    {
        // This activity is passed both as the VipResultListener and as the launching activity.
        VipResultHelper.startVipEnhanceForResult(this, activity);
    }

    @Override
    public void initListeners()
    {
        binding.ivClose.setOnClickListener(this::onBackClicked);
        binding.ivEnhance.setOnClickListener(this::onEnhanceButtonClicked);
        // In history mode the recover button gets no listener.
        if (!aiEnabled)
        {
            infoPanel.btnRecover.setOnClickListener(this::onRecoverClicked);
        }
    }

    @Override
    public void initViews()
    {
        if (aiEnabled)
        {
            binding.panelRecover.setVisibility(View.INVISIBLE);
            binding.panelHistory.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.panelRecover.setVisibility(View.VISIBLE);
            binding.panelHistory.setVisibility(View.INVISIBLE);
        }

        // The enhance guide is deferred by 100 ms and skipped if the screen is already finishing.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (isFinishing())
                {
                    return;
                }
                NewbieGuideEnhanceActivity.show(PreviewPhotoActivity.this);
            }
        }, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Code 145 is the RecoveryProgressActivity result; on RESULT_OK the recovered item is
        // removed from the loader, so paging no longer returns it.
        if (requestCode == 145)
        {
            if (resultCode == RESULT_OK && itemSource != null)
            {
                itemSource.removeCurrent(currentItem);
            }
        }
        else if (requestCode == 161 || requestCode == 148)
        {
            // For codes 161 and 148 (148 is the enhancement result screen), membership is only
            // checked again to hide the watermark; binding may already be gone.
            if (isVip() && binding != null)
            {
                binding.watermark.setVisibility(View.GONE);
            }
        }
        else if (RESULT_OK == resultCode && requestCode == enhanceRequestCode)
        {
            // After a successful enhancement run, the result screen's static source and elapsed
            // time are set before it is started.
            if (currentItem == null)
            {
                return;
            }
            ChannelConfig.setChannel("RecoveryEnhance");
            JaltaLorSrcResultActivity.source = (enhanceSource == null ? "Recover" : enhanceSource);
            JaltaLorSrcResultActivity.elapsedMillis = System.currentTimeMillis() - enhanceStartTime;
            JaltaLorSrcResultActivity.start(this, currentItem.path, 148);
        }
        // Every result, including those handled above, also goes to VipResultHelper and to the
        // base class.
        dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
