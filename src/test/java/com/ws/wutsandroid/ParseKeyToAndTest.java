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
import androidx.test.core.content.pm.PackageInfoBuilder;

import com.ws.wutsandroid.activity.GuideToAndActivity;
import com.ws.wutsandroid.activity.ParseKeyToAndActivity;
import com.ws.wutsandroid.activity.PhoneToAndActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveUtils;
import mt.cydalin.baselibrary.utils.WBNameHelper;

/**
 * Making the chat backup for this phone: with the key of the phone number already downloaded, the
 * phone step goes straight to the parse page, which needs the iPhone's copied backup; without one
 * the parse fails, may be tried once more, and then ends. With one it is converted and encrypted,
 * and written into the chat app's folder once the app is installed again.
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

    @After
    public void tearDown() throws ReflectiveOperationException {
        // the settings singleton keeps this test's app: its saved phone number, copy result, ...
        Field settings = SaveUtils.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    private static void write(String path) throws IOException {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            // the size of a key file
            out.write(new byte[131]);
        }
    }

    private ParseKeyToAndActivity parsePage() {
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
        return parse;
    }

    private static void retry(ParseKeyToAndActivity parse) {
        parse.findViewById(R.id.btn_retry_fail).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void withTheKeyHereButNoCopiedBackupTheParseFailsOnceMoreThenEnds() {
        ParseKeyToAndActivity parse = parsePage();
        TextView failed = parse.findViewById(R.id.tv_convert_backup_failed);
        assertEquals(View.VISIBLE, parse.findViewById(R.id.rl_failed).getVisibility());
        assertEquals(parse.getString(R.string.convert_failed), failed.getText().toString());

        retry(parse);
        assertEquals(parse.getString(R.string.convert_faile_title), failed.getText().toString());
        assertFalse(parse.isFinishing());

        retry(parse);
        assertTrue(parse.isFinishing());
    }

    @Test
    public void aCopiedBackupIsConvertedAndWrittenForTheChatAppOnceItIsBackThenTheDonePageOpens() throws IOException {
        // the iPhone's backup as the copy step left it: its result and files
        SaveUtils.saveTransResult(true, "00008030-001A");
        String dir = BaseApplication.getBaseInstance().getAppCacheDataPath() + "iosback/00008030-001A/";
        write(dir + WBNameHelper.getIosDataName());
        write(dir + "Manifest.db");
        ShadowStatFs.registerStats(FileUtils.getSDCardDir(), 100000, 1000, 1000);

        ParseKeyToAndActivity parse = parsePage();
        // converted and encrypted; the chat app, removed for the move, is to be installed again
        assertTrue(new File(FileUtils.getWutsNewDir() + "Databases/msgstore.db.crypt14").length() > 0);
        assertEquals(View.VISIBLE, parse.findViewById(R.id.rl_failed).getVisibility());
        shadowOf(app.getPackageManager()).installPackage(
                PackageInfoBuilder.newBuilder().setPackageName(FileUtils.getTransAppPackageName()).build());
        retry(parse);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        assertTrue(new File(FileUtils.getWutsOldDir() + "Databases/msgstore.db.crypt14").length() > 0);
        assertEquals(GuideToAndActivity.class.getName(),
                shadowOf(parse).getNextStartedActivity().getComponent().getClassName());
        assertTrue(parse.isFinishing());
    }
}
