package com.cydalin.drfoneapp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.room.FeedbackDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.api2.SupportTicketClient;
import app.util3.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class DrFoneFeedbackActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private DrFoneFeedbackActivity activity;

    @Before
    public void setUp() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        activity = Robolectric.buildActivity(DrFoneFeedbackActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (FeedbackDatabase.instance != null) {
            FeedbackDatabase.instance.close();
            FeedbackDatabase.instance = null;
        }
        PreferenceStore.instance = null;
    }

    private void fill(String email, String feedback) {
        activity.binding.etContact.setText(email);
        activity.binding.etFeedback.setText(feedback);
    }

    private static int ticketCount() throws Exception {
        File file = SupportTicketClient.ticketFile();
        return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).size() : 0;
    }

    /** A filled form is sent as a support ticket and the screen says so. */
    @Test
    public void submittedFeedbackIsSent() throws Exception {
        fill("user@mail.example", "The photo scan stops at half way every time.");
        assertTrue(activity.binding.btnSubmit.isSelected());

        activity.binding.btnSubmit.performClick();

        long deadline = System.currentTimeMillis() + 10000;
        while (ticketCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        File file = SupportTicketClient.ticketFile();
        JSONObject ticket = new JSONObject(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).get(0));
        assertEquals("user@mail.example", ticket.getString("email"));
        assertEquals("The photo scan stops at half way every time.", ticket.getString("contents"));
        assertEquals(View.VISIBLE, activity.binding.layoutResult.getVisibility());
        assertEquals(activity.getString(R.string.feedback_sent), activity.binding.tvResult.getText().toString());
    }

    /** Incomplete forms, a malformed address and too little text are refused before sending. */
    @Test
    public void invalidFormsAreRefusedWithTheirError() throws Exception {
        fill("", "The photo scan stops at half way every time.");
        assertFalse(activity.binding.btnSubmit.isSelected());
        activity.binding.btnSubmit.performClick();

        fill("user-at-mail", "The photo scan stops at half way every time.");
        activity.binding.btnSubmit.performClick();
        assertEquals(View.VISIBLE, activity.binding.tvContactError.getVisibility());

        fill("user@mail.example", "Too short.");
        activity.binding.btnSubmit.performClick();
        assertEquals(View.VISIBLE, activity.binding.tvFeedbackError.getVisibility());
        assertEquals(activity.getString(R.string.feedback_too_short), activity.binding.tvFeedbackError.getText().toString());

        fill("user@mail.example", "12345678901234567890 !!!");
        activity.binding.btnSubmit.performClick();
        assertEquals(activity.getString(R.string.feedback_no_words), activity.binding.tvFeedbackError.getText().toString());

        ShadowLooper.idleMainLooper();
        Thread.sleep(200);
        assertEquals(0, ticketCount());
        assertEquals(View.GONE, activity.binding.layoutResult.getVisibility());
    }

    /** A second tap on submit while the sent notice shows, before the screen closes, sends no second ticket. */
    @Test
    public void aSecondTapBeforeTheScreenClosesSendsNoSecondTicket() throws Exception {
        fill("user@mail.example", "The photo scan stops at half way every time.");

        tap(activity.binding.btnSubmit);
        tap(activity.binding.btnSubmit);

        long deadline = System.currentTimeMillis() + 10000;
        while (ticketCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        deadline = System.currentTimeMillis() + 2000;
        while (ticketCount() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(1, ticketCount());
    }

    /** A finger tap: down and up on the view, as the touch screen delivers it. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }
}
