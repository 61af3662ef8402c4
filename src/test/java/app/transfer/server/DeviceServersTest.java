package app.transfer.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.transfer.DevicesServiceTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.ServerSocket;

import desktop.DesktopPeer;

/**
 * The phone's servers start one by one: one whose port another program holds leaves the others
 * running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceServersTest {

    @Test
    public void aServerWhosePortIsTakenLeavesTheOthersRunning() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowEnvironment.addExternalDir("sdcard");
        // the phone's ports are fixed; another run of these tests elsewhere on the machine holds
        // them only while it runs
        for (int i = 0; i < 300 && !DeviceLinkTest.portsFree(); i++) {
            Thread.sleep(100);
        }
        try (ServerSocket otherProgram = new ServerSocket(5376)) {
            DeviceLinkTest.linkDevices(app);
            try (DesktopPeer browser = new DesktopPeer("Browser")) {
                assertFalse(DevicesServiceTask.webServer.isAlive());
                assertTrue(DevicesServiceTask.uploadServer != null && DevicesServiceTask.uploadServer.isAlive());
                assertTrue(browser.get("http://127.0.0.1:7544/").startsWith("200 "));
                assertTrue(DevicesServiceTask.webSocket.isAlive());
            } finally {
                DevicesServiceTask.webServer.stop();
                if (DevicesServiceTask.uploadServer != null) DevicesServiceTask.uploadServer.stop();
                if (DevicesServiceTask.downloadServer != null) DevicesServiceTask.downloadServer.stop();
                if (DevicesServiceTask.webSocket != null) DevicesServiceTask.webSocket.stop();
            }
        }
    }
}
