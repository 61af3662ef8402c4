package com.cydalin.cydalor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.cydalor.MonitorService;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;
import com.cydalin.cydalor.room.dbimpl.KeywordsDatabase;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.model.KeywordBean;
import app.notify.dao.FileBean2;
import entry.KeywordNotify;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgKeywordActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        AppModuleApplication.instance = app;
        saveTwoKeywords(app);
    }

    /** The keywords "meeting" and "invoice", saved as the keyword screen saves them. */
    public static void saveTwoKeywords(Application app) throws InterruptedException {
        KeywordsDatabase.cacheKeyword.clear();
        KeywordsDatabase.cachePendingKeyword.clear();
        KeywordsDatabase.addPendingKeyword("meeting");
        KeywordsDatabase.addPendingKeyword("invoice");
        Boolean[] saved = new Boolean[1];
        KeywordsDatabase.flushPendingKeywords(app, result -> saved[0] = result);
        for (int i = 0; i < 100 && saved[0] == null; i++) {
            Thread.sleep(20);
        }
        assertTrue(saved[0]);
    }

    @After
    public void tearDown() {
        KeywordsDatabase.INSTANCE.close();
        KeywordsDatabase.INSTANCE = null;
        NotifyDatabase.getInstance(app).close();
        NotifyDatabase.INSTANCE = null;
        AppsNotifyDatabase.getInstance(app).close();
        AppsNotifyDatabase.instance = null;
    }

    static <T> T bg(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get(5, TimeUnit.SECONDS);
    }

    private static StatusBarNotification whatsApp(String title, String text, long when) {
        Notification notification = new Notification();
        notification.when = when;
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        return new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0, notification,
                Process.myUserHandle(), null, when);
    }

    @Test
    public void capturedMessageWithAKeywordRaisesTheAlertAndIsFoundUnderIt() throws Exception {
        MonitorService service = Robolectric.buildService(MonitorService.class).create().get();
        service.onNotificationPosted(whatsApp("Alice", "team meeting moved to 5", 5_000_000L));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
        }
        Notification alert = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("meeting", alert.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(alert.contentIntent).getSavedIntent();
        assertEquals(MsgKeywordActivity.class.getName(), open.getComponent().getClassName());
        List<KeywordBean> keywords = bg(() -> KeywordsDatabase.getInstance(app).keywordDao().getAll());
        assertTrue(keywords.get(0).pinned);
        assertFalse(keywords.get(1).pinned);

        MsgKeywordActivity list = Robolectric.buildActivity(MsgKeywordActivity.class, open).setup().get();
        RecyclerView rows = list.binding.keywordList;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent matches = shadowOf(list).getNextStartedActivity();
        assertEquals(MsgKeywordNotifyActivity.class.getName(), matches.getComponent().getClassName());

        MsgKeywordNotifyActivity notify = Robolectric.buildActivity(MsgKeywordNotifyActivity.class, matches).setup().get();
        assertEquals("meeting", notify.binding.keywordText.getText().toString());
        for (int i = 0; i < 100 && notify.adapter == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull(notify.adapter);
        RecyclerView found = notify.binding.recyclerView;
        found.measure(0, 0);
        found.layout(0, 0, 1000, 1000);
        assertTrue(notify.adapter.getItemCount() >= 1);
        TextView content = found.findViewHolderForAdapterPosition(0).itemView.findViewById(com.cydalin.cydalor.R.id.tv_content);
        assertEquals("team meeting moved to 5", content.getText().toString());
    }

    @Test
    public void aCapturedFileWhoseNameHoldsTheKeywordIsFoundUnderIt() throws Exception {
        AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(app);
        bg(() -> {
            db.getFileDao().insert(new FileBean2("com.whatsapp", "invoice_march.pdf", "/s/1", "/o/1", false, 7_000L, 3, null),
                    new FileBean2("com.whatsapp", "holiday.jpg", "/s/2", "/o/2", false, 8_000L, 1, null));
            return null;
        });
        List<KeywordNotify> found = bg(() -> db.drainNotifications("invoice"));
        assertEquals(1, found.size());
        assertEquals("invoice_march.pdf", found.get(0).getContent());
    }

    @Test
    public void editScreenDeletesTheSelectedKeywords() throws Exception {
        MsgKeywordEditActivity edit = Robolectric.buildActivity(MsgKeywordEditActivity.class).setup().get();
        assertEquals(View.INVISIBLE, edit.binding.deleteLayout.getVisibility());
        RecyclerView rows = edit.binding.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, edit.binding.deleteLayout.getVisibility());
        edit.deleteKeywords();
        List<KeywordBean> left = null;
        for (int i = 0; i < 100; i++) {
            left = bg(() -> KeywordsDatabase.getInstance(app).keywordDao().getAll());
            if (left.size() == 1) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(1, left.size());
        assertEquals("meeting", left.get(0).keyword);
        assertEquals(1, KeywordsDatabase.getKeywords().size());
    }
}
