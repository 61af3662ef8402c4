package com.ws.wutsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.billingwarper.BillingToAndActivity;
import com.ws.wutsandroid.activity.BackUpPwdToAndActivity;
import com.ws.wutsandroid.activity.ConnectToAndActivity;
import com.ws.wutsandroid.activity.TransferToAndActivity;
import com.ws.wutsandroid.fragment.TransferFailToAndFragment;
import com.ws.wutsandroid.fragment.TransferIosUpFragment;
import com.ws.wutsandroid.fragment.TransferingToAndFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.SaveInstanceUtil;
import mt.cydalin.baselibrary.utils.SaveUtils;
import mt.cydalin.baselibrary.utils.WBNameHelper;

/**
 * Copying the iPhone's backup to this phone: the page shows the iPhone's progress, goes on to the
 * pay page once the backup is whole, and turns each failure the iPhone reports into its page.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferToAndTest {

    private static final String UUID = "00008030-001A";

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        BaseApplication.getBaseInstance().init(app);
        SaveInstanceUtil.getInstance().setKeyUuid(UUID);
        freeSpace(1_000_000);
    }

    /** Free space of this phone's storage, in blocks of 4 KB. */
    private static void freeSpace(int blocks) {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2_000_000, blocks, blocks);
    }

    private static TransferToAndActivity transferPage() {
        return Robolectric.buildActivity(TransferToAndActivity.class).setup().get();
    }

    private static Fragment page(TransferToAndActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.ll_container);
    }

    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static File write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("backup".getBytes());
        }
        return file;
    }

    @Test
    public void theCopyShowsItsProgressAndAWholeBackupGoesToThePayPage() throws IOException {
        TransferToAndActivity activity = transferPage();
        assertTrue(page(activity) instanceof TransferingToAndFragment);

        activity.Backupprogress_cb(45.7);
        settle();
        assertEquals("45%", ((TextView) activity.findViewById(R.id.tv_trans_pro)).getText().toString());

        // the iPhone wrote its backup; its last report names a manifest entry it did not send
        String dir = BaseApplication.getBaseInstance().getAppCacheDataPath() + "iosback/" + UUID + "/";
        File data = write(new File(dir + WBNameHelper.getIosDataName()));
        write(new File(dir + "Manifest.db"));
        activity.Backupprogress_cb(100);
        activity.BackupResult_cb(205, "Manifest references a file that is missing");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingToAndActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(data.getPath(), new File(SaveUtils.getToAndroidIosBackupPath()).getPath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void findMyIphoneShowsItsGuideAndAMissingPasswordLeadsToThePasswordPage() {
        TransferToAndActivity activity = transferPage();

        activity.BackupResult_cb(-37, "find my iphone is on");
        settle();
        assertTrue(page(activity) instanceof TransferIosUpFragment);
        assertEquals(activity.getString(R.string.find_phone), activity.getMToolbar().getTitle().toString());

        // turned off on the iPhone, the copy starts again
        activity.findViewById(R.id.btn_try).performClick();
        settle();
        assertTrue(page(activity) instanceof TransferingToAndFragment);

        activity.BackupResult_cb(207, "backup password not set");
        settle();
        assertTrue(page(activity) instanceof TransferFailToAndFragment);
        assertEquals(activity.getString(R.string.need_set_password),
                ((TextView) activity.findViewById(R.id.tv_fail_msg)).getText().toString());
        activity.findViewById(R.id.btn_try_fail).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackUpPwdToAndActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void findMyIphoneUnderItsOtherCodeKeepsItsGuideOnceTheCopyCallEnds() {
        TransferToAndActivity activity = transferPage();

        activity.BackupResult_cb(-1004, "find my iphone is on");
        settle();
        assertTrue(page(activity) instanceof TransferIosUpFragment);

        // the copy call came back without a backup
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertTrue(page(activity) instanceof TransferIosUpFragment);
    }

    @Test
    public void withTooLittleRoomTheCopyWaitsUntilRoomIsMade() {
        // 100 MB free, under the 300 MB the copy needs
        freeSpace(25_600);
        TransferToAndActivity activity = transferPage();
        assertTrue(page(activity) instanceof TransferFailToAndFragment);
        assertEquals(activity.getString(R.string.space_tips),
                ((TextView) activity.findViewById(R.id.tv_fail_msg)).getText().toString());

        freeSpace(1_000_000);
        activity.findViewById(R.id.btn_try_fail).performClick();
        settle();
        assertTrue(page(activity) instanceof TransferingToAndFragment);
    }

    @Test
    public void aCopyThatEndsWithoutABackupFailsAndAnUnpluggedIphoneIsConnectedAgain() {
        TransferToAndActivity activity = transferPage();
        // the copy call came back without a backup, and no files were written
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertTrue(page(activity) instanceof TransferFailToAndFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onStorageDeviceDetached(null);
        settle();
        ((AlertDialog) activity.getMDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectToAndActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_can_connect", false));
    }
}
