package mt.cydalin.baselibrary.bean.events;

import android.hardware.usb.UsbDevice;

/**
 * Posted on the RxBus when the connected device is detached.
 */
public class DeviceDetachedEvent {
    private final UsbDevice usbDeviceInfo;

    public DeviceDetachedEvent(UsbDevice usbDeviceInfo) {
        this.usbDeviceInfo = usbDeviceInfo;
    }

    public UsbDevice getUsbDeviceInfo() {
        return usbDeviceInfo;
    }
}
