package app.transfer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.transfer.DevicesService;
import com.cydalin.transfer.DevicesServiceTask;
import com.cydalin.transfer.bean.DeviceInfo;
import com.cydalin.transfer.bean.MessageTask;
import com.cydalin.transfer.bean.TransferTask;
import com.cydalin.transfer.bean.TransferType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import desktop.DesktopPeer;

/**
 * The phone pairs with a computer: DeviceLink binds DevicesService, whose task starts the phone's
 * servers, then the phone answers the computer's pairing code and the computer reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceLinkTest {
    private static final String PHONE = "http://127.0.0.1:5376";

    @Before
    public void startDeviceService() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowEnvironment.addExternalDir("sdcard");
        // the phone's ports are fixed; another run of this test elsewhere on the machine holds them
        // only while it runs
        for (int i = 0; i < 300 && !portsFree(); i++) {
            Thread.sleep(100);
        }
        linkDevices(app);
    }

    /** DeviceLink binds DevicesService, and the test waits until its task's socket server runs. */
    static void linkDevices(Application app) throws InterruptedException {
        DevicesService service = Robolectric.buildService(DevicesService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DevicesService.class), service.onBind(null));
        DeviceLink.INSTANCE.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && (DevicesServiceTask.webSocket == null || !DevicesServiceTask.webSocket.isAlive()); i++) {
            Thread.sleep(100);
        }
    }

    @After
    public void stopDeviceService() {
        DevicesServiceTask.webServer.stop();
        DevicesServiceTask.uploadServer.stop();
        DevicesServiceTask.downloadServer.stop();
        DevicesServiceTask.webSocket.stop();
    }

    static boolean portsFree() {
        for (int port : new int[]{5376, 8196, 7544, 6728}) {
            try (java.net.ServerSocket probe = new java.net.ServerSocket(port)) {
                probe.setReuseAddress(true);
            } catch (java.io.IOException busy) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void pairsWithComputerAndSendsItsDeviceInfoOverTheChannel() throws Exception {
        try (DesktopPeer computer = new DesktopPeer("Office PC")) {
            assertTrue(DeviceLink.INSTANCE.connectFromJson(computer.qrCode()));
            DeviceInfo hello = DeviceInfo.fromJson(computer.awaitHello(5000));
            assertEquals(DevicesServiceTask.serverInfo.UUID, hello.UUID);
            assertEquals(Integer.valueOf(5376), hello.IPS.get(0).getValue());

            String info = computer.get(PHONE + "/DeviceInfo");
            assertTrue(info, info.startsWith("200 ") && info.contains(hello.UUID));
            assertTrue(computer.get(PHONE + "/").contains("\"FileUpload\":8196"));

            computer.openChannel("127.0.0.1", 6728);
            for (int i = 0; i < 50 && !DeviceLink.INSTANCE.isReady(); i++) {
                Thread.sleep(100);
            }
            assertTrue(DeviceLink.INSTANCE.isReady());
            DeviceLink.INSTANCE.announceSelf();
            String message = computer.awaitMessage(5000);
            assertNotNull(message);
            TransferTask task = TransferTask.fromJson(message);
            assertEquals(TransferType.DeviceInfo, task.Type);
            assertEquals(hello.UUID, ((DeviceInfo) task.Content.getValue()).UUID);
        }
    }

    @Test
    public void aMessageReadFromTheChannelKeepsItsIdAndTitle() {
        MessageTask sent = new MessageTask("see you at five");
        sent.Title = "Office PC";
        TransferTask read = TransferTask.fromJson(sent.toJson());
        assertEquals(sent.id, read.id);
        assertEquals("Office PC", read.Title);
        assertEquals("see you at five", read.Content.getValue());
    }

    @Test
    public void browserOnTheNetworkListsAndDownloadsThePhonesFiles() throws Exception {
        java.io.File camera = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM");
        camera.mkdirs();
        java.nio.file.Files.write(new java.io.File(camera, "holiday.txt").toPath(), "sunny beach".getBytes("UTF-8"));
        try (DesktopPeer browser = new DesktopPeer("Browser")) {
            String listing = browser.get("http://127.0.0.1:7544/DCIM/");
            assertTrue(listing, listing.startsWith("200 ") && listing.contains("holiday.txt"));
            assertEquals("200 sunny beach", browser.get("http://127.0.0.1:7544/DCIM/holiday.txt"));
            assertTrue(browser.get("http://127.0.0.1:7544/DCIM/missing.txt").startsWith("404 "));
        }
    }

    @Test
    public void pairingCodeWithoutAnAddressOrUnreachableFails() throws Exception {
        assertFalse(DeviceLink.INSTANCE.connectFromJson("{\"UUID\":\"x\",\"Name\":\"PC\",\"IPS\":[]}"));
        int port;
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // 127.0.0.1 as a little-endian int, on a port nobody listens on
        assertFalse(DeviceLink.INSTANCE.connectFromJson("{\"IPS\":[{\"Key\":16777343,\"Value\":" + port + "}]}"));
    }

    @Test
    public void appInfoWithoutPackageNameIsAServerError() throws Exception {
        try (DesktopPeer computer = new DesktopPeer("Office PC")) {
            String answer = computer.get(PHONE + "/GetAppInfo");
            assertTrue(answer, answer.startsWith("500 ") && answer.contains("errorType"));
        }
    }
}
