package app.recovery.scan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.advertisement.ui.activity.RewardedActivity;
import com.cydalin.billing.ui.activity.VipActivity;
import com.cydalin.drfoneapp.AppStartupActivity;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.RecoveryMainActivity;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.recovery.activity.RecoveryActivity;
import com.cydalin.drfoneapp.ui.recovery.service.MainRecoveryScanService;
import com.cydalin.pre2recoveryimpl.ui.activity.HistoryActivity;
import com.cydalin.pre2recoveryimpl.ui.activity.RecoveryProgressActivity;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ads.inspire.InspireAdDialog;
import app.recover.model.ScanRecord;
import app.recovery.ui.dialog.ConfirmDialog;
import app.recyclebin.ui.RecycleBinFragment;
import app.util.SpHelper;
import scan.result.RecoveryResultManager;

/** The recovery home of the main screen, in the app as it starts. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryHomeFragmentTest {

    @Before
    @After
    public void reset() {
        RecoveryHomeFragment.recentItems.clear();
        // the manager is one per process: a test that scanned before leaves its files and loads in it
        RecoveryResultManager.INSTANCE.scannedFiles.clear();
        RecoveryResultManager.INSTANCE.visibleFiles.clear();
        RecoveryResultManager.INSTANCE.lastRefreshTime = 0;
        RecoveryResultManager.INSTANCE.loadedFlags[0] = false;
        RecoveryResultManager.INSTANCE.loadedFlags[1] = false;
        // a fresh app's preferences: unpaid, its free uses and save folder not yet touched
        SpHelper.spHelper = null;
        SpHelper.prefs = null;
        if (RecoverHistoryDatabase.instance == null) return;
        RecoverHistoryDatabase.instance.close();
        RecoverHistoryDatabase.instance = null;
    }

    @Test
    public void onceStorageAccessIsGrantedTheHomeAndTheRecycleBinListDeletedFiles() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        allFilesAccess(app, AppOpsManager.MODE_DEFAULT);
        File trashed = touch("Pictures/.trashed-1-a.jpg");
        File binned = touch("Pictures/.Trash/b.jpg");
        RecoveryMainActivity main = startToMainScreen(app);
        RecoveryHomeFragment home = home(main);
        assertEquals(View.VISIBLE, home.binding.permissionTip.getVisibility());

        // the user taps the grant link, allows all-files access in the settings and comes back
        home.binding.headerGrantView.performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        waitFor(() -> home.adapter.items.size() == 2);
        Set<String> listed = new HashSet<>();
        for (ScanRecord item : home.adapter.items) listed.add(item.folder);
        assertEquals(new HashSet<>(Arrays.asList(trashed.getPath(), binned.getPath())), listed);
        assertSame(home.adapter, home.binding.recyclerView.getAdapter());
        assertEquals(View.GONE, home.binding.permissionTip.getVisibility());
        // the recycle-bin tab sees the access too
        waitFor(() -> !RecycleBinFragment.SharedState.getDateGroups().isEmpty());
        assertEquals(binned.getPath(), RecycleBinFragment.SharedState.getDateGroups().values().iterator().next().items.get(0).path);
        // and a card opens its scan
        home.binding.photoCard.performClick();
        assertEquals(RecoveryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAccessAlreadyAllowedTheHomeListsDeletedFilesAtOnce() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        File trashed = touch("DCIM/.trashed-1-c.mp4");
        RecoveryHomeFragment home = home(startToMainScreen(app));
        waitFor(() -> !home.adapter.items.isEmpty());
        assertEquals(trashed.getPath(), home.adapter.items.get(0).folder);
    }

    @Test
    public void tappingTwoDeletedFilesCardsRecoversEachIntoTheSaveFolderAndTheHistoryListsBoth() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        File photo = touch("DCIM/.trashed-1-d.jpg");
        File picture = touch("Pictures/.trashed-2-e.png");
        RecoveryMainActivity main = startToMainScreen(app);
        RecoveryHomeFragment home = home(main);
        waitFor(() -> home.adapter.items.size() == 2);

        recoverFromCard(main, home, photo);
        // a tap within a second of the last one is taken for a double tap
        Thread.sleep(1000);
        HistoryActivity history = recoverFromCard(main, home, picture);

        File folder = new File(Environment.getExternalStorageDirectory(), "DrFone");
        assertTrue(new File(folder, "trashed-1-d.jpg").exists());
        assertTrue(new File(folder, "trashed-2-e.png").exists());
        // the photo under DCIM is copied, the other one moved
        assertTrue(photo.exists());
        assertFalse(picture.exists());
        // a day row, then both files
        assertEquals(3, history.adapter.getItemCount());
    }

    @Test
    public void onceARecoveryStartsTheOtherCardStillRecoversItsOwnFile() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        touch("DCIM/.trashed-1-f.jpg");
        touch("Pictures/.trashed-2-g.png");
        RecoveryMainActivity main = startToMainScreen(app);
        RecoveryHomeFragment home = home(main);
        waitFor(() -> home.adapter.items.size() == 2);
        String first = home.adapter.items.get(0).folder;
        String other = home.adapter.items.get(1).folder;

        startRecoveryFromCard(main, home, first);
        Intent recovery = shadowOf(main).getNextStartedActivity();
        assertEquals(RecoveryProgressActivity.class.getName(), recovery.getComponent().getClassName());
        // the user backs out of the recovery screen, then taps the other file's card
        shadowOf(main).receiveResult(recovery, Activity.RESULT_CANCELED, null);
        idle(100);
        Thread.sleep(1000);
        tapCard(home, other);
        assertEquals(other, home.pendingItem.folder);
    }

    @Test
    public void afterTheMainScreenIsRecreatedGrantingAccessOnTheHomeAlsoListsTheRecycleBin() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        allFilesAccess(app, AppOpsManager.MODE_DEFAULT);
        File binned = touch("Pictures/.Trash/h.jpg");
        // the phone is turned: the main screen and its tabs are rebuilt
        RecoveryMainActivity main = mainScreen(app).recreate().get();
        idle(100);
        RecoveryHomeFragment home = home(main);
        RecycleBinFragment bin = recycleBin(main);
        assertEquals(View.VISIBLE, bin.binding.permissionLayout.getVisibility());

        home.binding.headerGrantView.performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        waitFor(() -> bin.binding.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, bin.binding.permissionLayout.getVisibility());
        assertEquals(View.GONE, bin.binding.emptyView.getVisibility());
        assertEquals(binned.getPath(), RecycleBinFragment.SharedState.getDateGroups().values().iterator().next().items.get(0).path);
    }

    @Test
    public void afterTheMainScreenIsRecreatedCollapsingTheHomeStillGreetsTheNewUserOnItsTab() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        RecoveryMainActivity main = mainScreen(app).recreate().get();
        idle(100);
        RecoveryHomeFragment home = home(main);
        TextView firstTab = mainTabs(main).getTabAt(0).getCustomView().findViewById(R.id.title);
        assertEquals(app.getString(R.string.home), firstTab.getText().toString());

        // the user scrolls the home list up, and the app bar collapses
        home.binding.appBarLayout.setExpanded(false, false);
        idle(100);
        assertEquals(app.getString(R.string.home_page_hi_newbie), firstTab.getText().toString());
    }

    /**
     * An unpaid user taps the file's card, turns down the VIP offer, takes the free use and
     * watches its ad, keeps the save folder and confirms the recovery; the history opens.
     */
    private static HistoryActivity recoverFromCard(RecoveryMainActivity main, RecoveryHomeFragment home, File deleted) throws Exception {
        startRecoveryFromCard(main, home, deleted.getPath());
        RecoveryProgressActivity progress = answer(main, RecoveryProgressActivity.class, page -> {
            // the save runs on a pool thread and then posts its dialog
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        });
        return Robolectric.buildActivity(HistoryActivity.class, shadowOf(progress).getNextStartedActivity()).setup().get();
    }

    /** Taps the file's card, takes the free use through its ad and confirms the recovery. */
    private static void startRecoveryFromCard(RecoveryMainActivity main, RecoveryHomeFragment home, String path) throws Exception {
        tapCard(home, path);
        answer(main, VipActivity.class, VipActivity::onBackPressed);
        ((InspireAdDialog) ShadowDialog.getLatestDialog()).binding.btnOk.performClick();
        answer(main, RewardedActivity.class, page -> page.createLoadCallback().onAdLoaded(new WatchedAd()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
    }

    private static void tapCard(RecoveryHomeFragment home, String path) {
        RecyclerView grid = home.binding.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        for (int i = 0; i < home.adapter.items.size(); i++) {
            if (home.adapter.items.get(i).folder.equals(path)) {
                ((RecoveryHomeFragment.RecoveryCardAdapter.CardViewHolder) grid.findViewHolderForAdapterPosition(i)).cardView.performClick();
            }
        }
    }

    /** Opens the screen the main screen started, lets the user act on it, and hands its result back. */
    private static <T extends Activity> T answer(RecoveryMainActivity main, Class<T> screen, UserStep<T> user) throws Exception {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T page = Robolectric.buildActivity(screen, started).setup().get();
        user.accept(page);
        idle(100);
        assertTrue(page.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle(100);
        return page;
    }

    private interface UserStep<T> {
        void accept(T page) throws Exception;
    }

    /** The ad network's part, which its stand-in never plays: a rewarded ad watched to its end. */
    private static class WatchedAd extends RewardedAd {
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            // the reward and the close come once the ad has played, after show returned
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onUserEarnedReward(new RewardItem() {});
                callback.onAdDismissedFullScreenContent();
            });
        }
    }

    /** The launcher's splash, then the main screen that it leads to. */
    private static RecoveryMainActivity startToMainScreen(Application app) throws Exception {
        RecoveryMainActivity main = mainScreen(app).get();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The same steps, keeping the main screen's controller for a test that turns the phone. */
    private static ActivityController<RecoveryMainActivity> mainScreen(Application app) throws Exception {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        // Android binds the app's own scan service
        Intent bind = new Intent(app, MainRecoveryScanService.class);
        MainRecoveryScanService service = Robolectric.buildService(MainRecoveryScanService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainRecoveryScanService.class), service.onBind(bind));
        // the splash sets up the app's services (the recovery history among them) in the background
        Robolectric.buildActivity(AppStartupActivity.class).setup();
        waitFor(() -> RecoverHistoryDatabase.instance != null);
        ActivityController<RecoveryMainActivity> main = Robolectric.buildActivity(RecoveryMainActivity.class).setup();
        idle(100);
        return main;
    }

    /** What the all-files access switch in the phone's settings sets. */
    private static void allFilesAccess(Application app, int mode) {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode("android:manage_external_storage", Process.myUid(), app.getPackageName(), mode);
    }

    private static RecoveryHomeFragment home(RecoveryMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecoveryHomeFragment) return (RecoveryHomeFragment) f;
        }
        throw new AssertionError("no recovery home");
    }

    /** The main screen's own tab strip; the messages tab holds one under the same id. */
    private static TabLayout mainTabs(RecoveryMainActivity main) {
        ViewGroup root = (ViewGroup) main.findViewById(R.id.viewpager_main).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof TabLayout) return (TabLayout) root.getChildAt(i);
        }
        throw new AssertionError("no tabs");
    }

    private static RecycleBinFragment recycleBin(RecoveryMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecycleBinFragment) return (RecycleBinFragment) f;
        }
        throw new AssertionError("no recycle bin");
    }

    private static File touch(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        return file;
    }

    /** The scan runs on the service's thread and the lists are sorted on the results' own. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
