package com.cydalin.mobilego.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.About;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.oauth.OauthConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class TwitterShareTest {

    static HttpServer twitter;
    static String base;
    /** Whether the local Twitter answers; off, it refuses every call as Twitter does an unknown app. */
    static volatile boolean answering;
    static volatile String lastPost;

    /** Twitter's addresses are pointed at a small Twitter on this machine. */
    @BeforeClass
    public static void startTwitter() throws Exception {
        twitter = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        twitter.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] request = exchange.getRequestBody().readAllBytes();
            String body = "{}";
            int code = answering ? 200 : 401;
            if (path.endsWith("oauth/request_token")) {
                body = "oauth_token=t&oauth_token_secret=s&oauth_callback_confirmed=true";
            } else if (path.endsWith("oauth/access_token")) {
                body = "oauth_token=12-abc&oauth_token_secret=def&user_id=12&screen_name=tester";
            } else if (path.endsWith("users/show.json")) {
                body = "{\"id\":12,\"name\":\"Tester\",\"screen_name\":\"tester\"}";
            } else if (path.contains("statuses/update")) {
                lastPost = new String(request, StandardCharsets.ISO_8859_1);
                body = "{\"id\":1,\"text\":\"t\",\"created_at\":\"Wed Aug 27 13:08:45 +0000 2008\","
                        + "\"user\":{\"id\":12,\"name\":\"Tester\",\"screen_name\":\"tester\"}}";
            }
            byte[] bytes = (code == 200 ? body : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        twitter.start();
        base = "http://127.0.0.1:" + twitter.getAddress().getPort() + "/";
        System.setProperty("twitter4j.restBaseURL", base + "1.1/");
        System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
        System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
        System.setProperty("twitter4j.oauth.authenticationURL", base + "oauth/authenticate");
    }

    @AfterClass
    public static void stopTwitter() {
        twitter.stop(0);
    }

    static String waitForToast() throws Exception {
        long until = System.currentTimeMillis() + 20000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent waitForNextScreen(Activity activity) throws Exception {
        long until = System.currentTimeMillis() + 20000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext());
    }

    /**
     * The Twitter share from the about screen: the sign-in page of the request token opens; its
     * callback is exchanged for the user's token, which is kept, and the tweet screen opens.
     */
    @Test
    public void signInThroughThePageOpensTheTweetScreen() throws Exception {
        answering = true;
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.twitter).performClick();
        Intent page = waitForNextScreen(about);
        assertEquals(TwitterOauthActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(base + "oauth/authenticate?oauth_token=t", page.getStringExtra("url"));

        TwitterOauthActivity pageScreen = Robolectric.buildActivity(TwitterOauthActivity.class, page).setup().get();
        WebView web = pageScreen.oauthWebview;
        assertTrue(shadowOf(web).getWebViewClient()
                .shouldOverrideUrlLoading(web, OauthConfig.CALLBACK_URL + "?oauth_token=t&oauth_verifier=v"));
        Intent tweet = waitForNextScreen(pageScreen);
        assertEquals(TwitterActivity.class.getName(), tweet.getComponent().getClassName());
        assertEquals("12-abc", prefs().getString(OauthConfig.PREF_ACCESS_TOKEN, null));
        assertEquals("def", prefs().getString(OauthConfig.PREF_ACCESS_TOKEN_SECRET, null));
        assertTrue(prefs().getBoolean(OauthConfig.PREF_LOGGED_IN, false));
        assertTrue(pageScreen.isFinishing());
    }

    /** When Twitter refuses the sign-in, the user is told and no screen opens. */
    @Test
    public void refusedSignInSaysSigningInIsUnavailable() throws Exception {
        answering = false;
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.twitter).performClick();

        assertEquals(about.getString(R.string.account_social_unavailable), waitForToast());
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    /**
     * With a stored sign-in the share goes straight to the tweet screen, which posts the text, its
     * link and the badge picture, says so and closes.
     */
    @Test
    public void storedSignInTweetsTheTextWithTheBadge() throws Exception {
        answering = true;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs().edit().putString(OauthConfig.PREF_ACCESS_TOKEN, "12-abc")
                .putString(OauthConfig.PREF_ACCESS_TOKEN_SECRET, "def")
                .putBoolean(OauthConfig.PREF_LOGGED_IN, true).commit();
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.twitter).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(TwitterActivity.class.getName(), next.getComponent().getClassName());

        TwitterActivity screen = Robolectric.buildActivity(TwitterActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the stored sign-in was checked: the send text is there to tap
        assertTrue(screen.twitterSeed.isClickable());
        screen.editTextStatus.setText("Freed 12 MB");
        screen.twitterSeed.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(lastPost.contains("Freed 12 MB http://goo.gl/wiEUUj"));
        assertTrue(lastPost.contains("mobilego_badge"));
        assertEquals(screen.getString(R.string.share_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /**
     * The tweet screen without a stored token: it waits on the sign-in check, and a tweet is
     * refused with the failure message and the screen closes.
     */
    @Test
    public void tweetWithoutTokenFailsAndCloses() throws Exception {
        answering = false;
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
        answering = false;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs().edit().putString(OauthConfig.PREF_ACCESS_TOKEN, "12-abc")
                .putString(OauthConfig.PREF_ACCESS_TOKEN_SECRET, "def")
                .putBoolean(OauthConfig.PREF_LOGGED_IN, true).commit();
        TwitterActivity screen = Robolectric.buildActivity(TwitterActivity.class).setup().get();
        screen.buttonLogout.performClick();

        assertEquals("", prefs().getString(OauthConfig.PREF_ACCESS_TOKEN, null));
        assertEquals("", prefs().getString(OauthConfig.PREF_ACCESS_TOKEN_SECRET, null));
        assertFalse(prefs().getBoolean(OauthConfig.PREF_LOGGED_IN, true));
        assertTrue(screen.isFinishing());
    }
}
