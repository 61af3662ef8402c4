/*
 * Stand-in for the iPhone connection library (native USB link to the iPhone, not rebuilt): the
 * manager the transfer flows create once with the app's context. It keeps the screens' listeners
 * by tag and reads a USB device's serial number (an iPhone's id); no iPhone protocol runs, so a
 * connect ends in State.Fail and no backup or transfer is made.
 */
package com.connection;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ConnectManager {

    /** Code of a connect that found no device link. */
    public static final int ERROR_NO_LINK = -100;

    private final Context context;
    private final Map<String, ConnectJNI.IOnConnect> onConnects = new HashMap<>();
    private final Map<String, ConnectJNI.onTransferCallBack> callBacks = new HashMap<>();
    private String currentTag;
    private boolean usbReady;

    public ConnectManager(Context context) {
        this.context = context;
    }

    public synchronized void init() {
        onConnects.clear();
        callBacks.clear();
        currentTag = null;
    }

    public synchronized void initUsb() {
        usbReady = context.getSystemService(Context.USB_SERVICE) != null;
    }

    /** The screen with this tag now owns the link's callbacks. */
    public synchronized void into(String tag) {
        currentTag = tag;
    }

    public synchronized void reSetTag() {
        currentTag = null;
    }

    public synchronized void setmOnConnect(String tag, ConnectJNI.IOnConnect onConnect) {
        if (onConnect == null) {
            onConnects.remove(tag);
        } else {
            onConnects.put(tag, onConnect);
        }
    }

    public synchronized void setmCallBack(String tag, ConnectJNI.onTransferCallBack callBack) {
        if (callBack == null) {
            callBacks.remove(tag);
        } else {
            callBacks.put(tag, callBack);
        }
    }

    /** An iPhone's USB serial number is its device id; null when the device cannot be opened. */
    public String getUUid(UsbManager manager, UsbDevice device) {
        if (manager == null || device == null || !manager.hasPermission(device)) {
            return null;
        }
        UsbDeviceConnection connection = manager.openDevice(device);
        if (connection == null) {
            return null;
        }
        try {
            return connection.getSerial();
        } finally {
            connection.close();
        }
    }

    public void startConnect(String tag, String uuid, int vendorId, int productId) {
        ConnectJNI.IOnConnect onConnect;
        synchronized (this) {
            onConnect = onConnects.get(tag);
        }
        if (onConnect != null) {
            String desc = usbReady ? "no iPhone link in this build" : "usb not initialised";
            onConnect.onConnectResult(new ConnectJNI.ConnectResult(ConnectJNI.State.Fail,
                    null, new ConnectJNI.ConnectError(ERROR_NO_LINK, desc)));
        }
    }

    /** A connect is answered at once, so none is ever left running to cancel. */
    public boolean cancelConnect(String tag) {
        return false;
    }

    /** Nothing is known of a device without the link. */
    public ConnectJNI.BaseInfo getBaseInfo(String uuid, int id) {
        return null;
    }

    /** Whether the iPhone's backups are encrypted; without the link none is read. */
    public boolean isNeedPwd(String uuid, int id) {
        return false;
    }

    /** Turning backup encryption off needs the iPhone to check the password: never done here. */
    public boolean disablePwd(String uuid, int id, String password) {
        return false;
    }

    public boolean cleaniTunesBackupPassowrd(String uuid, int id, String logPath) {
        return false;
    }

    /** Copies the chat app's data out of the iPhone's backup; without the link nothing is made. */
    public boolean socialAppIOSBackupToAndroid(String uuid, int id, String dbPath, String logDir, int socialAppKind) {
        return false;
    }

    /** No backup is ever started without the link, so there is none to cancel. */
    public boolean cancelBackup(String tag) {
        return false;
    }
    /**
     * One step of the transfer to the iPhone: the chat app's folder and the prepared data in
     * tmpPath go into the iPhone's backup and are restored there. Without the link nothing moves:
     * the step reports ERROR_NO_LINK to the screen that owns the link, as the library reports a
     * failed step, and fails.
     */
    public boolean socialAppAndroidToIOS2(String uuid, int id, File wutsAppRoot, String tmpPath, int socialAppKind,
                                          String logDir, boolean isTry, long store, int step) {
        ConnectJNI.onTransferCallBack callBack;
        synchronized (this) {
            callBack = currentTag == null ? null : callBacks.get(currentTag);
        }
        if (callBack != null) {
            callBack.transferStep(step, ERROR_NO_LINK);
        }
        return false;
    }

    /** No transfer is ever started without the link, so there is none to cancel. */
    public boolean cancelTransfer(String tag) {
        return false;
    }
}
