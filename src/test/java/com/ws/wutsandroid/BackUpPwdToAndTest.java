package com.ws.wutsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ws.wutsandroid.activity.BackUpPwdToAndActivity;
import com.ws.wutsandroid.activity.ConnectToAndActivity;
import com.ws.wutsandroid.activity.TransferToAndActivity;
import com.ws.wutsandroid.fragment.TransferIosUpFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.SaveInstanceUtil;
import mt.cydalin.baselibrary.utils.SaveUtils;

/**
 * The backup password step: a password is checked with the iPhone before the copy; a forgotten
 * one is cleared on the iPhone, after which it is connected again, unless Find My iPhone has to
 * be turned off first.
 */
@RunWith(RobolectricTestRunner.class)
public class BackUpPwdToAndTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        BaseApplication.getBaseInstance().init(app);
        SaveInstanceUtil.getInstance().setKeyUuid("00008030-001A");
    }

    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPasswordIsNeededToGoOnAndAnUnencryptedIphoneGoesOnToTheCopy() {
        BackUpPwdToAndActivity activity =
                Robolectric.buildActivity(BackUpPwdToAndActivity.class).setup().get();

        activity.findViewById(R.id.btn_verify).performClick();
        settle();
        assertEquals(activity.getString(R.string.pwd_empty_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.et_pwd)).setText("1234");
        activity.findViewById(R.id.btn_verify).performClick();
        settle();
        // the iPhone's backups turn out not to be encrypted: nothing is left to check
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferToAndActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsClearedAndTheIphoneConnectedAgainOnceFindMyIphoneIsOff() {
        BackUpPwdToAndActivity activity =
                Robolectric.buildActivity(BackUpPwdToAndActivity.class).setup().get();
        activity.findViewById(R.id.tv_forget_pwd).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(SaveUtils.getStartClearTime() > 0);

        // while clearing, the iPhone answers that Find My iPhone is on: its guide replaces the wait
        activity.BackupResult_cb(-37, "find my iphone is on");
        settle();
        Fragment guide = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(guide instanceof TransferIosUpFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_container).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // turned off: the clearing runs again, then the iPhone is connected again
        activity.findViewById(R.id.btn_try).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectToAndActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_can_connect", false));
        assertTrue(activity.isFinishing());
    }
}
