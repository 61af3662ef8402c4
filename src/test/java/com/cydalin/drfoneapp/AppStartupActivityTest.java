package com.cydalin.drfoneapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.cydalin.billing.ui.activity.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartupActivityTest {

    /**
     * First run: the privacy terms are agreed to, the unpaid user is shown the VIP offer on the way,
     * and turning it down lands on the main screen with its tabs.
     */
    @Test
    public void firstRunReachesTheMainScreen() {
        AppStartupActivity splash = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        idle(300);
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        privacy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1000);

        Intent offer = shadowOf(splash).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(AppMainActivity.class, offer.getSerializableExtra("toClass"));

        VipActivity vip = Robolectric.buildActivity(VipActivity.class, offer).setup().get();
        vip.onBackPressed();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);

        Intent main = shadowOf(vip).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), main.getComponent().getClassName());
        AppMainActivity home = Robolectric.buildActivity(AppMainActivity.class, main).setup().get();
        assertNotNull(home.findViewById(R.id.tab_layout));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
