package com.cydalin.mobilego.notificationmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.mobile.core.notification.NotificationStore;
import lib.core.common.notify.NotificationAppStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationManagerTest {

    Context context;

    @Before
    public void setUp() {
        NotificationStore.instance = null;
        NotificationAppStore.instance = null;
        context = ApplicationProvider.getApplicationContext();
        install("com.example.chat");
        install("com.example.news");
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    static StatusBarNotification posted(String packageName, int id, String title, int flags) {
        Notification notification = new Notification();
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, title + " text");
        notification.flags = flags;
        return new StatusBarNotification(packageName, packageName, id, null, 10000, 0, 0, notification,
                Process.myUserHandle(), System.currentTimeMillis());
    }

    /**
     * Notification manager: once switched on, notifications of the apps not allowed to show their
     * own are gathered in the manager's list (an allowed app's and an ongoing one stay out), and
     * "clear all" empties it.
     */
    @Test
    public void gathersNotificationsOfAppsNotAllowedAndClearsThem() {
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                context.getPackageName() + "/" + NotificationListener.class.getCanonicalName());
        ActivityController<NotificationManageSettings> settings =
                Robolectric.buildActivity(NotificationManageSettings.class).setup();
        settings.get().findViewById(R.id.toggle).performClick();
        assertEquals(View.GONE, settings.get().findViewById(R.id.mask).getVisibility());
        GridView grid = (GridView) settings.get().findViewById(R.id.apps_container);
        ListAdapter apps = grid.getAdapter();
        for (int i = 0; i < apps.getCount(); i++) {
            if ("com.example.news".equals(((PackageInfo) apps.getItem(i)).packageName)) {
                apps.getView(i, null, grid).performClick();
            }
        }
        settings.pause().stop();

        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onNotificationPosted(posted("com.example.chat", 1, "Hello", 0));
        listener.onNotificationPosted(posted("com.example.news", 2, "Headline", 0));
        listener.onNotificationPosted(posted("com.example.chat", 3, "Uploading", Notification.FLAG_ONGOING_EVENT));

        NotificationContainerAct container = Robolectric.buildActivity(NotificationContainerAct.class).setup().get();
        ListView list = (ListView) container.findViewById(R.id.info_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Hello", ((TextView) row.findViewById(R.id.title)).getText().toString());

        container.findViewById(R.id.delete_all).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Notification manager: once switched on, a notification it gathers into its list leaves the
     * status bar.
     */
    @Test
    public void gatheredNotificationLeavesTheStatusBar() {
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                context.getPackageName() + "/" + NotificationListener.class.getCanonicalName());
        ActivityController<NotificationManageSettings> settings =
                Robolectric.buildActivity(NotificationManageSettings.class).setup();
        settings.get().findViewById(R.id.toggle).performClick();
        settings.pause().stop();

        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        StatusBarNotification hello = posted("com.example.chat", 1, "Hello", 0);
        shadowOf(listener).addActiveNotification(hello);
        listener.onNotificationPosted(hello);

        assertEquals(0, listener.getActiveNotifications().length);
        NotificationContainerAct container = Robolectric.buildActivity(NotificationContainerAct.class).setup().get();
        ListView list = (ListView) container.findViewById(R.id.info_list);
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * Notification manager, first start: the intro's enable button opens the system list where
     * the manager is given notification access; once access is given there, the manager is on
     * and stays on.
     */
    @Test
    public void introEnableAsksForAccessAndSwitchesOnOnceGiven() {
        ActivityController<NotificationManageSettings> settings =
                Robolectric.buildActivity(NotificationManageSettings.class).setup();
        settings.get().introDialog.findViewById(R.id.enable).performClick();
        Intent asked = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", asked.getAction());
        shadowOf(Looper.getMainLooper()).idle();

        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                context.getPackageName() + "/" + NotificationListener.class.getCanonicalName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(settings.get().isEnabledPref());
        assertEquals(View.GONE, settings.get().findViewById(R.id.mask).getVisibility());
    }

    /** With access already given, the intro's enable button switches the manager on at once. */
    @Test
    public void introEnableWithAccessGivenSwitchesOn() {
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                context.getPackageName() + "/" + NotificationListener.class.getCanonicalName());
        ActivityController<NotificationManageSettings> settings =
                Robolectric.buildActivity(NotificationManageSettings.class).setup();
        settings.get().introDialog.findViewById(R.id.enable).performClick();
        assertTrue(settings.get().isEnabledPref());
        assertEquals(View.GONE, settings.get().findViewById(R.id.mask).getVisibility());
    }
}
