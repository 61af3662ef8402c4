package com.cydalin.mobilego.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.WifiScanner;
import com.cydalin.mobilego.appslock.LockerViewActivity;
import com.cydalin.mobilego.floatwindow.FloatWindowService;
import com.cydalin.mobilego.floatwindow.ShortCutCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import common.app.core.util.PrefUtils;
import torrifen.trigger.TriggerArea;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class SettingActivityTest {

    @org.junit.Before
    public void setUp() {
        // The app's start sets it; the settings screen's toasts show through it.
        com.cydalin.common.module.app.AppModuleApplication.currentApp = ApplicationProvider.getApplicationContext();
    }

    static SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent nextStartedService() {
        Application app = ApplicationProvider.getApplicationContext();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void turningTheFloatWindowOnStartsItsServiceAndOffKeepsItOff() {
        SettingActivity activity = open();
        assertFalse(activity.floatSwitch.isChecked());
        while (nextStartedService() != null) {
            // services other screens started
        }

        activity.floatSwitch.setChecked(true);
        Intent started = nextStartedService();
        assertNotNull(started);
        assertEquals(FloatWindowService.class.getName(), started.getComponent().getClassName());
        assertTrue(PrefUtils.isFloatWindowEnabled());
        assertTrue(activity.floatDrRadio.isEnabled());

        activity.floatSwitch.setChecked(false);
        assertFalse(PrefUtils.isFloatWindowEnabled());
        assertFalse(activity.floatDrRadio.isEnabled());
        assertFalse(open().floatSwitch.isChecked());
    }

    @Test
    public void aSwitchIsKeptForTheNextVisit() {
        SettingActivity activity = open();
        assertFalse(activity.unusedApkSwitch.isChecked());
        activity.unusedApkSwitch.setChecked(true);
        activity.floatMRadio.setChecked(true);

        SettingActivity again = open();
        assertTrue(again.unusedApkSwitch.isChecked());
        assertTrue(again.floatMRadio.isChecked());
        assertFalse(PrefUtils.isFloatDrStyle());
    }

    @Test
    public void onlyConnectingToThePcTurnsTheBoostToolsOffAndRestartsAtTheScanner() {
        PrefUtils.setFloatWindowEnabled(true);
        PrefUtils.setFloatLauncherOnly(true);
        PrefUtils.setReminderLockEnabled(true);
        SettingActivity activity = open();
        assertEquals(View.VISIBLE, activity.popupLayout.getVisibility());

        activity.phoneBoostSwitch.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefUtils.isBoostEnabled());
        assertFalse(PrefUtils.isFloatWindowEnabled());
        assertFalse(PrefUtils.isFloatLauncherOnly());
        assertFalse(PrefUtils.isReminderOverEnabled());
        assertFalse(PrefUtils.isReminderLockEnabled());
        assertEquals(View.GONE, activity.popupLayout.getVisibility());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiScanner.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVisitWithTheBoostOffDoesNotTurnTheBoostOffAgain() {
        PrefUtils.setBoostEnabled(false);
        SettingActivity activity = open();
        assertTrue(activity.phoneBoostSwitch.isChecked());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWithTheSameModeOnlyClosesTheScreen() {
        SettingActivity activity = open();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theReminderThresholdIsChosenInItsDialogAndShownInTheLabel() {
        SettingActivity activity = open();
        assertEquals(80, PrefUtils.getInt("remind_memory_size"));
        assertEquals(activity.getString(R.string.acceleration_reminder_over, 80), activity.reminderText.getText().toString());

        activity.reminderOverSwitch.setChecked(false);
        activity.reminderOverSwitch.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.reminderDialog.isShowing());
        activity.reminderDialog.findViewById(R.id.radio_dialog_85).performClick();

        assertEquals(85, PrefUtils.getInt("remind_memory_size"));
        assertFalse(activity.reminderDialog.isShowing());
        assertEquals(activity.getString(R.string.acceleration_reminder_over, 85), activity.reminderText.getText().toString());
    }

    @Test
    public void theAppLockerEntrySetsAPasswordFirstAndHidesTheResetEntry() {
        SettingActivity activity = open();
        assertEquals(View.GONE, activity.resetPwdView.getVisibility());

        activity.appLockerView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockerViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LockerViewActivity.ACTION_CREATE, next.getAction());
        assertTrue(next.getBooleanExtra(LockerViewActivity.EXTRA_FROM_SETTING, false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theIgnoreListEntryOpensTheWhiteList() {
        SettingActivity activity = open();
        activity.ignoreListView.performClick();
        assertEquals(com.cydalin.mobilego.setting.whitelist.WhiteListAct.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShortcutEntryAsksTheLauncherForABoostShortcut() {
        SettingActivity activity = open();
        activity.shortcutView.performClick();
        Intent shortcut = null;
        Application app = ApplicationProvider.getApplicationContext();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                shortcut = sent;
            }
        }
        assertNotNull(shortcut);
        assertEquals(activity.getString(R.string.process_speed_up), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // A tap on it opens the shortcut clean, under the name the shortcut gives it.
        Intent tap = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ShortCutCleanActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.targetActivity);
    }

    @Test
    public void theQuickCenterSwitchIsKeptAndGatesTheTriggerArea() {
        PrefUtils.putInt(TriggerArea.TriggerAreaMiddleLeft.getValue(), "quick_center_position");
        ActivityController<SettingQucikCenterActivity> controller = Robolectric.buildActivity(SettingQucikCenterActivity.class).setup();
        SettingQucikCenterActivity activity = controller.get();
        assertTrue(activity.torriFenSwitch.isChecked());
        assertTrue(activity.triggerAreaLayout.isClickable());
        assertEquals(activity.getString(R.string.fan_setting_show_middle_left),
                ((TextView) activity.findViewById(R.id.trigger_area_position)).getText().toString());

        activity.torriFenSwitch.setChecked(false);
        assertFalse(PrefUtils.isTorriFenEnabled());
        assertFalse(activity.triggerAreaLayout.isClickable());

        SettingQucikCenterActivity again = Robolectric.buildActivity(SettingQucikCenterActivity.class).setup().get();
        assertFalse(again.torriFenSwitch.isChecked());
        assertEquals(TriggerArea.TriggerAreaBottomRight, again.getPositionById(42));
    }

    @Test
    public void theTriggerAreaRowOpensNoPickerWhileQuickCenterIsOff() {
        PrefUtils.setTorriFenEnabled(false);
        SettingQucikCenterActivity activity = Robolectric.buildActivity(SettingQucikCenterActivity.class).setup().get();
        assertFalse(activity.triggerAreaLayout.isClickable());

        long t = SystemClock.uptimeMillis();
        activity.triggerAreaLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.triggerAreaLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.positionPicker);
    }
}
