package ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydalin.advertisement.ui.activity.RewardedActivity;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.cydalin.common.module.app.AppModuleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ads.inspire.InspireAdDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class RewardedAdHelperTest {

    /** A screen asking for a rewarded ad, as the recovery screens do. */
    static class Host implements RewardHost {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();

        @Override public void onRewardRequest(String rewardKey, int count) { calls.add("request"); }
        @Override public void onRewardVideoRequest(String rewardKey, int count) { calls.add("video"); }
        @Override public void onOverLimit() { calls.add("over"); }
        @Override public void launchRewardActivity(int requestCode) {
            calls.add("launch " + requestCode);
            RewardedAdHelper.startRewardActivity(this, requestCode);
        }
        @NonNull @Override public Context requireContext() { return activity; }
        @NonNull @Override public Object getHostView() { return activity; }
        @Override public void startUpgrade() { calls.add("upgrade"); }
    }

    @Test
    public void aRewardedAdIsAskedForAndWithoutAnAdThePageLetsTheUserLeaveUnrewarded() {
        Host host = new Host();
        RewardedAdHelper.requestRewardAd(host, "Recover", 1);
        ((InspireAdDialog) ShadowDialog.getLatestDialog()).binding.btnOk.performClick();

        assertEquals(List.of("launch 164"), host.calls);
        Intent intent = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals(RewardedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Recover", RewardedActivity.placementName);

        RewardedActivity page = Robolectric.buildActivity(RewardedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The ad SDK serves no ad: the page shows its message and close button, and gives no reward.
        assertTrue(page.rewardGranted);
        assertEquals(View.VISIBLE, page.binding.ivBack.getVisibility());
        assertEquals(View.VISIBLE, page.binding.tvError.getVisibility());
        assertTrue(page.earnedRewards.isEmpty());

        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void beforeTheAdFailsBackDoesNotLeave() {
        Host host = new Host();
        RewardedAdHelper.startRewardActivity(host, 163);
        Intent intent = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        RewardedActivity page = Robolectric.buildActivity(RewardedActivity.class, intent).create().get();

        page.onBackPressed();
        assertFalse(page.rewardGranted);
        assertFalse(page.isFinishing());
    }

    @Test
    public void anAdClosedBeforeItsRewardLetsTheUserLeaveUnrewarded() {
        Host host = new Host();
        RewardedAdHelper.startRewardActivity(host, 163);
        Intent intent = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        RewardedActivity page = Robolectric.buildActivity(RewardedActivity.class, intent).create().get();
        ClosedAd ad = new ClosedAd();
        page.createLoadCallback().onAdLoaded(ad);
        // the user closes the ad before it has played to its end
        ad.callback.onAdDismissedFullScreenContent();

        assertTrue(page.earnedRewards.isEmpty());
        assertEquals(View.VISIBLE, page.binding.ivBack.getVisibility());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    /** The ad network's part: an ad that is shown and then closed by the user. */
    private static class ClosedAd extends RewardedAd {
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
        }
    }

    @Test
    public void theOverLimitDialogLeadsToTheUpgrade() {
        Host host = new Host();
        RewardedAdHelper.showOverLimitDialog(host);
        ((app.ui.dialog.wsid.ContentDialog) ShadowDialog.getLatestDialog()).binding.btnOk.performClick();
        assertEquals(List.of("upgrade"), host.calls);
    }
}
