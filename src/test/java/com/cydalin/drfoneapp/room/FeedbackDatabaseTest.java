package com.cydalin.drfoneapp.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.api2.SupportTicketClient;
import app.util3.PreferenceStore;
import entity.FeedbackEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class FeedbackDatabaseTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        FeedbackDatabase.instance.close();
        FeedbackDatabase.instance = null;
        PreferenceStore.instance = null;
    }

    /** Room refuses the main thread, which is the test's thread here. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        List<Object> out = new ArrayList<>();
        Thread thread = new Thread(() -> {
            try {
                out.add(work.call());
            } catch (Exception e) {
                out.add(e);
            }
        });
        thread.start();
        thread.join();
        if (out.get(0) instanceof Exception) {
            throw (Exception) out.get(0);
        }
        return (T) out.get(0);
    }

    /** The feedback work runs on the app's executor; waits until it shows. */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the feedback work did not finish");
            }
            Thread.sleep(20);
        }
    }

    private static List<String> tickets() throws Exception {
        File file = SupportTicketClient.ticketFile();
        return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
    }

    private boolean pending() {
        return PreferenceStore.getInstance(app).getBoolean("todo_feedback", false);
    }

    @Test
    public void writtenFeedbackReachesTheServiceAndLeavesNothingPending() throws Exception {
        FeedbackDatabase db = FeedbackDatabase.getInstance(app);
        db.saveFeedback(app, "user@mail.example", "The scan stopped at half way.", 4);

        waitUntil(() -> tickets().size() == 1 && offMain(() -> db.getFeedbackDao().getAll()).isEmpty());
        JSONObject ticket = new JSONObject(tickets().get(0));
        assertEquals("user@mail.example", ticket.getString("email"));
        assertEquals("The scan stopped at half way.", ticket.getString("contents"));
        assertEquals("4", ticket.getString("stars"));
        assertFalse(pending());
    }

    @Test
    public void refusedFeedbackStaysStoredAndPendingWhileTheRestIsSent() throws Exception {
        FeedbackDatabase db = FeedbackDatabase.getInstance(app);
        // The service refuses a ticket without an email.
        db.saveFeedback(app, "", "No address given here.", 2);
        waitUntil(this::pending);

        // The next feedback sends the stored one again along with itself; only the new one is taken.
        db.saveFeedback(app, "user@mail.example", "Second try works.", 5);
        waitUntil(() -> tickets().size() == 1 && offMain(() -> db.getFeedbackDao().getAll()).size() == 1);
        List<FeedbackEntity> left = offMain(() -> db.getFeedbackDao().getAll());
        assertEquals(1, left.size());
        assertEquals("No address given here.", left.get(0).content);
        assertTrue(pending());
    }
}
