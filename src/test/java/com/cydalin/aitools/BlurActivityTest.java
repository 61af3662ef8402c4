package com.cydalin.aitools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlurActivityTest {

    @Test
    public void opensWithBlurBehindAndItsOwnBackground() {
        ActivityController<BlurActivity> controller = Robolectric.buildActivity(BlurActivity.class).setup();
        BlurActivity activity = controller.get();
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();

        assertNotEquals(0, attrs.flags & WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        assertNotEquals(0, attrs.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        assertSame(activity.getWindow().getDecorView().getBackground().getClass(),
                activity.getDrawable(R.drawable.window_background).getClass());
    }

    @Test
    public void blurStateSetsDimAndBackgroundAlpha() {
        BlurActivity activity = Robolectric.buildActivity(BlurActivity.class).setup().get();

        activity.applyBlur(true);
        assertEquals(0.1f, activity.getWindow().getAttributes().dimAmount, 0.0001f);
        assertEquals(20, activity.getWindow().getAttributes().getBlurBehindRadius());
        assertEquals(170, activity.getWindow().getDecorView().getBackground().getAlpha());

        activity.applyBlur(false);
        assertEquals(0.4f, activity.getWindow().getAttributes().dimAmount, 0.0001f);
        assertEquals(255, activity.getWindow().getDecorView().getBackground().getAlpha());
    }
}
