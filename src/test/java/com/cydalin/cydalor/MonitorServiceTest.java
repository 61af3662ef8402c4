package com.cydalin.cydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.os.Bundle;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.event.ChatNotifyBean;
import app.event.NotifyBean;
import app.notify.dao.MonitoredApp;
import app.notify.dao.NotifyChatEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorServiceTest {
    private Application app;
    private MonitorService service;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        AppModuleApplication.instance = app;
        service = Robolectric.buildService(MonitorService.class).create().get();
    }

    @After
    public void tearDown() {
        NotifyDatabase.getInstance(app).close();
        NotifyDatabase.INSTANCE = null;
        AppsNotifyDatabase.getInstance(app).close();
        AppsNotifyDatabase.instance = null;
    }

    static StatusBarNotification post(String pkg, String title, String text, long when, Bundle extra) {
        Notification notification = new Notification();
        notification.when = when;
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        if (extra != null) {
            notification.extras.putAll(extra);
        }
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, when);
    }

    /**
     * Waits for the service's worker thread to have written what the query looks for.
     */
    static <T> List<T> await(Callable<List<T>> query, int size) throws Exception {
        List<T> rows = Collections.emptyList();
        for (int i = 0; i < 400; i++) {
            rows = bg(query);
            if (rows.size() >= size) {
                return rows;
            }
            Thread.sleep(50);
        }
        return rows;
    }

    /**
     * Room refuses queries on the main thread, which the test runs on.
     */
    static <T> T bg(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void whatsAppMessageIsKeptWhenItsSenderDeletesIt() throws Exception {
        NotifyDatabase db = NotifyDatabase.getInstance(app);
        service.onNotificationPosted(post("com.whatsapp", "Alice", "see you at 6", 1_000_000L, null));
        List<NotifyBean> rows = await(() -> db.notifyRecordDao().getByChatName("Alice"), 1);
        assertEquals("see you at 6", rows.get(0).text);
        assertFalse(rows.get(0).isOngoing);

        service.onNotificationPosted(post("com.whatsapp", "Alice", NotifyCache.DELETED_TEXT, 1_004_000L, null));
        rows = await(() -> db.notifyRecordDao().getByChatNameAndFlag("Alice", true), 1);
        assertEquals(1, rows.size());
        assertEquals("see you at 6", rows.get(0).text);
        // The chat row is marked on the same worker, after the record: waited for like it.
        List<ChatNotifyBean> ongoing = await(() -> db.notifyDao().getByChatName("Alice").stream()
                .filter(chat -> chat.isOngoing).collect(java.util.stream.Collectors.toList()), 1);
        assertEquals(1, ongoing.size());
        assertEquals(1, bg(() -> db.notifyDao().getByChatName("Alice")).size());
    }

    @Test
    public void groupMessagesCountUnreadPerChatAndNameTheSender() throws Exception {
        NotifyDatabase db = NotifyDatabase.getInstance(app);
        Bundle group = new Bundle();
        group.putCharSequence(Notification.EXTRA_CONVERSATION_TITLE, "Family");
        service.onNotificationPosted(post("com.whatsapp", "Family: Bob", "hi", 2_000_000L, group));
        service.onNotificationPosted(post("com.whatsapp", "Family: Carol", "hello", 2_001_000L, group));
        List<NotifyBean> rows = await(() -> db.notifyRecordDao().getByChatName("Family"), 2);
        assertEquals(2, rows.size());
        assertEquals("Bob", rows.get(0).title);
        assertTrue(rows.get(0).isClearable);
        // The chat row is updated after each message's record, so it is read again until it has
        // counted both (or the wait runs out).
        ChatNotifyBean chat = await(() -> db.notifyDao().getByChatName("Family"), 1).get(0);
        for (int i = 0; i < 400 && chat.unread < 2; i++) {
            Thread.sleep(50);
            chat = bg(() -> db.notifyDao().getByChatName("Family")).get(0);
        }
        assertEquals(2, chat.unread);
        assertEquals("hello", chat.text);
    }

    @Test
    public void otherAppsAreRecordedOnlyWhenMonitored() throws Exception {
        AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(app);
        service.onNotificationPosted(post("org.telegram.messenger", "Dan", "first", 3_000_000L, null));
        // Notifications are handled in order: once this one is stored the first one was handled.
        service.onNotificationPosted(post("com.whatsapp", "Zed", "marker", 3_000_500L, null));
        await(() -> NotifyDatabase.getInstance(app).notifyRecordDao().getByChatName("Zed"), 1);
        bg(() -> {
            db.getEntityDao().insertAll(Collections.singletonList(new MonitoredApp("org.telegram.messenger", 1L)));
            return null;
        });
        service.onNotificationPosted(post("org.telegram.messenger", "Dan", "second", 3_001_000L, null));

        List<NotifyChatEntity> chats = await(() -> db.getChatDao().getByPkgName("org.telegram.messenger"), 1);
        assertEquals(1, chats.size());
        assertEquals("second", chats.get(0).text);
        assertEquals(1, chats.get(0).unread);
        assertEquals(1, bg(() -> db.getNotifyDao().getByChatName("Dan")).size());
    }

    @Test
    public void notificationsWithoutTitleAndSummariesAreDropped() throws Exception {
        NotifyDatabase db = NotifyDatabase.getInstance(app);
        service.onNotificationPosted(post("com.whatsapp", "", "no title", 4_000_000L, null));
        StatusBarNotification summary = post("com.whatsapp", "Eve", "2 new messages", 4_001_000L, null);
        summary.getNotification().flags |= Notification.FLAG_GROUP_SUMMARY;
        service.onNotificationPosted(summary);
        service.onNotificationPosted(post("com.whatsapp", "Eve", "real", 4_002_000L, null));
        List<ChatNotifyBean> chats = await(() -> db.notifyDao().getAllChats(), 1);
        assertEquals(1, chats.size());
        assertEquals(1, chats.get(0).unread);
        assertEquals("real", chats.get(0).text);
    }
}
