package com.cydalin.cydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.cydalor.notify.activity.AppsEditConversationActivity;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;
import com.cydalin.cydalor.whatsapp.EditDeleteMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.chat.detail.SelectionController;
import app.chat.detail.SelectionHelper;
import app.event.FileBean2;
import app.notify.dao.NotifyChatEntity;

@RunWith(RobolectricTestRunner.class)
public class EditScreensTest {
    private static final String PKG = "org.example.chat";

    private <T> T onDb(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    @Test
    public void deletedMediaEditDeletesTheSelectedFilesAndClosesWhenNoneAreLeft() throws Exception {
        SelectionController.instance = null;
        Application app = ApplicationProvider.getApplicationContext();
        NotifyDatabase db = NotifyDatabase.getInstance(app);
        long now = System.currentTimeMillis();
        onDb(() -> {
            db.notifyAuxDao().insert(new FileBean2(0, "a.pdf", "/sdcard/a.pdf", "/wa/a.pdf", true, now, 4, ""),
                    new FileBean2(0, "b.pdf", "/sdcard/b.pdf", "/wa/b.pdf", true, now, 4, ""));
            return null;
        });
        // The deleted-media list opens the screen with the app's package.
        EditDeleteMediaActivity edit = Robolectric.buildActivity(EditDeleteMediaActivity.class,
                new Intent(app, EditDeleteMediaActivity.class).putExtra("PKG_NAME", "com.whatsapp")).setup().get();
        // One date divider and the two files.
        waitFor(() -> edit.getAdapter() != null && edit.getAdapter().getItemCount() == 3);
        assertEquals(3, edit.getAdapter().getItemCount());

        edit.getBinding().tvSelect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, edit.getAdapter().getSelectedIds().size());
        edit.getBinding().btnDeleteApps.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        waitFor(edit::isFinishing);

        assertTrue(edit.isFinishing());
        assertTrue(onDb(() -> db.notifyAuxDao().getByDeleted(true)).isEmpty());
    }

    /** Select all left on in one visit of the media edit screen still selects all in the next. */
    @Test
    public void selectAllSelectsEveryFileOnTheNextVisitToo() throws Exception {
        SelectionController.instance = null;
        Application app = ApplicationProvider.getApplicationContext();
        NotifyDatabase db = NotifyDatabase.getInstance(app);
        long now = System.currentTimeMillis();
        onDb(() -> {
            db.notifyAuxDao().insert(new FileBean2(0, "c.pdf", "/sdcard/c.pdf", "/wa/c.pdf", true, now, 4, ""),
                    new FileBean2(0, "d.pdf", "/sdcard/d.pdf", "/wa/d.pdf", true, now, 4, ""));
            return null;
        });
        try {
            Intent intent = new Intent(app, EditDeleteMediaActivity.class).putExtra("PKG_NAME", "com.whatsapp");
            ActivityController<EditDeleteMediaActivity> first = Robolectric.buildActivity(EditDeleteMediaActivity.class, intent).setup();
            waitFor(() -> first.get().getAdapter() != null && first.get().getAdapter().getItemCount() == 3);
            first.get().getBinding().tvSelect.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, first.get().getAdapter().getSelectedIds().size());
            // Back out without deleting, then open the screen again.
            first.pause().stop().destroy();

            EditDeleteMediaActivity second = Robolectric.buildActivity(EditDeleteMediaActivity.class, intent).setup().get();
            waitFor(() -> second.getAdapter() != null && second.getAdapter().getItemCount() == 3);
            second.getBinding().tvSelect.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, second.getAdapter().getSelectedIds().size());
        } finally {
            // The store outlives the test: the other media test counts its own files.
            onDb(() -> {
                List<Integer> ids = new java.util.ArrayList<>();
                for (FileBean2 file : db.notifyAuxDao().getByDeleted(true)) {
                    ids.add(file.id);
                }
                db.notifyAuxDao().deleteByIds(ids);
                return null;
            });
        }
    }

    @Test
    public void appsEditConversationsDeletesTheSelectedChatOfTheApp() throws Exception {
        SelectionHelper.instance = null;
        Application app = ApplicationProvider.getApplicationContext();
        AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(app);
        long now = System.currentTimeMillis();
        onDb(() -> {
            db.getChatDao().insertAll(new NotifyChatEntity(PKG, 0, 1, "Alice", "Alice", now, "one", "", false, false),
                    new NotifyChatEntity(PKG, 0, 1, "Bob", "Bob", now - 1, "two", "", false, false));
            return null;
        });
        AppsEditConversationActivity edit = Robolectric.buildActivity(AppsEditConversationActivity.class,
                new Intent(app, AppsEditConversationActivity.class).putExtra("PKG_NAME", PKG)).setup().get();
        waitFor(() -> edit.getAdapter().getItemCount() == 2);
        assertEquals(2, edit.getAdapter().getItemCount());

        // Select all, then keep Bob: only Alice goes.
        edit.getBinding().tvSelect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, edit.getAdapter().getSelectedIds().size());
        edit.getAdapter().getSelectedIds().remove(edit.getAdapter().getChats().get(1).id);
        edit.getBinding().btnDeleteApps.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        waitFor(() -> edit.getAdapter().getItemCount() == 1);

        assertEquals("Bob", edit.getAdapter().getChats().get(0).packageName);
        List<NotifyChatEntity> left = onDb(() -> db.getChatDao().getByPkgName(PKG));
        assertEquals(1, left.size());
        assertEquals("Bob", left.get(0).packageName);
    }
}
