package app.recyclebin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.recovery.activity.NewbieGuideViewFlipperActivity;
import com.cydalin.drfoneapp.ui.recovery.activity.RecoveryProgressListActivity;
import com.cydalin.pre2recoveryimpl.ui.activity.PreviewPhotoActivity;
import com.cydalin.recovery.ShadowRecoveryHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.cursor.CursorConfig;
import app.util.SpHelper;
import app.util3.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRecoveryHelper.class, instrumentedPackages = "com.cydalin.recovery")
public class RecycleBinFragmentTest {

    @Before
    @After
    public void reset() {
        SpHelper.spHelper = null;
        SpHelper.prefs = null;
        PreferenceStore.instance = null;
        CursorConfig.INSTANCE.reset();
        // a preview shows its swipe guide once a process
        NewbieGuideViewFlipperActivity.shown = false;
        if (RecoverHistoryDatabase.instance == null) return;
        RecoverHistoryDatabase.instance.close();
        RecoverHistoryDatabase.instance = null;
    }

    @Test
    public void theRecycleBinListsTrashedFilesAndRestoresTheSelectedOnes() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // all-files access (what the app asks for on Android 11 and up)
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ShadowEnvironment.addExternalDir("primary");
        RecoverHistoryDatabase.getInstance(app);
        File trashed = new File(Environment.getExternalStorageDirectory(), "Pictures/.Trash/a.jpg");
        trashed.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(trashed)) {
            out.write(1);
        }

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecycleBinFragment bin = new RecycleBinFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bin).commitNow();
        // the trash list is read on an io thread and handed back to the main thread
        for (int i = 0; i < 250 && RecycleBinFragment.SharedState.getDateGroups().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, RecycleBinFragment.SharedState.getDateGroups().size());
        assertTrue(bin.binding.recyclerView.getAdapter().getItemCount() >= 2);

        // a photo in the bin opens its preview
        RecyclerView list = bin.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, opened).setup().get();
        assertEquals(trashed.getPath(), preview.currentItem.path);

        bin.binding.tvSelectAll.performClick();
        assertTrue(RecycleBinFragment.SharedState.getSelectFileInfo().entries.containsKey(trashed.getPath()));

        RecoveryProgressListActivity.Companion.startFromFragment(bin, 10006);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(RecoveryProgressListActivity.class, started).setup();
        File restored = new File(Environment.getExternalStorageDirectory(), "DrFone/a.jpg");
        // the move runs on the screen's worker thread and then posts its dialog
        Dialog done = null;
        for (int i = 0; i < 250 && done == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            done = ShadowDialog.getLatestDialog();
        }
        assertNotNull(done);
        assertTrue(restored.exists());
        assertFalse(trashed.exists());
    }

    @Test
    public void filesRestoredAfterSelectAllLeaveTheList() throws Exception {
        File trashed = trash("Pictures/.Trash/c.jpg");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecycleBinFragment bin = openBin(host);

        bin.binding.tvSelectAll.performClick();
        RecoveryProgressListActivity.Companion.startFromFragment(bin, 10006);
        // the recovery screen reports that the selected files were restored
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trashed.getPath(), RecycleBinFragment.SharedState.getDateGroups().isEmpty());
        assertEquals(View.VISIBLE, bin.binding.emptyView.getVisibility());
    }

    @Test
    public void theBinListsItsFilesAgainWhenItsViewIsRecreated() throws Exception {
        trash("Pictures/.Trash/d.jpg");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecycleBinFragment bin = openBin(host);

        // a pager drops the page's view when the user moves two tabs away, and makes it again on return
        host.getSupportFragmentManager().beginTransaction().detach(bin).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(bin).commitNow();
        waitForGroups();
        assertEquals(1, RecycleBinFragment.SharedState.getDateGroups().size());
    }

    private static File trash(String path) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ShadowEnvironment.addExternalDir("primary");
        RecoverHistoryDatabase.getInstance(app);
        File trashed = new File(Environment.getExternalStorageDirectory(), path);
        trashed.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(trashed)) {
            out.write(1);
        }
        return trashed;
    }

    private static RecycleBinFragment openBin(FragmentActivity host) throws Exception {
        RecycleBinFragment bin = new RecycleBinFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bin).commitNow();
        waitForGroups();
        assertEquals(1, RecycleBinFragment.SharedState.getDateGroups().size());
        return bin;
    }

    /** The trash list is read on an io thread and handed back to the main thread. */
    private static void waitForGroups() throws Exception {
        for (int i = 0; i < 250 && RecycleBinFragment.SharedState.getDateGroups().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
