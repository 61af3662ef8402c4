package com.cydalin.drfoneapp.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class UnlockGuideTest {

    @Test
    public void guideHandsOnToTheChosenWayAndItsPageOffersSupport() {
        UnlockPcGuideActivity guide = Robolectric.buildActivity(UnlockPcGuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_email).performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(UnlockSendEmailDoneActivity.class.getName(), next.getComponent().getClassName());
        // The guide steps aside, so Back from the done page leaves the unlock flow.
        assertTrue(guide.isFinishing());

        UnlockSendEmailDoneActivity done = Robolectric.buildActivity(UnlockSendEmailDoneActivity.class, next).setup().get();
        done.findViewById(R.id.tv_contact).performClick();
        Intent support = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals("https", support.getData().getScheme());
        done.findViewById(R.id.btn_done).performClick();
        assertTrue(done.isFinishing());

        UnlockPcGuideActivity again = Robolectric.buildActivity(UnlockPcGuideActivity.class).setup().get();
        again.findViewById(R.id.btn_url).performClick();
        Intent byUrl = shadowOf(again).getNextStartedActivity();
        assertEquals(UnlockUseURLDoneActivity.class.getName(), byUrl.getComponent().getClassName());
        UnlockUseURLDoneActivity urlDone = Robolectric.buildActivity(UnlockUseURLDoneActivity.class, byUrl).setup().get();
        urlDone.findViewById(R.id.btn_done).performClick();
        assertTrue(urlDone.isFinishing());
    }
}
