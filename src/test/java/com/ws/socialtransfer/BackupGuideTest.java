package com.ws.socialtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;
import com.ws.socialtransfer.activity.AllStepActivity;
import com.ws.socialtransfer.activity.GuideActivity;
import com.ws.socialtransfer.activity.GuideCrypt15ScreenShootActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.ClickUtil;
import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class BackupGuideTest {

    private Application app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // the double-tap guard is app-wide and outlives a test: start without an earlier tap
        Field lastTap = ClickUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        app = ApplicationProvider.getApplicationContext();
        BaseApplication.getBaseInstance().init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SaveUtils.saveHasStoragePermission(true);
        SaveUtils.saveWutsFilePath("");
        SaveUtils.getInstance(app).setGuideStore(0);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowStatFs.registerStats(FileUtils.getSDCardDir(), 100000, 1000, 1000);
    }

    private static void backup(String name) throws IOException {
        File file = new File(FileUtils.getWutsNewDir() + "Databases/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        file.setLastModified(System.currentTimeMillis() - 600_000L);
    }

    /** Backs up in the chat app, comes back and says so: the guide searches again. */
    private GuideActivity backUpAndComeBack() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Button button = guide.findViewById(R.id.btnBackup);
        button.performClick();
        assertEquals(app.getString(R.string.backup_completed), button.getText().toString());
        // the chat app or its store page was opened
        shadowOf(guide).clearNextStartedActivities();
        button.performClick();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return guide;
    }

    @Test
    public void anEncryptedBackupAsksHowItWasEncryptedBeforeTheSteps() throws IOException {
        backup("msgstore.db.crypt15");

        GuideActivity guide = backUpAndComeBack();

        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        choice.findViewById(R.id.btnChooseFirst).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(AllStepActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isCrypt15", false));
        assertTrue(ToIosApplication.Companion.getDecodeCrypt5());
        assertFalse(choice.isShowing());
    }

    @Test
    public void aForgottenEncryptionIsSentToTheScreenshotGuide() throws IOException {
        backup("msgstore.db.crypt15");

        GuideActivity guide = backUpAndComeBack();

        ShadowDialog.getLatestDialog().findViewById(R.id.btnChooseSecond).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuideCrypt15ScreenShootActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_backup", false));
    }

    @Test
    public void anOlderBackupGoesStraightToTheSteps() throws IOException {
        backup("msgstore.db.crypt14");

        GuideActivity guide = backUpAndComeBack();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(AllStepActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("isCrypt15"));
        assertFalse(ToIosApplication.Companion.getDecodeCrypt5());
    }

    /** The screenshot guide opened from the encryption choice: screenshot taken, back to the search. */
    private GuideCrypt15ScreenShootActivity screenshotTakenAndBack() {
        Intent intent = new Intent(app, GuideCrypt15ScreenShootActivity.class).putExtra("from_backup", true);
        GuideCrypt15ScreenShootActivity guide =
                Robolectric.buildActivity(GuideCrypt15ScreenShootActivity.class, intent).setup().get();
        Button button = guide.findViewById(R.id.btnBackup);
        button.performClick();
        assertEquals(app.getString(R.string.take_screenshot_finish), button.getText().toString());
        shadowOf(guide).clearNextStartedActivities();
        button.performClick();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return guide;
    }

    @Test
    public void afterTheKeyScreenshotAnEncryptedBackupGoesToTheKeySteps() throws IOException {
        backup("msgstore.db.crypt15");

        GuideCrypt15ScreenShootActivity guide = screenshotTakenAndBack();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(AllStepActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isCrypt15", false));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void afterTheKeyScreenshotABackupStillUnencryptedOnlyClosesTheGuide() throws IOException {
        backup("msgstore.db.crypt14");

        GuideCrypt15ScreenShootActivity guide = screenshotTakenAndBack();

        assertEquals(null, shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }
}
