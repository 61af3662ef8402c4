package com.ws.socialtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.connection.ConnectJNI;
import com.connection.ConnectManager;
import com.cydalin.getkey.MainWhatsapp;
import com.ws.socialtransfer.activity.AllStepActivity;
import com.ws.socialtransfer.activity.step_childs.ConnectActivity;
import com.ws.socialtransfer.activity.step_childs.TransferActivity;
import com.ws.socialtransfer.fragment.TransferFailFragment;
import com.ws.socialtransfer.util.CryptDocUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.ClickUtil;
import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveInstanceUtil;
import mt.cydalin.baselibrary.utils.SaveUtils;
import mt.cydalin.baselibrary.utils.WBNameHelper;

/**
 * The transfer pages of the move to an iPhone: the user connects the iPhone by cable, starts the
 * transfer and sees its progress, its failure or its end. The iPhone link is a stand-in with no
 * link: the tests play the iPhone's library where it reports to the pages (connected, progress,
 * steps); a transfer step that reaches the stand-in fails, unless the test links an iPhone in its
 * place.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferPagesTest {

    private ActivityController<AllStepActivity> controller;
    private AllStepActivity steps;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // the double-tap guard is app-wide and outlives a test: start without an earlier tap
        Field lastTap = ClickUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        SaveUtils.saveIsFirstInToCrypt15(true);
        // no transfer ran before in this process
        TransferActivity.Companion.setFinishTime(0L);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // the app's link and settings singletons outlive the test: the next one makes them afresh
        linkField().set(ToIosApplication.mInstance, null);
        Field settings = SaveUtils.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    private static Field linkField() throws NoSuchFieldException {
        Field link = ToIosApplication.class.getDeclaredField("mConnectManager");
        link.setAccessible(true);
        return link;
    }

    private static boolean write(File file) {
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), new byte[] {1, 2, 3});
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * An iPhone on the cable, played where the library would talk to it: its backup hands out its
     * own chat store, and each transfer step succeeds. As the library does, the second step makes
     * the restore packet's chat store in the transfer's folder from the databases the app put
     * there; the third and fourth note the files they find in that folder.
     */
    private static class LinkedIphone extends ConnectManager {

        final Map<Integer, Set<String>> seen = new ConcurrentHashMap<>();
        volatile String tmpPath;

        LinkedIphone(Context context) {
            super(context);
        }

        @Override
        public boolean socialAppIOSBackupToAndroid(String uuid, int id, String dbPath, String logDir, int socialAppKind) {
            return write(new File(dbPath + uuid, WBNameHelper.getIosDataName()));
        }

        @Override
        public boolean socialAppAndroidToIOS2(String uuid, int id, File wutsAppRoot, String tmpPath, int socialAppKind,
                                              String logDir, boolean isTry, long store, int step) {
            this.tmpPath = tmpPath;
            Path folder = Paths.get(tmpPath);
            try (Stream<Path> files = Files.walk(folder)) {
                seen.put(step, files.map(file -> folder.relativize(file).toString()).collect(Collectors.toSet()));
            } catch (IOException e) {
                seen.put(step, Set.of());
            }
            return step != 2 || seen.get(2).contains("Databases/wss_app.db")
                    && write(new File(tmpPath + "/" + uuid, WBNameHelper.getIosDataName()));
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private <T extends Fragment> T page(Class<T> type) {
        return find(((FragmentActivity) steps).getSupportFragmentManager().getFragments(), type);
    }

    private boolean shown(int id) {
        View view = steps.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * From a parsed backup, the user takes the cable way and the iPhone's library reports it
     * connected: the start page shows.
     */
    private void connectIphone() throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AllStepActivity.class)
                .putExtra("fromUser", true).putExtra("hadParseDb", true);
        controller = Robolectric.buildActivity(AllStepActivity.class, intent).setup();
        steps = controller.get();
        idle(1000);
        // the pay step hands on to the choice of the way
        steps.onFragmentCallback(AllStepActivity.StepPage.ConnectSelect, new Bundle());
        waitFor(() -> shown(R.id.btn_otg_cable));
        steps.findViewById(R.id.btn_otg_cable).performClick();
        waitFor(() -> page(ConnectActivity.class) != null && page(ConnectActivity.class).isVisible());

        ConnectActivity connect = page(ConnectActivity.class);
        Thread library = new Thread(() -> connect.onConnectResult(new ConnectJNI.ConnectResult(
                ConnectJNI.State.Success, new ConnectJNI.DeviceNode(new ConnectJNI.DeviceId("00008030-iphone", 7)), null)));
        library.start();
        library.join();
        waitFor(() -> shown(R.id.btn_start_trans));
        assertEquals("00008030-iphone", SaveUtils.getInstance(steps).getString("key_uuid", ""));
    }

    /**
     * The user connects the iPhone and starts the transfer on the start page, with or without the
     * iPhone's own chats merged in.
     */
    private TransferActivity startTransfer(boolean mergeIphoneChats) throws InterruptedException {
        connectIphone();
        idle(1000);
        if (mergeIphoneChats) {
            steps.findViewById(R.id.cb_accept).performClick();
        }
        steps.findViewById(R.id.btn_start_trans).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        idle(1000);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(R.id.tv_trans_pro));
        // the transfer page gets its start from the step screen a moment later
        idle(1000);
        return page(TransferActivity.class);
    }

    @Test
    public void aStepTheIphoneFailsShowsTheFailurePage() throws Exception {
        startTransfer(false);

        // the stand-in link fails the first step and reports it as the library does
        waitFor(() -> shown(R.id.btn_try_fail));
        assertNotNull(page(TransferFailFragment.class));
    }

    @Test
    public void theIphonesProgressIsShownAndNeverGoesBack() throws Exception {
        // a transfer ended a moment ago: the next one waits before it calls the iPhone
        TransferActivity.Companion.setFinishTime(System.currentTimeMillis());
        TransferActivity transfer = startTransfer(false);

        Thread library = new Thread(() -> transfer.progress_cb(42.0));
        library.start();
        library.join();
        idle(100);
        assertEquals("42%", ((TextView) steps.findViewById(R.id.tv_trans_pro)).getText().toString());

        // a lower report of the same step does not move the bar back
        library = new Thread(() -> transfer.progress_cb(30.0));
        library.start();
        library.join();
        idle(100);
        assertEquals("42%", ((TextView) steps.findViewById(R.id.tv_trans_pro)).getText().toString());
    }

    @Test
    public void anErrorTheIphonesLibraryReportsShowsTheFailurePage() throws Exception {
        TransferActivity.Companion.setFinishTime(System.currentTimeMillis());
        TransferActivity transfer = startTransfer(false);

        // the library reports an error of its own while the transfer runs
        Thread library = new Thread(() -> transfer.receiveErrorCode(-1, "TranferFailed"));
        library.start();
        library.join();
        waitFor(() -> shown(R.id.btn_try_fail));
    }

    @Test
    public void leavingTheStartPageBeforeTheTransferClosesTheSteps() throws Exception {
        connectIphone();

        // the user leaves before starting: the transfer page never began its work
        controller.pause().stop().destroy();
        assertTrue(steps.isDestroyed());
    }

    @Test
    public void theIphonesLastStepOpensTheDonePage() throws Exception {
        TransferActivity.Companion.setFinishTime(System.currentTimeMillis());
        TransferActivity transfer = startTransfer(false);

        // the library reports its completed step with no error
        Thread library = new Thread(() -> transfer.transferStep(512, 0));
        library.start();
        library.join();
        waitFor(() -> shown(R.id.btn_trans_done));
        assertEquals(steps.getString(R.string.wuts_transfer_done_iphone_lead_tips),
                ((TextView) steps.findViewById(R.id.tv_done_title)).getText().toString());
    }

    @Test
    public void theIphonesOwnChatsAreMergedIntoTheTransferToTheDonePage() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // the phone has room and charge, its chat backup and the number's kept key are there, the
        // key step decrypted it, the pay step named its chat store to send, and an earlier run
        // left its transfer folder
        ShadowStatFs.registerStats(FileUtils.getSDCardDir(), 1000000, 500000, 500000);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        SaveUtils.saveNeedTransDataDb(FileUtils.getMsgStoreDbPath());
        SaveInstanceUtil.getInstance().setPhoneNumber("2015550123");
        String key = FileUtils.getPathKeyToIos("2015550123");
        Files.write(Paths.get(key), new byte[131]);
        File store = new File(app.getFilesDir(), "chats");
        write(store);
        File backup = new File(FileUtils.getStorageDir(), "msgstore.db.crypt14");
        MainWhatsapp.getMainWhatsapp().encrypt14(store.getPath(), key, backup.getPath(), null, null, null, "23", "A4");
        SaveUtils.saveWutsFilePath(backup.getPath());
        assertTrue(CryptDocUtil.INSTANCE.decryptDb(backup.getPath(), key, FileUtils.getMsgStoreDbPath()));
        File earlierRun = new File(BaseApplication.getBaseInstance().getAppCacheDataPath(), "tmp/1");
        earlierRun.mkdirs();
        LinkedIphone iphone = new LinkedIphone(app);
        linkField().set(ToIosApplication.mInstance, iphone);

        startTransfer(true);

        // the iPhone's chats are copied out and merged into the converted ones, and the transfer ends
        waitFor(() -> shown(R.id.ivTransferFinish));
        assertEquals(BaseApplication.getBaseInstance().getAppCacheDataPath() + "iosback_merge/00008030-iphone/"
                + WBNameHelper.getIosDataName(), SaveUtils.getMergeToAndroidIosBackupPath());
        // steps 3 and 4 find this run's databases and restore packet, the merge's copy of its
        // chat store beside it at step 4
        String chats = "00008030-iphone/" + WBNameHelper.getIosDataName();
        assertTrue(iphone.seen.get(3).containsAll(List.of("Databases/msgstore.db", "Databases/wss_app.db", chats)));
        assertTrue(iphone.seen.get(4).containsAll(List.of("Databases/msgstore.db", "Databases/wss_app.db", chats, chats + "_copy")));
        assertFalse(earlierRun.exists());
        waitFor(() -> !new File(iphone.tmpPath).exists());
    }
}
