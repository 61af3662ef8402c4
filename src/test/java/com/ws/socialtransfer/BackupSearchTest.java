package com.ws.socialtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;
import com.ws.socialtransfer.activity.AllStepActivity;
import com.ws.socialtransfer.activity.GuideActivity;
import com.ws.socialtransfer.activity.MainActivity;
import com.ws.socialtransfer.activity.MainToIosChannel;
import com.ws.socialtransfer.activity.NavigateToNextPageKt;
import com.ws.socialtransfer.activity.SplashToIosActivity;
import com.ws.socialtransfer.views.ChooseDialog;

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

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.activity.OpenUriPermissionActivity;
import mt.cydalin.baselibrary.utils.ClickUtil;
import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class BackupSearchTest {

    private static final long HOUR = 3600_000L;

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
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SaveUtils.saveHasStoragePermission(true);
        SaveUtils.saveWutsFilePath("");
        SaveUtils.getInstance(app).setGuideStore(0);
        battery(80);
        space(1000);
    }

    /** Free space on the phone's storage, in blocks of 4 KB. */
    private static void space(int blocks) {
        ShadowStatFs.registerStats(FileUtils.getSDCardDir(), 100000, blocks, blocks);
    }

    private void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private static String backup(String dir, String name, long age) throws IOException {
        File file = new File(dir + "Databases/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        file.setLastModified(System.currentTimeMillis() - age);
        return file.getPath();
    }

    /** Taps the home screen's start button and lets the search run out. */
    private MainActivity search() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(com.ws.socialtransfer.R.id.btnGetKey).performClick();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void press(MainActivity activity, int button) {
        ((AlertDialog) activity.getMDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNewestChatBackupIsChosenAndTheStepsOpen() throws IOException {
        backup(FileUtils.getWutsOldDir(), "msgstore.db.crypt12", 3 * HOUR);
        String newest = backup(FileUtils.getWutsNewDir(), "msgstore.db.crypt14", HOUR / 2);
        // a newer file that is no chat backup does not win over it
        backup(FileUtils.getWutsNewDir(), "wa.db.crypt15", HOUR / 4);

        MainActivity activity = search();

        assertEquals(newest, SaveUtils.getWutsFilePath());
        assertEquals(new File(FileUtils.getWutsNewDir()).getPath(), SaveUtils.getWutsFileRootPath());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllStepActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromUser", false));
    }

    @Test
    public void aBackupDatedOnAFifteenthIsNotTakenForAnEncryptedOneAndTheStepsOpen() throws Exception {
        SaveUtils.saveWutsFilePath(backup(FileUtils.getWutsNewDir(), "msgstore-2024-01-15.1.db.crypt14", HOUR / 2));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainToIosChannel channel = new MainToIosChannel();
        channel.setChooseDialog(new ChooseDialog(activity));
        Intent steps = new Intent(activity, AllStepActivity.class);

        // the step the search takes for a backup it cannot read directly
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, next) -> NavigateToNextPageKt.navigateToNextPage(channel, activity, null, steps, next));
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }

        assertFalse(channel.getChooseDialog().isShowing());
        assertEquals(AllStepActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.hasExtra("isCrypt15"));
    }

    @Test
    public void withoutABackupTheGuideIsOffered() {
        MainActivity activity = search();

        assertTrue(activity.getMDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        press(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals(GuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBackupOlderThanTwoHoursIsQuestionedBeforeGoingOn() throws IOException {
        backup(FileUtils.getWutsNewDir(), "msgstore.db.crypt15", 3 * HOUR);

        MainActivity activity = search();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // "yes": go on with the old backup
        press(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals(AllStepActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLowBatteryStopsTheStepsUntilTheUserGoesOn() throws IOException {
        battery(30);
        backup(FileUtils.getWutsNewDir(), "msgstore.db.crypt14", HOUR / 2);

        MainActivity activity = search();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.getMDialog());
        press(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals(AllStepActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhoneWithLessRoomThanTheBackupsNeedIsToldHowMuchIsMissing() throws IOException {
        space(0);
        backup(FileUtils.getWutsNewDir(), "msgstore.db.crypt14", HOUR / 2);

        MainActivity activity = search();

        assertNull(shadowOf(activity).getNextStartedActivity());
        android.widget.TextView message = activity.getMDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains(FileUtils.fileLengthFormat(100)));
    }

    @Test
    public void withoutStorageAccessTheChatFolderIsAskedFor() throws IOException {
        SaveUtils.saveHasStoragePermission(false);
        backup(FileUtils.getWutsNewDir(), "msgstore.db.crypt14", HOUR / 2);

        MainActivity activity = search();

        Intent grant = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenUriPermissionActivity.class.getName(), grant.getComponent().getClassName());
        assertEquals("app_new_uri", grant.getStringExtra("reqType"));
        assertEquals("", SaveUtils.getWutsFilePath());
    }

    @Test
    public void theSplashOpensTheHomeScreenAfterASecond() {
        SplashToIosActivity splash = Robolectric.buildActivity(SplashToIosActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
