package com.ws.wutsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ws.wutsandroid.activity.KeyToAndActivity;
import com.ws.wutsandroid.activity.PhoneToAndActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mt.cydalin.baselibrary.BaseApplication;

/**
 * The login steps of the move to Android: the confirmed phone number leads to the code step, and
 * a code the chat service does not confirm keeps the user there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneAndKeyStepTest {

    @Before
    public void setUp() {
        BaseApplication.getBaseInstance().init(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void confirmedPhoneOpensTheCodeStepWhichRefusesAWrongCode() throws InterruptedException {
        PhoneToAndActivity phone = Robolectric.buildActivity(PhoneToAndActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.tv_countycode)).setText("1");
        ((EditText) phone.findViewById(R.id.et_phone)).setText("2015550123");
        phone.findViewById(R.id.next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) phone.getMDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent next = shadowOf(phone).getNextStartedActivity();
        assertEquals(KeyToAndActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra(PhoneToAndActivity.KEY_EXTRA_SAME_PHONE, true));

        KeyToAndActivity key = Robolectric.buildActivity(KeyToAndActivity.class, next).setup().get();
        ((EditText) key.findViewById(R.id.et_code)).setText("123456");
        key.findViewById(R.id.next_btn).performClick();
        TextView failed = key.findViewById(R.id.tv_key_failed);
        // the check runs off the main thread and reports back through it
        for (int i = 0; i < 250 && failed.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(key.getString(R.string.key_to_and_code_wrong), failed.getText().toString());
        assertNull(shadowOf(key).getNextStartedActivity());
        assertFalse(key.isFinishing());
    }
}
