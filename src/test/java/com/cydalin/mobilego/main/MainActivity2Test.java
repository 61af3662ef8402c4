package com.cydalin.mobilego.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.ActiveAndroid;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.WifiScanner;
import com.cydalin.mobilego.filetransfer.TransferTask;
import com.cydalin.mobilego.protocol.ProtocolPreferences;
import com.cydalin.mobilego.usbconnect;
import com.cydalin.mobilego.deepclean.DeepCleanMainActivity;
import com.cydalin.mobilego.photomgr.SaveSpacePicturesActivity;
import com.cydalin.mobilego.process.ui.ManageSoftwareActivity;
import com.cydalin.mobilego.setting.SettingActivity;
import com.cydalin.mobilego.shareself.ShareTheApkActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.security.MessageDigest;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.ads.HomeFragment;
import app.ads.PrivacyFragment;
import app.ads.TransferFragment;
import app.transfer.ui.InTransferFragment;
import daemon.connection.ConnectionManager;
import shared.app.base.network.ServerUrls;
import shared.app.base.util.AppConfig;
import device.scan.core.update.UpdateManager;
import device.scan.core.update.UpdateStrategy;

/**
 * The tool suite's main screen: opened from its own launcher entry with its home, transfer and
 * privacy tabs; the home tools, the bottom drawer and the side menu open their screens; the side
 * menu's update entry asks the update server (a local one here) and answers new version, none, or
 * error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class MainActivity2Test {

    public HttpServer server;
    public volatile byte[] updateXml;

    /**
     * The app's database outlives a test in this JVM, and a transfer test leaves received files
     * in it; they are cleared so that the transfer history starts empty, as on a fresh install.
     */
    @Before
    public void clearTransferHistory() {
        ActiveAndroid.initialize(ApplicationProvider.getApplicationContext(), false);
        for (TransferTask task : InTransferFragment.loadInTasks()) {
            task.delete();
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("update.server");
        if (server != null) {
            server.stop(0);
        }
    }

    public ResolveInfo launcherEntry;

    /** A tap on the suite's icon: its launcher entry, one of the app's MAIN/LAUNCHER entries. */
    public MainActivity2 openFromLauncher() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent open = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(open, 0)) {
            if (MainActivity2.class.getName().equals(entry.activityInfo.name)) {
                launcherEntry = entry;
            }
        }
        open.setClassName(app, launcherEntry.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The start-up config fetch runs on its own thread; the test goes on once it is done.
        main.configThread.join(10000);
        return main;
    }

    @Test
    public void opensFromItsLauncherEntryWithItsThreeTabs() throws Exception {
        MainActivity2 main = openFromLauncher();
        // The suite's entry has its own name and icon; the app's own launcher stays the first.
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals("Phone Tools", launcherEntry.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.drawable.icon, launcherEntry.getIconResource());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals("com.cydalin.drfoneapp.AppStartupActivity",
                app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        assertEquals(3, main.viewPager.getAdapter().getCount());
        assertEquals("PRIVACY", main.viewPager.getAdapter().getPageTitle(2));
        assertTrue(main.pagerAdapter.getItem(0) instanceof HomeFragment);
        assertTrue(main.pagerAdapter.getItem(1) instanceof TransferFragment);
        assertTrue(main.pagerAdapter.getItem(2) instanceof PrivacyFragment);
        // All three pages are built at once (the pager keeps them all).
        assertNotNull(main.homeFragment.getView());
        assertNotNull(main.transferFragment.getView());
        assertNotNull(main.privacyFragment.getView());
        // Only the home page shows the bottom drawer.
        main.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.slidingDrawer.getVisibility());
        main.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.slidingDrawer.getVisibility());
    }

    @Test
    public void homeToolsAndTheBottomDrawerOpenTheirScreens() throws Exception {
        MainActivity2 main = openFromLauncher();
        View home = main.homeFragment.getView();
        home.findViewById(R.id.tv_main_appmanager).performClick();
        assertEquals(ManageSoftwareActivity.class.getName(), nextStarted(main));
        home.findViewById(R.id.tv_main_deepclean).performClick();
        assertEquals(DeepCleanMainActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.rl_home_photoclean).performClick();
        assertEquals(SaveSpacePicturesActivity.class.getName(), nextStarted(main));
        main.transferFragment.getView().findViewById(R.id.iv_share_app).performClick();
        assertEquals(ShareTheApkActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void theSideMenuOpensAndItsItemsOpenTheirScreens() throws Exception {
        MainActivity2 main = openFromLauncher();
        navigationButton((ViewGroup) main.mToolbar).performClick();
        // Nothing draws here, so the drawer's slide is stepped as drawing would.
        for (int i = 0; i < 40 && !main.drawerLayout.isDrawerOpen(Gravity.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            main.drawerLayout.computeScroll();
        }
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        // The main screen leaves out the file transfer entry (it has a tab of its own).
        assertEquals(View.GONE, main.fileTransferMenu.getVisibility());
        main.findViewById(R.id.ll_menu_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.ll_menu_nearbyshare).performClick();
        assertEquals(ShareTheApkActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void connectToPcOpensTheScreenOfTheDaemonsConnection() throws Exception {
        MainActivity2 main = openFromLauncher();
        // No desktop program connected: the scan for computers opens.
        main.mToolbar.getMenu().performIdentifierAction(R.id.menu_scan, 0);
        assertEquals(WifiScanner.class.getName(), awaitStarted(main).getComponent().getClassName());

        // The daemon announces a session over USB: the USB screen opens instead.
        main.sendBroadcast(new Intent("com.mobilego.mobile.action.connect")
                .putExtra("com.mobilego.mobile.connection_state", 0)
                .putExtra("com.mobilego.mobile.connection_mode", ConnectionManager.ConnectionType.USB.ordinal()));
        shadowOf(Looper.getMainLooper()).idle();
        main.mToolbar.getMenu().performIdentifierAction(R.id.menu_scan, 0);
        Intent usb = awaitStarted(main);
        assertEquals(usbconnect.class.getName(), usb.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(usbconnect.class, usb).setup().get().mToolbar);
    }

    @Test
    public void initConfigSwitchesTheDesktopGuideOnForTheBackupButton() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final byte[] config = ("{\"interface_url\":\"http://127.0.0.1/api\",\"request_times\":\"day_once\","
                + "\"activities\":[{\"name\":\"desktop_guide\",\"status\":\"enable\"}]}").getBytes(StandardCharsets.UTF_8);
        server.createContext("/init", exchange -> {
            exchange.sendResponseHeaders(200, config.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(config);
            }
        });
        server.start();
        String configUrl = ServerUrls.initConfigUrl;
        ServerUrls.initConfigUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/init";
        try {
            MainActivity2 main = openFromLauncher();
            for (int i = 0; i < 200 && !"enable".equals(ProtocolPreferences.getDesktopGuideStatus(main)); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals("enable", ProtocolPreferences.getDesktopGuideStatus(main));
            assertEquals("http://127.0.0.1/api", AppConfig.interfaceUrl);

            // With no transfers yet, the transfer tab's backup button now offers the desktop guide,
            // which asks for an e-mail address.
            main.transferFragment.getView().findViewById(R.id.iv_backup_to_pc).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog guide = ShadowDialog.getLatestDialog();
            assertTrue(guide.isShowing());
            assertNotNull(guide.getWindow().getDecorView().findViewWithTag("email"));
        } finally {
            ServerUrls.initConfigUrl = configUrl;
        }
    }

    @Test
    public void updateEntryAnswersNewVersionThenNone() throws Exception {
        MainActivity2 main = openOnWifiWithServer();
        serve("700", "Faster scans;Smaller app");
        main.findViewById(R.id.ll_menu_update).performClick();
        Dialog dialog = awaitDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Faster scans\nSmaller app",
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        assertFalse(main.updateChecking);

        // The installed build is 637: an older version on the server means there is none.
        dialog.dismiss();
        serve("600", "Old");
        main.findViewById(R.id.ll_menu_update).performClick();
        assertEquals(main.getString(R.string.no_update), awaitToast());
    }

    @Test
    public void confirmingTheUpdateDownloadsTheCheckedPackageAndOpensTheInstaller() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        MainActivity2 main = openOnWifiWithServer();
        final byte[] apk = "a new build".getBytes(StandardCharsets.UTF_8);
        server.createContext("/update.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
            md5.append(String.format("%02x", b & 0xff));
        }

        // A package whose MD5 differs from the one announced is dropped and nothing is installed.
        serve("700", "New", "00000000000000000000000000000000");
        main.findViewById(R.id.ll_menu_update).performClick();
        awaitDialog().findViewById(R.id.confirm_btn).performClick();
        awaitUpdateDone();
        assertEquals("", UpdateStrategy.getApkPath(main));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        serve("700", "New", md5.toString());
        main.findViewById(R.id.ll_menu_update).performClick();
        awaitDialog().findViewById(R.id.confirm_btn).performClick();
        awaitUpdateDone();
        String path = UpdateStrategy.getApkPath(main);
        assertEquals("a new build", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + path, install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    public static void awaitUpdateDone() throws InterruptedException {
        Thread.sleep(50);
        for (int i = 0; i < 400 && UpdateManager.updating; i++) {
            Thread.sleep(25);
        }
        assertFalse(UpdateManager.updating);
    }

    @Test
    public void updateEntryAnswersErrorWhenTheServerIsAway() throws Exception {
        MainActivity2 main = openOnWifiWithServer();
        server.stop(0);
        server = null;
        main.findViewById(R.id.ll_menu_update).performClick();
        assertEquals(main.getString(R.string.wifi_select), awaitToast());
        assertFalse(main.updateChecking);
    }

    @Test
    public void updateEntryWithoutNetworkDoesNotAsk() throws Exception {
        MainActivity2 main = openFromLauncher();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.ll_menu_update).performClick();
        assertEquals(main.getString(R.string.wifi_select), ShadowToast.getTextOfLatestToast());
        assertFalse(main.updateChecking);
    }

    public MainActivity2 openOnWifiWithServer() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/MGUpdate.xml", exchange -> {
            byte[] body = updateXml;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("update.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/MGUpdate.xml");
        return openFromLauncher();
    }

    public void serve(String version, String whatsNew) {
        serve(version, whatsNew, "0");
    }

    public void serve(String version, String whatsNew, String md5) {
        byte[] body = ("<?xml version=\"1.0\"?><MGUpdate><UpateInterval>1</UpateInterval><Channel>WS</Channel>"
                + "<Country>ALL</Country><SDK>1</SDK><Version>" + version + "</Version><EN>" + whatsNew + "</EN>"
                + "<Url>http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk</Url><Md5>" + md5
                + "</Md5></MGUpdate>").getBytes(StandardCharsets.UTF_8);
        updateXml = body;
    }

    public static Dialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no dialog");
    }

    public static String awaitToast() throws InterruptedException {
        ShadowToast.reset();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getLatestToast() != null) {
                return ShadowToast.getTextOfLatestToast();
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no toast");
    }

    public static Intent awaitStarted(MainActivity2 main) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("nothing started");
    }

    public static String nextStarted(MainActivity2 main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    public static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
