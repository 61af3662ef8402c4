package com.cydalin.mobilego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import app.calendar.sync.SyncModels.BackupRecord;
import common.app.core.util.PrefUtils;
import device.scan.DeviceInfo2;
import device.scan.ScanState;
import shared.client.core.protocol.local.HistoryStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class WifiScannerTest {

    /**
     * A computer on this machine's loopback: it answers a scan with its name and a connect request
     * with the given answer, as the desktop program does on the network.
     */
    static class Computer implements Runnable {
        final DatagramSocket socket;
        final String connectAnswer;
        final String type;
        final boolean emptyFirst;

        Computer(String connectAnswer) throws Exception {
            this(connectAnswer, "\"2\"", false);
        }

        /** type is the answer's type value as written; emptyFirst sends an empty datagram before each answer. */
        Computer(String connectAnswer, String type, boolean emptyFirst) throws Exception {
            this.connectAnswer = connectAnswer;
            this.type = type;
            this.emptyFirst = emptyFirst;
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(this, "computer");
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public void run() {
            byte[] data = new byte[1024];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(data, data.length);
                    socket.receive(packet);
                    JSONObject request = new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                    String state = "scanning".equals(request.optString("state")) ? "scanning" : connectAnswer;
                    String answer = "{\"name\":\"Office-PC\",\"sys\":\"win\",\"unique\":\"pc-1\",\"state\":\"" + state + "\",\"type\":" + type + "}";
                    if (emptyFirst) {
                        socket.send(new DatagramPacket(new byte[0], 0, packet.getSocketAddress()));
                    }
                    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                } catch (Exception e) {
                    // closed
                }
            }
        }
    }

    Computer computer;
    ActivityController<WifiScanner> controller;

    @Before
    public void pointTheScanAtThisMachine() {
        android.content.Context context = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        ((android.net.wifi.WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE)).setWifiEnabled(true);
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        PrefUtils.getPrefs().edit().putString("scan_broadcast_host", "127.0.0.1").commit();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (computer != null) {
            computer.socket.close();
        }
    }

    WifiScanner openWith(Computer computer) {
        this.computer = computer;
        controller = Robolectric.buildActivity(WifiScanner.class);
        WifiScanner activity = controller.get();
        controller.create();
        activity.normalScanner.remotePort = computer.socket.getLocalPort();
        activity.mirrorScanner.remotePort = computer.socket.getLocalPort();
        controller.start().resume();
        return activity;
    }

    static DeviceInfo2 waitFor(WifiScanner activity, ScanState state) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (DeviceInfo2 device : activity.deviceAdapter.devices) {
                if (device.state == state) {
                    return device;
                }
            }
            Thread.sleep(30);
        }
        throw new AssertionError("no device reached " + state);
    }

    @Test
    public void findsTheComputerAndConnectsToIt() throws Exception {
        WifiScanner activity = openWith(new Computer("connect_ok"));

        DeviceInfo2 found = waitFor(activity, ScanState.scan_ok);
        assertEquals("Office-PC", found.name);
        assertEquals(1, activity.deviceList.getAdapter().getCount());

        activity.deviceList.performItemClick(null, 0, 0);
        waitFor(activity, ScanState.connect_ok);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(30);
        }
        assertEquals(AndroidDaemonWifi.class.getName(), next.getComponent().getClassName());
        assertEquals("Office-PC", next.getStringExtra("com.cydalin.mobile.PCName"));

        List<BackupRecord> history = new HistoryStore(activity).getHistory();
        assertEquals(1, history.size());
        assertEquals("Office-PC", history.get(0).path);
        assertTrue(history.get(0).owner.startsWith("pc-1|"));
    }

    @Test
    public void anEmptyDatagramDoesNotEndTheScan() throws Exception {
        WifiScanner activity = openWith(new Computer("connect_ok", "\"2\"", true));

        assertEquals("Office-PC", waitFor(activity, ScanState.scan_ok).name);
    }

    @Test
    public void anAnswerWithAnUnquotedOneDigitTypeIsListed() throws Exception {
        WifiScanner activity = openWith(new Computer("connect_ok", "2", false));

        assertEquals(2, waitFor(activity, ScanState.scan_ok).type);
    }

    @Test
    public void aRefusedConnectionIsShownAndNotRemembered() throws Exception {
        WifiScanner activity = openWith(new Computer("connect_fail"));

        waitFor(activity, ScanState.scan_ok);
        activity.deviceList.performItemClick(null, 0, 0);
        waitFor(activity, ScanState.connect_fail);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(new HistoryStore(activity).getHistory().isEmpty());
    }

    @Test
    public void aScreenClosedAtOnceLeavesBothScanPortsFree() throws Exception {
        WifiScanner activity = openWith(new Computer("connect_ok"));
        device.scan.UdpScanner[] scanners = {activity.normalScanner, activity.mirrorScanner};
        Thread[] receiveThreads = {scanners[0].receiveThread, scanners[1].receiveThread};
        controller.pause().stop().destroy();
        controller = null;
        // a closed socket frees its port once a receive blocked on it has returned
        for (Thread thread : receiveThreads) {
            if (thread != null) {
                thread.join(5000);
            }
        }

        for (device.scan.UdpScanner scanner : scanners) {
            // the receive thread's first pass, run after the screen stopped its scanner
            scanner.receiveLoop();
            new DatagramSocket(scanner.localPort).close();
        }
    }

    @Test
    public void aRememberedComputerIsListedWithItsPort() throws Exception {
        DeviceInfo2 pc = new DeviceInfo2(2);
        pc.setAddress(InetAddress.getLoopbackAddress(), null);
        pc.name = "Home-PC";
        pc.uniqueId = "pc-2|7765";
        pc.osType = device.scan.OsType.mac;
        new HistoryStore(androidx.test.core.app.ApplicationProvider.getApplicationContext()).add(pc.toMessage());

        WifiScanner activity = openWith(new Computer("connect_ok"));
        DeviceInfo2 listed = activity.getDeviceAt(0);
        assertEquals("Home-PC", listed.name);
        assertEquals(7765, listed.port);
        assertEquals(-1, listed.type);
        assertEquals(device.scan.OsType.mac, listed.osType);
    }
}
