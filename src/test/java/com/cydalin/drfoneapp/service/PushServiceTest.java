package com.cydalin.drfoneapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class PushServiceTest {

    @Test
    public void startPostsForegroundNotificationThatOpensTheApp() {
        PushService service = Robolectric.buildService(PushService.class).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = shadowOf(manager).getNotification(81);
        assertNotNull(notification);
        assertEquals(service.channelId, notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(service.channelId));
        assertEquals(service.getString(R.string.app_one_click_root_name),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(service.getString(R.string.push_content),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // It cancels on tap and keeps alerting; startForeground adds its own flag.
        assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT | Notification.FLAG_FOREGROUND_SERVICE,
                notification.flags);
        assertSame(notification, shadowOf(service).getLastForegroundNotification());
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals("com.cydalin.drfoneapp.AppStartupActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
