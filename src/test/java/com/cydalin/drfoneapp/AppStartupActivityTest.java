package com.cydalin.drfoneapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cydalin.billing.ui.activity.VipActivity;
import com.cydalin.cydalor.notify.fragment.NotifyStateHolder;
import com.cydalin.drfoneapp.ui.user.UserCenterActivity;
import com.google.android.material.tabs.TabLayout;

import ads.core.AdsManager;
import app.nativead.AdScene;
import app.nativead.NativeAdPool;
import app.nativead.NativeAdsManager;
import app.recovery.scan.ui.RecoveryHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AppStartupActivityTest {

    private TimeZone zone;

    @Before
    public void setUp() {
        // a user in a Region2 time zone is one the app shows ads to (group B)
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * First run: the privacy terms are agreed to, the unpaid user is shown the VIP offer on the way,
     * and turning it down lands on the main screen with its four tabs, the recovery home first.
     */
    @Test
    public void firstRunReachesTheMainScreen() {
        // the messages tab is one per process: another test may have shown it elsewhere
        NotifyStateHolder.getInstance().setState(null);
        // the phone's shared storage, which the recycle-bin tab checks access to
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        AppStartupActivity splash = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        idle(300);
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        privacy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1000);

        // once the terms are agreed to, the ad SDK is set up, so the ad slots ask it
        assertTrue(AdsManager.INSTANCE.initialized);
        // and the native ads of the lists' ad rows, the recovery home's first, are asked for
        NativeAdPool pool = NativeAdsManager.INSTANCE_APP.getCache();
        assertEquals(AdScene.Recently, pool.scene);
        assertNotNull(pool.adRequest);
        Intent offer = shadowOf(splash).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(RecoveryMainActivity.class, offer.getSerializableExtra("toClass"));

        VipActivity vip = Robolectric.buildActivity(VipActivity.class, offer).setup().get();
        vip.onBackPressed();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);

        Intent main = shadowOf(vip).getNextStartedActivity();
        assertEquals(RecoveryMainActivity.class.getName(), main.getComponent().getClassName());
        RecoveryMainActivity home = Robolectric.buildActivity(RecoveryMainActivity.class, main).setup().get();
        idle(100);
        TabLayout tabs = home.binding.tabLayout;
        assertEquals(4, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        // the first tab is the recovery home
        Fragment first = ((FragmentPagerAdapter) home.binding.viewPager.getAdapter()).getItem(0);
        assertTrue(first instanceof RecoveryHomeFragment && first.isAdded());

        // the avatar at the top opens the user centre
        home.binding.icon.performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back on the main screen closes it, as on any other screen. */
    @Test
    public void backOnTheMainScreenClosesIt() {
        NotifyStateHolder.getInstance().setState(null);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        Robolectric.buildActivity(AppStartupActivity.class).setup();
        RecoveryMainActivity home = Robolectric.buildActivity(RecoveryMainActivity.class).setup().get();
        idle(100);

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
