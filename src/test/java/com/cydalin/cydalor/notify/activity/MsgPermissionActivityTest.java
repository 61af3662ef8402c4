package com.cydalin.cydalor.notify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.cydalor.MonitorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.shared.AppGlobals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgPermissionActivityTest {

    @Test
    public void notificationAccessIsAskedForAndShownOnceGranted() {
        Application app = ApplicationProvider.getApplicationContext();
        MsgPermissionActivity activity = Robolectric.buildActivity(MsgPermissionActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.binding.tvAllowNotification.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.ivAllowNotification.getVisibility());

        activity.binding.tvAllowNotification.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.NOTIFICATION_LISTENER_DETAIL_SETTINGS", settings.getAction());
        ComponentName listener = new ComponentName(app, MonitorService.class);
        assertEquals(listener.flattenToString(),
                settings.getStringExtra("android.provider.extra.NOTIFICATION_LISTENER_COMPONENT_NAME"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationListenerAccessGranted(listener, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, activity.binding.ivAllowNotification.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.tvAllowNotification.getVisibility());
        assertTrue(activity.permissionStates.get("Notification"));
    }

    @Test
    public void autoStartRowShowsDoneOnceGranted() {
        Application app = ApplicationProvider.getApplicationContext();
        // as the application sets it at start; the vendor check reads it
        AppGlobals.app = app;
        MsgPermissionActivity activity = Robolectric.buildActivity(MsgPermissionActivity.class).setup().get();
        activity.binding.tvAllowAutoStart.performClick();
        app.getSharedPreferences("whats_deleted", Context.MODE_PRIVATE).edit()
                .putBoolean("auto_start_enable", true).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, activity.binding.ivAllowAutoStart.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.tvAllowAutoStart.getVisibility());
    }

    @Test
    public void guideOpensFromThePermissionScreenAndIsShownOnce() {
        Application app = ApplicationProvider.getApplicationContext();
        MsgGuideActivity.shown = null;
        assertEquals(View.VISIBLE, MsgGuideActivity.getVisibility(app));
        MsgPermissionActivity activity = Robolectric.buildActivity(MsgPermissionActivity.class).setup().get();
        activity.binding.tvHowToUse.performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgGuideActivity.class.getName(), guide.getComponent().getClassName());

        MsgGuideActivity shownGuide = Robolectric.buildActivity(MsgGuideActivity.class, guide).setup().get();
        assertEquals(View.GONE, MsgGuideActivity.getVisibility(app));
        MsgGuideActivity.shown = null;
        assertEquals(View.GONE, MsgGuideActivity.getVisibility(app));
        shownGuide.binding.ivBack.performClick();
        assertTrue(shownGuide.isFinishing());
        assertFalse(activity.isFinishing());
    }
}
