package com.cydalin.mobilego.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DummyBrightnessActivityTest {

    /** The quick tools' brightness step: system setting and window take the level, then it closes. */
    @Test
    public void setsTheBrightnessLevelAndCloses() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DummyBrightnessActivity.class)
                .putExtra("brightness value", 153);
        DummyBrightnessActivity activity = Robolectric.buildActivity(DummyBrightnessActivity.class, intent)
                .setup().get();

        assertEquals(153, Settings.System.getInt(activity.getContentResolver(), "screen_brightness"));
        assertEquals(0.6f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
