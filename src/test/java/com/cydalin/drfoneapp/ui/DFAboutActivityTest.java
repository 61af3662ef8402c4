package com.cydalin.drfoneapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydalin.drfoneapp.R;
import com.cydalin.transmore.ui.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.language.AppUrls;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DFAboutActivityTest {

    /**
     * The about page shows the version without its build number and opens the policies in the
     * app's web view.
     */
    @Test
    public void showsVersionAndOpensPolicies() throws Exception {
        DFAboutActivity about = Robolectric.buildActivity(DFAboutActivity.class).setup().get();

        assertEquals("5.1.5", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        about.findViewById(R.id.about_privacy_policy).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppUrls.getPrivacyUrl(), page.getStringExtra("xwalkview_url"));
        assertPageShipped(about, page);

        about.findViewById(R.id.about_user_policy).performClick();
        page = shadowOf(about).getNextStartedActivity();
        assertEquals(AppUrls.getTermsUrl(), page.getStringExtra("xwalkview_url"));
        assertPageShipped(about, page);

        about.findViewById(R.id.about_back).performClick();
        assertEquals(true, about.isFinishing());
    }

    /** The page opens in the web view, and the English page it names is in the app's assets. */
    private static void assertPageShipped(DFAboutActivity about, Intent intent) throws Exception {
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        String url = intent.getStringExtra("xwalkview_url");
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        try (InputStream in = about.getAssets().open(url.substring(url.indexOf("android_asset/") + 14))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(about.getString(R.string.app_name)));
        }
    }
}
