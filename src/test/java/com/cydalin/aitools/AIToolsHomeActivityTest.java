package com.cydalin.aitools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.jaltalor.ui.activity.JaltaLorNewbieGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.util.SpHelper;

/**
 * The AI tools menu: the enhancer button opens the enhancer's guide; the location button, whose
 * screens this build does not hold, opens nothing but marks its guide as seen; screen casting
 * only answers with a notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AIToolsHomeActivityTest {

    @Test
    public void toolButtonsOpenTheirScreens() {
        Application app = ApplicationProvider.getApplicationContext();
        AIToolsHomeActivity activity = Robolectric.buildActivity(AIToolsHomeActivity.class).setup().get();

        activity.binding.imageEnhanceButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JaltaLorNewbieGuideActivity.class.getName(), next.getComponent().getClassName());

        assertTrue(SpHelper.getInstance(app).getBoolean("is_vl_function_introduce", true));
        activity.binding.changeLocationButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SpHelper.getInstance(app).getBoolean("is_vl_function_introduce", true));

        activity.binding.screenCastingButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Subscribe Successfully"));
        assertFalse(activity.isFinishing());
    }
}
