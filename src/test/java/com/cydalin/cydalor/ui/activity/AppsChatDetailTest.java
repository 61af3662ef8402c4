package com.cydalin.cydalor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.chat.SearchResultsAdapter;
import app.notify.dao.NotifyChatEntity;
import app.notify.dao.NotifyPreviewBean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppsChatDetailTest {
    private static final String PKG = "org.telegram.messenger";
    private Application app;
    private AppsNotifyDatabase db;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        AppModuleApplication.instance = app;
        AppModuleApplication.currentApp = app;
        db = AppsNotifyDatabase.getInstance(app);
    }

    @After
    public void tearDown() {
        db.close();
        AppsNotifyDatabase.instance = null;
    }

    /** A stored message as the capture writes it: chat in packageName, package in key. */
    private static NotifyPreviewBean message(String chat, String text, String day, long time, boolean deleted) {
        NotifyPreviewBean bean = new NotifyPreviewBean();
        bean.key = PKG;
        bean.packageName = chat;
        bean.title = "Ann";
        bean.text = text;
        bean.dateTime = day;
        bean.timestamp = time;
        bean.isOngoing = deleted;
        return bean;
    }

    /** The chat list's row for a chat of PKG, with its last message's text. */
    private static NotifyChatEntity chat(String name, String text) {
        NotifyChatEntity chat = new NotifyChatEntity();
        chat.key = PKG;
        chat.packageName = name;
        chat.text = text;
        return chat;
    }

    private <T> T onDb(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void detailShowsTheChatByDayAndOpensTheEditScreen() throws Exception {
        onDb(() -> {
            db.getNotifyDao().insertEach(message("Alice", "hi", "2024/01/01", 1L, false),
                    message("Alice", "gone", "2024/01/01", 2L, true),
                    message("Alice", "later", "2024/01/02", 3L, false),
                    message("Bob", "other chat", "2024/01/01", 4L, false));
            return null;
        });
        Intent intent = new Intent(app, AppsChatDetailActivity.class).putExtra("chat_name", "Alice");
        AppsChatDetailActivity activity = Robolectric.buildActivity(AppsChatDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.getItemCount() > 0);

        // Two day dividers and Alice's three messages; Bob's stays out.
        assertEquals(5, activity.adapter.getItemCount());
        assertEquals(3, activity.adapter.getMessageCount());
        assertEquals(0, activity.adapter.getItemViewType(0));
        assertEquals(0, activity.adapter.getItemViewType(3));
        assertEquals("Alice", activity.getBinding().tvTitle.getText().toString());
        assertEquals(PKG, activity.pkgName);

        activity.getBinding().tvSelect.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppsEditChatDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Alice", started.getStringExtra("chat_name"));
    }

    @Test
    public void editDeletesTheSelectedMessagesAndKeepsTheChatOnTheNewestLeft() throws Exception {
        onDb(() -> {
            db.getNotifyDao().insertEach(message("Alice", "first", "2024/01/01", 1L, false),
                    message("Alice", "second", "2024/01/01", 2L, false),
                    message("Alice", "third", "2024/01/02", 3L, false));
            NotifyChatEntity chat = chat("Alice", "third");
            chat.unread = 3;
            db.getChatDao().insertAll(chat);
            return null;
        });
        Intent intent = new Intent(app, AppsEditChatDetailActivity.class).putExtra("chat_name", "Alice");
        AppsEditChatDetailActivity activity = Robolectric.buildActivity(AppsEditChatDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.getItemCount() > 0);
        assertTrue(activity.adapter.isEditMode());
        assertFalse(activity.getBinding().deleteChat.isEnabled());

        // Select everything, then take the newest message back out of the selection.
        activity.getBinding().tvSelect.performClick();
        assertEquals(3, activity.adapter.getSelectedCount());
        assertEquals(app.getString(R.string.ws_del_unselect_all), activity.getBinding().tvSelect.getText().toString());
        int newest = activity.adapter.getChatItems().getLast().id;
        activity.adapter.getSelectedIds().remove(newest);

        activity.getBinding().deleteChat.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_btn_ok).performClick();
        waitFor(() -> activity.adapter.getMessageCount() == 1);

        List<NotifyPreviewBean> left = onDb(() -> db.getNotifyDao().getByChatName("Alice"));
        assertEquals(1, left.size());
        assertEquals("third", left.get(0).text);
        List<NotifyChatEntity> chats = onDb(() -> db.getChatDao().getByChatName("Alice"));
        assertEquals(1, chats.size());
        assertEquals(PKG, chats.get(0).key);
        assertEquals(0, chats.get(0).unread);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deletingEveryMessageOfAChatTakesTheChatOffTheChatList() throws Exception {
        onDb(() -> {
            db.getNotifyDao().insertEach(message("Alice", "first", "2024/01/01", 1L, false),
                    message("Alice", "second", "2024/01/01", 2L, false));
            db.getChatDao().insertAll(chat("Alice", "second"));
            return null;
        });
        Intent intent = new Intent(app, AppsEditChatDetailActivity.class).putExtra("chat_name", "Alice");
        AppsEditChatDetailActivity activity = Robolectric.buildActivity(AppsEditChatDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.getItemCount() > 0);

        activity.getBinding().tvSelect.performClick();
        activity.getBinding().deleteChat.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(onDb(() -> db.getChatDao().getByChatName("Alice")).isEmpty());
    }

    @Test
    public void searchFindsTheAppsChatsAndMessagesAndOpensTheChatAtTheMessage() throws Exception {
        onDb(() -> {
            NotifyPreviewBean other = message("Alice", "lunch today", "2024/01/01", 3L, false);
            other.key = "com.viber.voip";
            db.getNotifyDao().insertEach(message("Alice", "lunch at noon", "2024/01/01", 1L, false),
                    message("Bob", "no match", "2024/01/01", 2L, false), other);
            db.getChatDao().insertAll(chat("Lunch club", "see you"));
            return null;
        });
        Intent intent = new Intent(app, AppsChatSearchActivity.class).putExtra("PKG_NAME", PKG);
        AppsChatSearchActivity activity = Robolectric.buildActivity(AppsChatSearchActivity.class, intent).setup().get();
        activity.getBinding().etSearchName.inputEditText.setText("lunch");
        SearchResultsAdapter adapter = activity.adapter;
        waitFor(() -> adapter.getItemCount() > 0);

        // Label, the chat named "Lunch club", label, the one message of this package.
        assertEquals(4, adapter.getItemCount());
        RecyclerView list = activity.getBinding().rvChatSearch;
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(3));
        adapter.bindViewHolder(row, 3);
        row.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppsChatDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Alice", started.getStringExtra("chat_name"));
        assertEquals("lunch", started.getStringExtra("search_key"));
        assertTrue(started.getIntExtra("last_id", 0) > 0);

        // Blank text runs no query and shows the empty layout.
        activity.getBinding().etSearchName.inputEditText.setText(" ");
        assertEquals(android.view.View.VISIBLE, activity.getBinding().llEmpty.getVisibility());
    }
}
