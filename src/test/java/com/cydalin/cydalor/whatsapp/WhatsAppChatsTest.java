package com.cydalin.cydalor.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.chat.detail.SearchResultAdapter;
import app.chat.detail.SelectionHelper;
import com.cydalin.cydalor.ui.activity.EditConversationActivity;
import app.event.ChatNotifyBean;
import app.event.NotifyBean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WhatsAppChatsTest {
    private Application app;
    private NotifyDatabase db;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        AppModuleApplication.instance = app;
        AppModuleApplication.currentApp = app;
        db = NotifyDatabase.getInstance(app);
    }

    @After
    public void tearDown() {
        db.close();
        NotifyDatabase.INSTANCE = null;
    }

    /** A captured message as the chat tables keep it: the chat in packageName, content in text. */
    private static NotifyBean message(String chat, String text, String day, long time) {
        NotifyBean bean = new NotifyBean();
        bean.packageName = chat;
        bean.title = chat;
        bean.text = text;
        bean.dateTime = day;
        bean.timestamp = time;
        return bean;
    }

    private static ChatNotifyBean chat(String name, String last) {
        ChatNotifyBean bean = new ChatNotifyBean();
        bean.packageName = name;
        bean.text = last;
        bean.unread = 2;
        return bean;
    }

    private <T> T onDb(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            // Moves the screen clock on too, for work that waits on it (the edit list's delayed
            // reload).
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    @Test
    public void searchOpensTheChatAtTheFoundMessage() throws Exception {
        onDb(() -> {
            db.notifyRecordDao().insertAll(message("Alice", "see you at the station", "2024/01/01", 1L),
                    message("Alice", "ok", "2024/01/02", 2L), message("Bob", "hello", "2024/01/01", 3L));
            db.notifyDao().insertAll(chat("Alice", "ok"), chat("Bob", "hello"));
            return null;
        });
        ChatSearchActivity search = Robolectric.buildActivity(ChatSearchActivity.class).setup().get();
        search.getBinding().etSearchName.inputEditText.setText("station");
        SearchResultAdapter adapter = search.getAdapter();
        waitFor(() -> adapter.getItemCount() > 0);
        // No chat is named like the text, so only the message section shows: label and row.
        assertEquals(2, adapter.getItemCount());
        RecyclerView list = search.getBinding().rvChatSearch;
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), opened.getComponent().getClassName());

        ChatDetailActivity detail = Robolectric.buildActivity(ChatDetailActivity.class, opened).setup().get();
        waitFor(() -> detail.getAdapter().getItemCount() > 0);
        // A divider for each of the two days, and both of Alice's messages.
        assertEquals(4, detail.getAdapter().getItemCount());
        assertEquals(2, detail.getAdapter().countMessages());
        assertEquals("Alice", detail.getBinding().tvTitle.getText().toString());
        assertTrue(detail.getLastId() > 0);

        detail.getBinding().tvSelect.performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditChatDetailActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Alice", edit.getStringExtra("chat_name"));
    }

    @Test
    public void editDeletesAllMessagesThenDropsTheChatAndCloses() throws Exception {
        onDb(() -> {
            db.notifyRecordDao().insertAll(message("Alice", "one", "2024/01/01", 1L), message("Alice", "two", "2024/01/01", 2L));
            db.notifyDao().insertAll(chat("Alice", "two"));
            return null;
        });
        Intent intent = new Intent(app, EditChatDetailActivity.class).putExtra("chat_name", "Alice");
        EditChatDetailActivity edit = Robolectric.buildActivity(EditChatDetailActivity.class, intent).setup().get();
        waitFor(() -> edit.getAdapter().getItemCount() > 0);
        assertTrue(edit.getAdapter().isSelectionMode());
        assertFalse(edit.getBinding().deleteChat.isEnabled());

        edit.getBinding().tvSelect.performClick();
        assertEquals(2, edit.getAdapter().getSelectedCount());
        assertTrue(edit.getBinding().deleteChat.isEnabled());
        edit.getBinding().deleteChat.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        waitFor(edit::isFinishing);

        assertTrue(edit.isFinishing());
        List<NotifyBean> left = onDb(() -> db.notifyRecordDao().getByChatName("Alice"));
        assertTrue(left.isEmpty());
        assertTrue(onDb(() -> db.notifyDao().getByChatName("Alice")).isEmpty());
    }

    @Test
    public void editConversationsDeletesTheSelectedChatsWithTheirMessages() throws Exception {
        SelectionHelper.instance = null;
        onDb(() -> {
            db.notifyRecordDao().insertAll(message("Alice", "one", "2024/01/01", 1L), message("Bob", "two", "2024/01/01", 2L));
            db.notifyDao().insertAll(chat("Alice", "one"), chat("Bob", "two"));
            return null;
        });
        EditConversationActivity edit = Robolectric.buildActivity(EditConversationActivity.class).setup().get();
        waitFor(() -> edit.adapter.getItemCount() == 2);
        assertEquals(2, edit.adapter.getItemCount());

        // Select all, then keep one chat: only the other chat and its messages go. The selection
        // events reach the screen through the main looper.
        edit.getBinding().tvSelect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, edit.adapter.getSelectedIds().size());
        edit.adapter.getSelectedIds().remove(edit.adapter.getChats().get(1).id);
        String kept = edit.adapter.getChats().get(1).packageName;
        edit.getBinding().btnDeleteApps.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        waitFor(() -> edit.adapter.getItemCount() == 1);

        assertEquals(1, edit.adapter.getItemCount());
        assertEquals(kept, edit.adapter.getChats().get(0).packageName);
        String gone = kept.equals("Bob") ? "Alice" : "Bob";
        assertTrue(onDb(() -> db.notifyRecordDao().getByChatName(gone)).isEmpty());
        assertEquals(1, (int) onDb(() -> db.notifyRecordDao().getByChatName(kept).size()));
    }
}
