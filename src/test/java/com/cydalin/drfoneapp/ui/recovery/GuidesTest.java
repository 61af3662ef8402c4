package com.cydalin.drfoneapp.ui.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cydalin.drfoneapp.ui.recovery.activity.NewbieGuideSdcardActivity;
import com.cydalin.drfoneapp.ui.recovery.activity.NewbieGuideViewFlipperActivity;
import com.cydalin.drfoneapp.ui.recovery.activity.ViewFlipperGuidePortActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import androidx.test.core.app.ApplicationProvider;

import web.files.FileWebHandler;
import app.util.SpHelper;
import app.util3.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuidesTest {

    @Before
    public void freshPreferences() {
        // the helper keeps the preferences of the application it first saw
        SpHelper.spHelper = null;
        SpHelper.prefs = null;
        PreferenceStore.instance = null;
        FileWebHandler.appContext = ApplicationProvider.getApplicationContext();
        // a preview opened by an earlier test in this process has set the in-process guard
        NewbieGuideViewFlipperActivity.shown = false;
    }

    @Test
    public void swipeGuideShowsOnceAndClosesOnItsButton() {
        Activity preview = Robolectric.buildActivity(Activity.class).setup().get();

        NewbieGuideViewFlipperActivity.show(preview, "Photo");
        Intent started = shadowOf(preview).getNextStartedActivity();
        assertEquals(NewbieGuideViewFlipperActivity.class.getName(), started.getComponent().getClassName());
        NewbieGuideViewFlipperActivity guide = Robolectric.buildActivity(NewbieGuideViewFlipperActivity.class, started).setup().get();
        guide.binding.closeButton.performClick();
        assertTrue(guide.isFinishing());

        // the stored flag keeps it away in a later run, where the in-process guard starts over
        NewbieGuideViewFlipperActivity.shown = false;
        NewbieGuideViewFlipperActivity.show(preview, "Photo");
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void portraitVideoGuideOpensOnceAndOnlyItsButtonCloses() {
        Activity preview = Robolectric.buildActivity(Activity.class).setup().get();

        ViewFlipperGuidePortActivity.show(preview, "Video");
        Intent started = shadowOf(preview).getNextStartedActivity();
        assertEquals(ViewFlipperGuidePortActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        ViewFlipperGuidePortActivity guide = Robolectric.buildActivity(ViewFlipperGuidePortActivity.class, started).setup().get();
        guide.onBackPressed();
        assertTrue(!guide.isFinishing());
        guide.binding.gotItButton.performClick();
        assertTrue(guide.isFinishing());

        ViewFlipperGuidePortActivity.show(preview, "Video");
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void storageGuideShowsOnceAndOnlyItsButtonCloses() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        NewbieGuideSdcardActivity.launchIfNeeded(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NewbieGuideSdcardActivity.class.getName(), started.getComponent().getClassName());
        NewbieGuideSdcardActivity guide = Robolectric.buildActivity(NewbieGuideSdcardActivity.class, started).setup().get();
        assertEquals(4, guide.binding.tabLayout.getTabCount());
        guide.onBackPressed();
        assertTrue(!guide.isFinishing());
        guide.binding.closeButton.performClick();
        assertTrue(guide.isFinishing());

        NewbieGuideSdcardActivity.launchIfNeeded(home);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
