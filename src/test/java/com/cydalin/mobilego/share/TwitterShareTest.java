package com.cydalin.mobilego.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.About;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.oauth.OauthConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class TwitterShareTest {

    /**
     * Twitter's addresses are pointed at a port of this machine that nobody listens on, so every
     * call to Twitter fails at once, as it does with no network.
     */
    @BeforeClass
    public static void pointTwitterAtNothing() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String base = "http://127.0.0.1:" + port + "/";
        System.setProperty("twitter4j.restBaseURL", base + "1.1/");
        System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
        System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
        System.setProperty("twitter4j.oauth.authenticationURL", base + "oauth/authenticate");
    }

    static String waitForToast() throws Exception {
        long until = System.currentTimeMillis() + 20000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The Twitter share from the about screen, with nobody signed in: the sign-in cannot start
     * (Twitter does not answer), so the user is told and no screen opens.
     */
    @Test
    public void shareWithoutSignInSaysSigningInIsUnavailable() throws Exception {
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.twitter).performClick();

        assertEquals(about.getString(R.string.account_social_unavailable), waitForToast());
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    /** A stored sign-in goes straight to the tweet screen. */
    @Test
    public void storedSignInOpensTheTweetScreen() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(about).edit().putBoolean(OauthConfig.PREF_LOGGED_IN, true).commit();
        about.findViewById(R.id.twitter).performClick();

        assertEquals(TwitterActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The tweet screen without a stored token: it waits on the sign-in check, and a tweet is
     * refused with the failure message and the screen closes.
     */
    @Test
    public void tweetWithoutTokenFailsAndCloses() throws Exception {
        TwitterActivity screen = Robolectric.buildActivity(TwitterActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_view).getVisibility());
        assertFalse(screen.twitterSeed.isClickable());

        screen.editTextStatus.setText("Freed 12 MB");
        screen.buttonUpdateStatus.performClick();

        assertEquals(screen.getString(R.string.share_error), waitForToast());
        assertTrue(screen.isFinishing());
    }

    /** Signing out blanks the stored token and closes the screen, so the next share asks again. */
    @Test
    public void signOutForgetsTheToken() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                ApplicationProvider.getApplicationContext());
        prefs.edit().putString(OauthConfig.PREF_ACCESS_TOKEN, "12-token")
                .putString(OauthConfig.PREF_ACCESS_TOKEN_SECRET, "secret")
                .putBoolean(OauthConfig.PREF_LOGGED_IN, true).commit();
        TwitterActivity screen = Robolectric.buildActivity(TwitterActivity.class).setup().get();
        screen.buttonLogout.performClick();

        assertEquals("", prefs.getString(OauthConfig.PREF_ACCESS_TOKEN, null));
        assertEquals("", prefs.getString(OauthConfig.PREF_ACCESS_TOKEN_SECRET, null));
        assertFalse(prefs.getBoolean(OauthConfig.PREF_LOGGED_IN, true));
        assertTrue(screen.isFinishing());
    }
}
