package com.cydalin.drfoneapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cydalin.drfoneapp.R;
import com.cydalin.transmore.ui.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.language.AppUrls;

@RunWith(RobolectricTestRunner.class)
public class DFAboutActivityTest {

    /**
     * The about page shows the version without its build number and opens the policies in the
     * app's web view.
     */
    @Test
    public void showsVersionAndOpensPolicies() {
        DFAboutActivity about = Robolectric.buildActivity(DFAboutActivity.class).setup().get();

        assertEquals("5.1.5", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        about.findViewById(R.id.about_privacy_policy).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppUrls.getPrivacyUrl(), page.getStringExtra("xwalkview_url"));

        about.findViewById(R.id.about_back).performClick();
        assertEquals(true, about.isFinishing());
    }
}
