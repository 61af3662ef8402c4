package com.cydalin.drfoneapp.ui.recycle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReBinGuideActivityTest {

    /**
     * The recycle-bin guide is due until it has been shown once; closing it ends the screen.
     */
    @Test
    public void guideShowsOnceAndCloses() {
        ReBinGuideActivity.guideEnabled = true;
        assertTrue(ReBinGuideActivity.isGuideEnabled());

        ReBinGuideActivity guide = Robolectric.buildActivity(ReBinGuideActivity.class).setup().get();
        guide.binding.closeButton.performClick();

        assertTrue(guide.isFinishing());
        ReBinGuideActivity.guideEnabled = true;
        assertFalse(ReBinGuideActivity.isGuideEnabled());
    }
}
