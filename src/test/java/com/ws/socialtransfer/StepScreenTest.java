package com.ws.socialtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.cydalin.common.module.app.AppModuleApplication;
import com.ws.socialtransfer.activity.AllStepActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.SaveUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class StepScreenTest {

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        BaseApplication.getBaseInstance().init(app);
        SaveUtils.saveIsFirstInToCrypt15(true);
    }

    private AllStepActivity start(Intent intent) {
        AllStepActivity steps = Robolectric.buildActivity(AllStepActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return steps;
    }

    @Test
    public void aBackupParsedBeforeSkipsTheLoginAndBackGoesToItsFirstStep() {
        Intent intent = new Intent(app, AllStepActivity.class)
                .putExtra("fromUser", true).putExtra("hadParseDb", true);

        AllStepActivity steps = start(intent);
        ViewPager2 pager = steps.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());

        // back from the pay step: the login's first step
        steps.handleBackPress();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(steps.isFinishing());
    }

    @Test
    public void theStepsOpenOnlyFromTheUsersOwnStart() {
        AllStepActivity steps = start(new Intent(app, AllStepActivity.class));

        assertTrue(steps.isFinishing());
    }
}
