package com.cydalin.drfoneapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import billing.core.ChannelConfig;

@RunWith(RobolectricTestRunner.class)
public class AppFirebaseMessagingServiceTest {

    /**
     * A push with a notification part is shown to a free user; tapping it opens the app's start
     * screen, and purchases that follow are counted to the "push" channel.
     */
    @Test
    public void pushMessageIsShownAsNotification() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "Deleted photos found")
                .putExtra("gcm.notification.body", "Tap to look at them");

        Robolectric.buildService(AppFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Deleted photos found", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppStartupActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("push", ChannelConfig.getChannelOrDefault(""));
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("promo", "spring");

        Robolectric.buildService(AppFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
