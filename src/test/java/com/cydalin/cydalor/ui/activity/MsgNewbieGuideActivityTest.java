package com.cydalin.cydalor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.cydalin.cydalor.notify.fragment.NewbieGuide1Fragment;
import com.cydalin.cydalor.notify.fragment.NewbieGuide2Fragment;
import com.cydalin.cydalor.notify.fragment.NewbieGuide3PermissionFragment;
import com.cydalin.cydalor.notify.fragment.NewbieGuide4Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgNewbieGuideActivityTest {

    private static Fragment shown(MsgNewbieGuideActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(activity.binding.navGraph.getId());
        shadowOf(Looper.getMainLooper()).idle();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void nextWalksThroughTheFourStepsAndTheLastCloses() {
        MsgNewbieGuideActivity activity = Robolectric.buildActivity(MsgNewbieGuideActivity.class).setup().get();
        assertTrue(shown(activity) instanceof NewbieGuide1Fragment);

        activity.binding.btnNext.performClick();
        assertTrue(shown(activity) instanceof NewbieGuide2Fragment);
        activity.binding.btnNext.performClick();
        assertTrue(shown(activity) instanceof NewbieGuide3PermissionFragment);
        assertEquals(MsgNewbieGuideActivity.GuideStep.GUIDE3_PERMISSION, activity.currentStep);

        // The permission page reports to the activity, which turns Next on or off with the result.
        activity.onPermissionResult(false);
        assertEquals(false, activity.binding.btnNext.isEnabled());
        activity.onPermissionResult(true);
        activity.binding.btnNext.performClick();
        assertTrue(shown(activity) instanceof NewbieGuide4Fragment);

        activity.binding.btnNext.performClick();
        assertTrue(activity.isFinishing());
    }
}
