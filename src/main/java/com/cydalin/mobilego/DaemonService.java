/*
 * Runs a background daemon as an Android service: onCreate builds a DaemonServer, attaches a
 * connection listener and starts the server on a separate thread, while onBind hands out the
 * daemon's binder. Each start turns off USB mass storage through hidden mount-service fields, may
 * take a Wi-Fi lock, and registers receivers for shutdown and USB-storage disconnect that can stop
 * the service. The daemon, receivers and locks live in fields so onDestroy can stop, unregister
 * and release them. Null checks on those fields keep repeated starts from creating or registering
 * them twice.
 */
package com.cydalin.mobilego;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.storage.IMountService;
import android.os.storage.StorageManager;

import daemon.connection.BaseDaemonService;
import daemon.connection.ConnectionManager;
import d.app.core.daemon.DaemonServer;
import app.common.log.Logger;

import java.lang.reflect.Field;

public class DaemonService extends Service {

    public final int serviceId = 1;
    /**
     * Assigned in onCreate; onBind returns its binder, and onDestroy stops it only when it is not
     * null.
     */
    public BaseDaemonService daemon;


    /**
     * Must run after daemon is assigned, since it calls setListener on it; onCreate calls it
     * before starting the server thread, so connection changes from the server reach
     * handleConnectionChange.
     */
    public final void initDaemon() {
        BaseDaemonService.ConnectionListener connListener = new BaseDaemonService.ConnectionListener() {

            @Override
            public void onConnectionChanged(ConnectionManager.ConnectionType type, String extraMessage) {
                DaemonService.handleConnectionChange(DaemonService.this, type, extraMessage);
            }
        };
        daemon.setListener(connListener);
    }

    /**
     * Static bridge used by the listener; forwards the change to setServiceForeground on the given
     * instance.
     */
    public static void handleConnectionChange(DaemonService service, ConnectionManager.ConnectionType type,
                                              String extraMessage) {
        service.setServiceForeground(type, extraMessage);
    }

    /**
     * Writes a log line; neither argument is read in this body.
     */
    public final void setServiceForeground(ConnectionManager.ConnectionType type,
                                           String extraMessage) {
        Logger.info("DaemonService::setServiceForground()");
    }

    @Override
    public IBinder onBind(Intent intent) {

        Logger.info("DaemonService::onBind()");
        return daemon.getBinder();
    }

    @Override
    public void onCreate() {

        super.onCreate();
        Logger.info("DaemonService::onCreate()");

        // USB mass storage is turned off before the server is built.
        this.mountSdCard();
        daemon = new DaemonServer(getApplication());
        initDaemon();

        Runnable task = new Runnable() {

            @Override
            public void run() {
                int ret = getDaemon(DaemonService.this).runServerAbstract();
                // A negative result means start-up failed, so -1 calls stopSelf, which leads to
                // onDestroy; 0 or more leaves the service running.
                if (ret < 0) {
                    Logger.info("DaemonService::onCreate, Daemon init failed.");
                    stopSelf();
                }
            }
        };

        Thread thread = new Thread(task, "CmdInit");
        // As a daemon thread it does not on its own keep the VM from exiting.
        thread.setDaemon(true);
        thread.start();    //启动后台线程,并执行run
    }

    public final void mountSdCard() {

        Logger.info("DaemonService:MountSdCard, android os: " + Build.VERSION.SDK);
        // From API 14 the mount service is read from the StorageManager instance; older releases
        // keep it in a static field of Environment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mountSdCardViaStorageManager();
            return;
        } else {
            try {
                Field field = Environment.class.getDeclaredField("mMntSvc");
                field.setAccessible(true);

                // The receiver is null because the field is static; a null value or a different
                // type ends the method quietly.
                Object obj = field.get(null);
                if (null == obj || !(obj instanceof IMountService)) {
                    return;
                }

                IMountService mountservice = (IMountService) obj;
                // USB mass storage is switched off only when it is on, so an already-off state
                // makes no call.
                if (mountservice.isUsbMassStorageEnabled()) {
                    mountservice.setUsbMassStorageEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void mountSdCardViaStorageManager() {

        try {
            String state = Environment.getExternalStorageState();
            if (state != null) {
                Logger.info("DaemonService:MountSdCard, external storage state:" + state);
            }

            StorageManager sm = null;

            // Reached from mountSdCard the API level is already 14 or more, so this check passes
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                sm = (StorageManager) this.getSystemService(Context.STORAGE_SERVICE);
            }

            if (null == sm) {
                Logger.error("DaemonService:MountSdCard, get storageMgr failed.");
                return;
            }

            // mMountService is a private field of StorageManager, so it is read by reflection
            // after setAccessible; any failure lands in the catch below and is logged.
            Field field = sm.getClass().getDeclaredField("mMountService");
            if (null == field) {
                Logger.error("DaemonService:MountSdCard, get field failed.");
                return;
            }

            field.setAccessible(true);
            IMountService mountservice = (IMountService) field.get(sm);
            if (null == mountservice) {
                Logger.error("DaemonService:MountSdCard, get field value failed.");
                return;
            }

            if (mountservice.isUsbMassStorageEnabled()) {
                Logger.info("DaemonService:MountSdCard, setUsbMassStorageEnabled false ");
                mountservice.setUsbMassStorageEnabled(false);
            } else {
                Logger.info("DaemonService:MountSdCard, isUsbMassStorageEnabled: false ");
            }
        } catch (Exception e) {
            Logger.exception("DaemonService:MountSdCard exception:", e);
        }
    }

    @Override
    public void onDestroy() {

        Logger.info("DaemonService::onDestroy()");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            // Passing true also removes the notification shown for foreground mode.
            stopForeground(true);
        }

        if (daemon != null) {
            daemon.stopDaemon();
        }

        // Each receiver is unregistered and its field cleared, so a later registration check sees
        // null and registers afresh.
        if (umsReceiver != null) {

            unregisterReceiver(umsReceiver);
            umsReceiver = null;
        }

        if (shutdownReceiver != null) {
            unregisterReceiver(shutdownReceiver);
            shutdownReceiver = null;
        }

        setWifiLockEnabled(false);    //关闭wifi锁
        setWakeLockEnabled(false);    //关闭电源锁
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {

        Logger.info("DaemonService::onLowMemory()");
        super.onLowMemory();
    }

    @Override
    public void onStart(Intent intent, int startId) {

        Logger.info("DaemonService::onStart()");
        this.mountSdCard();
        if (null == intent) {
            Logger.info("DaemonService::onStart(), intent is null.");
        }

        // The Wi-Fi lock is taken only when the intent carries WifiConnect=true; a null intent
        // skips it.
        if (intent != null && intent.getBooleanExtra("WifiConnect", false)) {
            setWifiLockEnabled(true);
        }

        // Both registrations return early when already done, so repeated starts register each
        // receiver once.
        registerShutdownReceiver();

        registerUmsReceiver();
    }

    public BroadcastReceiver umsReceiver;
    public BroadcastReceiver shutdownReceiver;

    public final void registerShutdownReceiver() {

        if (shutdownReceiver != null) {
            return;
        }

        shutdownReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // Stopping on shutdown runs onDestroy, which releases the locks and unregisters
                // the receivers.
                if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
                    stopSelf();
                }
            }
        };

        final IntentFilter filter = new IntentFilter();
        // Below API 4 the filter gets no action, so the receiver is registered but matches
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            filter.addAction(Intent.ACTION_SHUTDOWN);
        }

        registerReceiver(shutdownReceiver, filter);
    }

    /**
     * With true, creates a partial wake lock on first use and acquires it with a timeout of
     * 10*60*1000 = 600000 ms, after which it lapses on its own; with false, releases it if held.
     */
    public final void setWakeLockEnabled(boolean enable) {
        if (enable) {
            Logger.info("DaemonService:enable power wake lock");
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) this.getApplication().getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "mobilego_power_lock");
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
                }
                // The local lock shadows the field until it is stored here.
                this.wakeLock = wakeLock;
            }
        } else {
            Logger.info("DaemonService:disenable power wake lock");
            try {

                if (wakeLock != null && wakeLock.isHeld()) {
                    // With reference counting off, this one release frees the lock however many
                    // acquires came before it.
                    wakeLock.setReferenceCounted(false);
                    wakeLock.release();
                    wakeLock = null;
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Created on demand by the setters below and cleared after release.
     */
    public PowerManager.WakeLock wakeLock;
    public WifiManager.WifiLock wifiLock;

    //wifi锁
    public void setWifiLockEnabled(boolean enable) {

        if (enable) {
            // A lock already present is left alone, so repeated enables do not acquire again.
            if (wifiLock == null) {
                WifiManager wifiMgr =
                        (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                    // High-performance full mode keeps the Wi-Fi radio at full speed while the
                    // lock is held.
                    wifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "mobilego_wifi_lock");
                }
                wifiLock.acquire();
            }
        } else {
            // The lock is released and cleared only when it is held.
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
                wifiLock = null;
            }
        }
    }

    public final void registerUmsReceiver() {

        if (umsReceiver != null) {
            return;
        }

        umsReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                if (action.equals(Intent.ACTION_UMS_DISCONNECTED)) {
                    /* After the device has exited USB Mass Storage mode. */
                    Logger.info("DaemonService:registerDmsDisMountReciver, " +
                            "receive Broadcast Action: The device has exited USB Mass Storage mode.");

                    // Only while the daemon reports a USB connection does leaving mass storage
                    // stop the service, through an intent carrying its action name; other
                    // connection types keep it running.
                    if (getDaemon(DaemonService.this).getConnectionTypeAbstract() ==
                            ConnectionManager.ConnectionType.USB) {
                        Intent serviceIntent = new Intent("com.cydalin.mobilego.daemon_service");
                        context.stopService(serviceIntent);
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(Intent.ACTION_UMS_DISCONNECTED);
        registerReceiver(umsReceiver, filter);
    }

    /**
     * Static accessor used by the inner classes; returns null before onCreate assigns the field.
     */
    public static BaseDaemonService getDaemon(DaemonService srvc) {
        return srvc.daemon;
    }
}
