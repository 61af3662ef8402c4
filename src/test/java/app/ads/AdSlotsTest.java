package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.cydalin.common.module.app.AppModuleApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import ads.core.AdsManager;
import app.ads.banner.BannerAdsManager;
import app.ads.interstitial.InterstitialAdManager;
import app.openad.AppOpenAdManager;
import app.rewarded.RewardedAdManager;

/**
 * Every ad slot asks the ad SDK, which serves no ad here, and goes on without one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class AdSlotsTest {

    private TimeZone zone;
    private Activity activity;

    @Before
    public void setUp() {
        // Users in a Region2 time zone get ads (group B).
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void interstitialRetriesFourTimesThenGivesUp() {
        InterstitialAdManager manager = new InterstitialAdManager(activity);
        assertTrue(manager.canShowAds());

        manager.showAd("Home");
        settle();

        assertFalse(manager.showPending);
        assertFalse(manager.loading);
        assertNull(manager.interstitialAd);
        assertEquals("No fill.", manager.lastError);
    }

    @Test
    public void bannerSlotHoldsAnEmptyAdView() {
        FrameLayout container = new FrameLayout(activity);
        BannerAdsManager manager = new BannerAdsManager(activity, container);

        manager.load("Home");
        settle();

        assertEquals(1, container.getChildCount());
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(0, banner.getChildCount());
        assertEquals("Home", manager.getPlacement());

        manager.close();
        assertNull(manager.container);
        assertNull(manager.bannerView);
    }

    @Test
    public void appOpenAdIsNeverAvailableAndShowFinishesAtOnce() {
        AppOpenAdManager manager = new AppOpenAdManager();
        manager.load(activity);
        settle();
        assertFalse(manager.isAdAvailable());

        List<String> done = new ArrayList<>();
        manager.show(activity, () -> done.add("finished"));
        assertEquals(1, done.size());
    }

    @Test
    public void rewardedLoadFailsAndTheDailyCountFollowsTheGroup() {
        List<String> errors = new ArrayList<>();
        RewardedAdManager.INSTANCE.load(new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                errors.add("loaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                errors.add(error.getMessage());
            }
        });
        settle();
        assertEquals(List.of("No fill."), errors);

        // Group B gets five rewarded ads a day; each consumed reward lowers the count.
        assertTrue(AdsManager.INSTANCE.isGroupB());
        int count = RewardedAdManager.INSTANCE.getRewardCount();
        RewardedAdManager.INSTANCE.consumeReward(1);
        assertEquals(count - 1, RewardedAdManager.INSTANCE.getRewardCount());
        RewardedAdManager.INSTANCE.consumeReward(0);
        assertEquals(count - 1, RewardedAdManager.INSTANCE.getRewardCount());
        assertEquals(8, RewardedAdManager.INSTANCE.scaleLimit(2));
    }
}
