package com.cydalin.drfoneapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cydalin.drfoneapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {

    private WebViewActivity open(String type) {
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void typeChoosesPageAndTitle() {
        WebViewActivity activity = open("clone");
        WebView webView = activity.findViewById(R.id.webview);

        assertEquals(activity.getString(R.string.Clone), shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.main_clone), activity.getTitle().toString());
        // An unknown type falls back to the recovery page.
        WebView other = open("nothing").findViewById(R.id.webview);
        assertEquals(activity.getString(R.string.Recovery), shadowOf(other).getLastLoadedUrl());
    }

    @Test
    public void failedPageShowsErrorUntilRetryLoadsIt() {
        WebViewActivity activity = open("backup");
        WebView webView = activity.findViewById(R.id.webview);
        ViewGroup parent = (ViewGroup) webView.getParent();

        activity.webViewClient.onReceivedError(webView, -2, "", "");
        assertTrue(activity.showingError);
        View error = parent.getChildAt(0);
        assertSame(error, activity.findViewById(R.id.online_error_btn_retry).getParent());
        // A page finishing while the error stands keeps the error view.
        activity.webViewClient.onPageFinished(webView, "");
        assertTrue(activity.showingError);

        activity.findViewById(R.id.online_error_btn_retry).performClick();
        activity.webViewClient.onPageFinished(webView, "");
        assertFalse(activity.showingError);
        assertEquals(1, parent.getChildCount());
        assertSame(webView, parent.getChildAt(0));
    }

    @Test
    public void pageLoadedAgainSoonAfterAQuickPageIsNotShownAsFailed() {
        WebViewActivity activity = open("backup");
        WebView webView = activity.findViewById(R.id.webview);
        String url = activity.getString(R.string.backup);

        activity.webViewClient.onPageStarted(webView, url, null);
        activity.webViewClient.onPageFinished(webView, url);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The page loads again and is still loading 5.5 s after the first start, 2.5 s into its own.
        activity.webViewClient.onPageStarted(webView, url, null);
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);

        assertFalse(activity.showingError);
    }
}
