/*
 * Base for preview screens that page through files with a ViewFlipper supplied by the subclass,
 * and that add swipe paging, sharing, opening in another app and reward-ad hosting. onCreate
 * stores the flipper from createViewFlipper, and showNextPage and showPreviousPage animate it. For
 * non-VIP users, dispatchTouchEvent passes each touch to handleSwipe, which calls those page
 * methods. onActivityResult reads and resets the inherited previewState, and finish empties the
 * shared RecoveryDataSource.
 */
package com.cydalin.recoverymodule.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBinding;

import com.cydalin.adui.activity.CommonBaseViewBindAdActivity;
import com.cydalin.ads.RewardAdHost;
import com.cydalin.common.R;
import com.cydalin.core.stats.RecoveryStats;
import com.cydalin.foundation.util.ToastUtils;
import com.cydalin.foundation.util.track.EventTracker;
import com.cydalin.preview.FlipAnimations;
import com.cydalin.preview.ShareHelper;
import com.cydalin.preview.ShareHelper.FileType;
import com.cydalin.preview.binding.IncludeTopBarBinding;
import com.cydalin.preview.data.RecoveryDataSource;
import com.cydalin.upgrade.UpgradeNavigator;
import com.cydalin.upgrade.UpgradeSource;

public abstract class BasePreviewActivity<VB extends ViewBinding> extends
        CommonBaseViewBindAdActivity<VB> implements RewardAdHost {
    /**
     * Request code that onActivityResult matches; a result for it closes the screen.
     */
    public final int requestCode = 145;
    public IncludeTopBarBinding presenter;
    public ViewFlipper viewFlipper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null flipper is allowed: both page methods then return without doing anything.
        this.viewFlipper = createViewFlipper();
    }

    public abstract ViewFlipper createViewFlipper();

    public void showNextPage() {
        if (viewFlipper == null)
            return;
        viewFlipper.setInAnimation(FlipAnimations.nextIn());
        viewFlipper.setOutAnimation(FlipAnimations.nextOut());
        viewFlipper.showNext();
    }

    public void showPreviousPage() {
        if (viewFlipper == null)
            return;
        viewFlipper.setInAnimation(FlipAnimations.previousIn());
        viewFlipper.setOutAnimation(FlipAnimations.previousOut());
        viewFlipper.showPrevious();
    }

    @Override
    public void onUpgradeClick() {
        // Records RewardAds as the upgrade source before the upgrade screen opens.
        UpgradeSource.set("RewardAds");
        UpgradeNavigator.open(this.requireContext());
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Dropped before super.onDestroy so the activity no longer holds the top bar binding.
        this.presenter = null;

        super.onDestroy();
    }

    // for swipe to next file
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // VIP users skip swipe handling here, but a touch that no view consumes still reaches
        // onTouchEvent, which calls handleSwipe as well.
        if (!isVip()) {
            if (handleSwipe(ev)) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * X of the last ACTION_DOWN, which ACTION_UP compares against; both touch paths share it.
     */
    public float startX;

    /**
     * Returns true only for an ACTION_UP that moves at least 100 pixels, so other events still
     * reach super. Example: down at x=200 and up at x=320 moves 120 to the right and calls
     * showNextPage; up at x=250 moves only 50, so onSwipeCancelled runs and false is returned.
     */
    public final boolean handleSwipe(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                float endX = ev.getX();
                if (startX < endX && (endX - startX) >= 100) {
                    // to next
                    EventTracker.trackEvent("Swipe", "docu_type", getDocType());
                    showNextPage();
                    return true;
                } else if (startX > endX && (startX - endX) >= 100) {
                    // to previous
                    EventTracker.trackEvent("Swipe", "docu_type", getDocType());
                    showPreviousPage();
                    return true;
                } else {
                    onSwipeCancelled();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Hook for subclasses, called when an ACTION_UP moves less than 100 pixels; it is empty here.
     */
    public void onSwipeCancelled() {
    }

    public abstract String getDocType();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handleSwipe(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void loadRewardAd(String tag, int interval) {
        RewardAdHost.super.loadRewardAd(tag, interval);
    }

    @Override
    public void showRewardAd(String tag, int delay) {
        RewardAdHost.super.showRewardAd(tag, delay);
    }

    @Override
    public void dismissRewardAd() {
        RewardAdHost.super.dismissRewardAd();
    }

    @Override
    public Context requireContext() {
        return this;
    }

    @Override
    public void onRewardAdCount(int count) {
        RewardAdHost.super.onRewardAdCount(count);
    }

    @Override
    public Object getHost() {
        return this;
    }

    @Override
    public void reloadAd() {
        loadAds("Preview");
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void finish() {
        // Cleared after super.finish, so the shared item list is dropped on every close, including
        // the finish in onActivityResult.
        super.finish();
        RecoveryDataSource.INSTANCE.clear();
    }

    /**
     * Parses fileName as a URI and starts a view intent with the wildcard type; any Throwable,
     * such as no app to handle it, is caught and nothing is shown.
     */
    public void openWithExternalApp(String fileName) {
        try {
            Uri uri = Uri.parse(fileName);
            String contentDesc = "*/*";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, contentDesc);
            startActivity(intent);
        } catch (Throwable e) {
        }

    }

    public void openPermissionSettings() {
        UpgradeNavigator.openForResult(this, 161);
    }

    /**
     * Label for the event: audio maps to Audio, image to Photo, and every other type to Video.
     */
    public void shareCurrent(String filename) {
        FileType fileType = getMediaType();
        ShareHelper.share(this.context, filename, fileType);
        EventTracker.trackEvent("ClickShareInPreview", "source",
                fileType == FileType.audio ? "Audio" : (fileType == FileType.image ? "Photo" : "Video"));
    }

    public void showNoMoreContent() {
        ToastUtils.showText(getString(R.string.No_more_content));
    }

    public abstract FileType getMediaType();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, the inherited previewState is recorded in RecoveryStats; the state is
        // then reset to 0 and the same result code is passed on before the screen closes.
        if (requestCode == this.requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                RecoveryStats.INSTANCE.record(this.previewState);
            }
            this.previewState = 0;
            setResult(resultCode);
            finish();
        } else if (requestCode == 161) {
            // After the upgrade screen opened with 161 returns, a reward ad is shown unless the
            // result is OK and the user is now VIP.
            if (resultCode != Activity.RESULT_OK || !isVip()) {
                showRewardAd("Preview", 1);
            }
        } else if (requestCode == 163 && resultCode == Activity.RESULT_OK) {
            // Request 163 with RESULT_OK sets previewState to 1, so a later OK result for 145
            // records it, then calls the subclass hook.
            this.previewState = 1;
            onReturnFromEdit();
        }
    }

    public abstract void onReturnFromEdit();
}
