package com.ws.wutsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.connection.ConnectJNI;
import com.ws.wutsandroid.activity.ConnectToAndActivity;
import com.ws.wutsandroid.activity.TransferToAndActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.SaveInstanceUtil;
import mt.cydalin.baselibrary.utils.SaveUtils;

import unnamed.OtgConnectToAndFragment;
import unnamed.OtgWaitDeviceToAndFragment;

/**
 * Connecting the iPhone by cable: the page waits for the device, opens an iPhone the system lets
 * it use, and once the link answers goes on to the copy; a device it cannot open or a link that
 * times out is reported and waited for again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectToAndTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        BaseApplication.getBaseInstance().init(app);
        SaveUtils.setIsToIos(false);
    }

    private ConnectToAndActivity connectPage() {
        Intent intent = new Intent(app, ConnectToAndActivity.class).putExtra("is_can_connect", true);
        return Robolectric.buildActivity(ConnectToAndActivity.class, intent).setup().get();
    }

    private static Fragment page(ConnectToAndActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static UsbDevice device(int vendorId) {
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/00" + vendorId % 10);
        ReflectionHelpers.setField(device, "mVendorId", vendorId);
        return device;
    }

    /** The system answers the page's permission request for a plugged device. */
    private void answerPermission(UsbDevice device, boolean granted) throws InterruptedException {
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(device, granted);
        app.sendBroadcast(new Intent("com.android.example.USB_PERMISSION").setPackage(app.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
        // the page hands the answer on from a thread of its own
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void aConnectedIphoneGoesOnToTheCopy() throws InterruptedException {
        ConnectToAndActivity activity = connectPage();
        assertTrue(page(activity) instanceof OtgWaitDeviceToAndFragment);

        // the link reports the iPhone it opened
        activity.onConnectResult(new ConnectJNI.ConnectResult(ConnectJNI.State.Success,
                new ConnectJNI.DeviceNode(new ConnectJNI.DeviceId("00008030-001A", 3)), null));
        // the iPhone's details are read off the main thread, then the page waits two seconds
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals("00008030-001A", SaveInstanceUtil.getInstance().getKeyUuid());
        // the iPhone's backups are not encrypted, so no password is asked for
        assertEquals(TransferToAndActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIphoneThatCannotBeOpenedIsReportedAndAwaitedAgain() throws InterruptedException {
        ConnectToAndActivity activity = connectPage();

        // a device of another maker is not opened
        answerPermission(device(0x1234), true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // the iPhone gives no id
        answerPermission(device(0x5ac), true);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(failed.isShowing());
        assertEquals(activity.getString(R.string.otg_usb_auth_cancel_title),
                shadowOf(failed).getTitle().toString());
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page(activity) instanceof OtgWaitDeviceToAndFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLinkThatTimesOutIsReportedAndAnotherFailureAsksForARestart() {
        ConnectToAndActivity activity = connectPage();

        activity.onConnectResult(new ConnectJNI.ConnectResult(ConnectJNI.State.Timeout, null,
                new ConnectJNI.ConnectError(-3, "timeout")));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.otg_usb_auth_cancel_title),
                shadowOf(failed).getTitle().toString());
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // the link's own "no device" failure is only waited out; any other asks for a restart
        activity.onConnectResult(new ConnectJNI.ConnectResult(ConnectJNI.State.Fail, null,
                new ConnectJNI.ConnectError(-100, "no link")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(failed, ShadowAlertDialog.getLatestAlertDialog());
        activity.onConnectResult(new ConnectJNI.ConnectResult(ConnectJNI.State.Fail, null,
                new ConnectJNI.ConnectError(-5, "ssl")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getMDialog().isShowing());

        // a link still being set up shows the connecting page
        activity.onConnectResult(new ConnectJNI.ConnectResult(ConnectJNI.State.Connect, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(activity) instanceof OtgConnectToAndFragment);
    }

    @Test
    public void aPageOpenedWithoutTheConnectFlagClosesAtOnce() {
        ConnectToAndActivity activity =
                Robolectric.buildActivity(ConnectToAndActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(page(activity));
    }
}
