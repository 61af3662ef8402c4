package com.cydalin.mobilego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import daemon.connection.DaemonConnection;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class AndroidDaemonWifiTest {

    static ActivityController<AndroidDaemonWifi> open(String pcName) {
        Intent intent = new Intent().putExtra("com.cydalin.mobile.PCName", pcName);
        return Robolectric.buildActivity(AndroidDaemonWifi.class, intent).setup();
    }

    static Socket connectToDaemon() throws Exception {
        for (int i = 0; i < 100; i++) {
            try {
                return new Socket(InetAddress.getLoopbackAddress(), 7767);
            } catch (java.io.IOException e) {
                Thread.sleep(50);
            }
        }
        throw new AssertionError("the daemon does not listen");
    }

    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    @Test
    public void aComputerConnectingToTheDaemonShowsAsConnectedAndItsLeavingReturnsToTheScanner() throws Exception {
        ServiceController<DaemonService> service = Robolectric.buildService(DaemonService.class).create();
        try {
            final AndroidDaemonWifi activity = open("Office-PC").get();
            final TextView hint = (TextView) activity.findViewById(R.id.connect_hint);
            assertEquals(activity.getString(R.string.wifi_connecting_hint, "Office-PC"), hint.getText().toString());

            Socket computer = connectToDaemon();
            OutputStream out = computer.getOutputStream();
            out.write("WiFi\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            final String connected = activity.getString(R.string.wifi_connect_hint, "Office-PC");
            idleUntil(() -> connected.equals(hint.getText().toString()));
            assertEquals(connected, hint.getText().toString());
            assertEquals(activity.getString(R.string.wifi_btn_disconnect),
                    ((Button) activity.findViewById(R.id.disconnect)).getText().toString());

            computer.close();
            idleUntil(activity::isFinishing);
            assertTrue(activity.isFinishing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(WifiScanner.class.getName(), next.getComponent().getClassName());
        } finally {
            service.destroy();
        }
    }

    static Socket connectComputer() throws Exception {
        Socket computer = connectToDaemon();
        computer.getOutputStream().write("WiFi\n".getBytes(StandardCharsets.UTF_8));
        computer.getOutputStream().flush();
        return computer;
    }

    /**
     * A session keeps the phone awake; when one outlasts its lock's ten minutes and ends while
     * another goes on, a session begun after it is kept awake again.
     */
    @Test
    public void aSessionAfterOneThatOutlastedItsWakeLockTakesANewOne() throws Exception {
        ServiceController<DaemonService> service = Robolectric.buildService(DaemonService.class).create();
        try {
            final List<DaemonConnection> sessions = ((daemon.connection.DaemonService) service.get().daemon).sessions;
            Socket first = connectComputer();
            idleUntil(() -> ShadowPowerManager.getLatestWakeLock() != null);
            final PowerManager.WakeLock firstLock = ShadowPowerManager.getLatestWakeLock();
            assertTrue(firstLock.isHeld());
            Socket second = connectComputer();
            idleUntil(() -> sessions.size() == 2);

            ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
            assertFalse(firstLock.isHeld());
            first.close();
            idleUntil(() -> sessions.size() == 1);

            Socket third = connectComputer();
            idleUntil(() -> ShadowPowerManager.getLatestWakeLock() != firstLock);
            assertTrue(ShadowPowerManager.getLatestWakeLock() != firstLock);
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
            second.close();
            third.close();
        } finally {
            service.destroy();
        }
    }

    @Test
    public void disconnectingBeforeAnyComputerStopsTheDaemonAndReturnsToTheScanner() {
        AndroidDaemonWifi activity = open(null).get();
        assertEquals(activity.getString(R.string.wifi_connecting_hint, "PC"),
                ((TextView) activity.findViewById(R.id.connect_hint)).getText().toString());
        shadowOf(activity).getNextStartedService();

        activity.findViewById(R.id.disconnect).performClick();
        Intent stopped = shadowOf(activity).getNextStoppedService();
        assertEquals(DaemonService.class.getName(), stopped.getComponent().getClassName());
        assertEquals(WifiScanner.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
