/*
 * Stand-in: the device scanner of the desktop connection library (the library the desktop program
 * and the phone share to find each other on the network), built on the tree's UDP scanner
 * device.scan.UdpScanner. It listens on its port, sends a scan packet to the broadcast address when
 * it resumes, and hands each packet on: a computer asking to connect goes to onDeviceRequest, every
 * other answer to onPacket.
 */
package shared.client.core;

import android.os.Build;

import java.net.InetAddress;

import common.app.core.util.PrefUtils;
import daemon.connection.log.Logger;
import device.scan.DeviceInfo2;
import device.scan.OsType;
import device.scan.ScanState;
import device.scan.UdpScanner;

public abstract class DeviceScanner extends UdpScanner {

    public final int port;
    public final int scannerId;
    public DeviceInfo2 target;
    public boolean closed;

    public DeviceScanner(int port) {
        super(port);
        this.port = port;
        this.scannerId = port;
    }

    public abstract void onPacket(DeviceInfo2 device);

    public abstract void onDeviceRequest(DeviceInfo2 request);

    @Override
    public void onResult(DeviceInfo2 deviceInfo) {
        if (deviceInfo.state == ScanState.connecting) {
            onDeviceRequest(deviceInfo);
        } else {
            onPacket(deviceInfo);
        }
    }

    @Override
    public void onItemFailed(DeviceInfo2 deviceInfo) {
        Logger.info("DeviceScanner: send ended for " + deviceInfo.getHost());
    }

    public void setTarget(DeviceInfo2 device) {
        target = device;
    }

    public void sendTo(DeviceInfo2 device, String id) {
        startSend(device, id);
    }

    public void notifyDevice(DeviceInfo2 device) {
        send(device);
    }

    /** Starts listening and asks the computers on the network to answer. */
    public void resume() {
        startReceive();
        final DeviceInfo2 scan = new DeviceInfo2(0);
        scan.name = Build.MODEL;
        scan.osType = OsType.android;
        scan.manufacturer = Build.MANUFACTURER;
        scan.model = Build.MODEL;
        scan.password = String.valueOf(scannerId);
        scan.state = ScanState.scanning;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                try {
                    // The broadcast address is a setting, so a run can point the scan at this machine.
                    scan.setAddress(InetAddress.getByName(PrefUtils.getPrefs().getString("scan_broadcast_host", "255.255.255.255")), null);
                    send(scan);
                } catch (Exception e) {
                    onError(e);
                }
            }
        }, "udpScan");
        thread.setDaemon(true);
        thread.start();
    }

    public void pause() {
        stopReceive();
    }

    /**
     * The receive loop is told to end before the socket closes, and no packet goes out after, so
     * neither opens a new socket on the port.
     */
    @Override
    public void stop() {
        synchronized (this) {
            closed = true;
        }
        stopReceive();
        super.stop();
    }

    @Override
    public boolean sendPacket(DeviceInfo2 deviceInfo, String id) {
        synchronized (this) {
            return !closed && super.sendPacket(deviceInfo, id);
        }
    }
}
