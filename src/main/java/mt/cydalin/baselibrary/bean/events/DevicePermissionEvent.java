package mt.cydalin.baselibrary.bean.events;

import android.hardware.usb.UsbDevice;

/**
 * Posted on the RxBus with the answer to a USB permission request.
 */
public class DevicePermissionEvent {
    private final UsbDevice usbDeviceInfo;
    private final boolean hadPermission;

    public DevicePermissionEvent(UsbDevice usbDeviceInfo, boolean hadPermission) {
        this.usbDeviceInfo = usbDeviceInfo;
        this.hadPermission = hadPermission;
    }

    public UsbDevice getUsbDeviceInfo() {
        return usbDeviceInfo;
    }

    public boolean getHadPermission() {
        return hadPermission;
    }
}
