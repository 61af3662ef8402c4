package com.ws.wutsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ws.wutsandroid.activity.ParseKeyToAndActivity;
import com.ws.wutsandroid.activity.PhoneToAndActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveUtils;

/**
 * Making the chat backup for this phone: with the key of the phone number already downloaded, the
 * phone step goes straight to the parse page, which needs the iPhone's copied backup; without one
 * the parse fails, may be tried once more, and then ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParseKeyToAndTest {

    private static final String PHONE = "2015550123";

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws IOException {
        BaseApplication.getBaseInstance().init(app);
        SaveUtils.getInstance(app).putBoolean("has_storage_permission", true);
        // no backup copied: the settings are app-wide and outlive the tests that copied one
        SaveUtils.saveToAndroidIosBackupPath("");
        // the key and its two hash files, downloaded for this number before
        write(FileUtils.getPathKeyToAndroid(PHONE));
        write(FileUtils.getPathHashrandToAndroid());
        write(FileUtils.getPathHashtagkeyToAndroid());
    }

    private static void write(String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            out.write(new byte[]{1, 2, 3, 4});
        }
    }

    private static void retry(ParseKeyToAndActivity parse) {
        parse.findViewById(R.id.btn_retry_fail).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void withTheKeyHereButNoCopiedBackupTheParseFailsOnceMoreThenEnds() {
        PhoneToAndActivity phone = Robolectric.buildActivity(PhoneToAndActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.tv_countycode)).setText("1");
        ((EditText) phone.findViewById(R.id.et_phone)).setText(PHONE);
        phone.findViewById(R.id.next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) phone.getMDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = shadowOf(phone).getNextStartedActivity();
        assertEquals(ParseKeyToAndActivity.class.getName(), next.getComponent().getClassName());

        ParseKeyToAndActivity parse =
                Robolectric.buildActivity(ParseKeyToAndActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView failed = parse.findViewById(R.id.tv_convert_backup_failed);
        assertEquals(View.VISIBLE, parse.findViewById(R.id.rl_failed).getVisibility());
        assertEquals(parse.getString(R.string.convert_failed), failed.getText().toString());

        retry(parse);
        assertEquals(parse.getString(R.string.convert_faile_title), failed.getText().toString());
        assertFalse(parse.isFinishing());

        retry(parse);
        assertTrue(parse.isFinishing());
    }
}
