/*
 * Keeps a floating window in step with user settings and the foreground app, kills background
 * processes for listed apps and after the device is locked, posts a high-memory notification and
 * switches the flashlight on request. onCreate starts a package-loading thread and registers
 * receivers for configuration, package, screen and flashlight broadcasts. ScreenReceiver starts
 * the shared static timer on unlock and cancels it on screen off. While it runs, ForegroundAppTask
 * polls the top task every 1400 ms and calls refreshAppBoost when the package changes, and
 * StatusCheckTask checks the TorriFen window every 3000 ms. Window changes made from timer threads
 * are posted to handler so that they run on the service's main thread.
 */
package com.cydalin.mobilego.floatwindow;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.main.MainActivity2;

import app.clean.model.AppDetail;
import app.clean.AppManager;
import app.boost.task.ProcessKiller;
import lib.core.app.util.Analytics;
import lib.core.app.util.EventStats;
import app.boost.AppConfig;
import app.boost.FlashlightController;
import common.app.core.util.PrefUtils;
import lib.app.core.state.ActionFlags;
import lib.core.app.support.log.DebugLog;
import app.util.PendingIntentCompat;
import app.data.AppCleaner;
import app.floatwindow.FloatWindowHelper;
import app.floatwindow.FloatWindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowService extends Service {
    /**
     * Set in onCreate; the boost runnable in refreshAppBoost uses it as the Context for
     * AppManager.
     */
    public static FloatWindowService instance;
    /**
     * Created while the service is constructed on the main thread, so Runnables posted from timer
     * threads run on that thread.
     */
    public final Handler handler = new Handler();

    /**
     * Milliseconds since the epoch, written by ScreenReceiver. An unlock more than 30 s after the
     * last screen off triggers a kill; because this starts at 0, the first unlock after creation
     * always counts as long enough.
     */
    public long lastScreenOffTime = 0;
    public long lastUserPresentTime = 0;

    /**
     * Static, so all instances share it. Non-null means both polling tasks are scheduled.
     * ScreenReceiver creates it on ACTION_USER_PRESENT, and screen off and onDestroy cancel it and
     * set it to null.
     */
    public static Timer timer;
    /**
     * Created on screen off when the lock accelerator is enabled. It is cancelled on unlock, or by
     * its own task after that task's first run.
     */
    public static Timer cleanupTimer;
    public static TimerTask cleanupTask;

    public final ConfigChangeReceiver configReceiver = new ConfigChangeReceiver();
    public final NoOpReceiver packageReceiver = new NoOpReceiver();
    public final ScreenReceiver screenReceiver = new ScreenReceiver();
    public final FlashlightReceiver flashlightReceiver = new FlashlightReceiver();
    public final BluetoothWifiReceiver bluetoothWifiReceiver = new BluetoothWifiReceiver();
    public ActivityManager activityManager;
    /**
     * Final and null, so refreshAppBoost always passes null as the second argument of
     * killProcesses.
     */
    public final String launchPackage = null;
    /**
     * Last top-task package seen by ForegroundAppTask, null until the first poll finds one.
     * isInWhitelist and the boost runnable in refreshAppBoost read it.
     */
    public String foregroundPackage = null;

    //白名单列表
    public final List<String> whitelist = new ArrayList<String>();

    /**
     * Torch path below Lollipop; held from turn-on until turn-off or onDestroy.
     */
    public Camera camera;
    public Camera.Parameters cameraParameters;
    /**
     * Torch path on Lollipop and later, created on the first flashlight broadcast.
     */
    public FlashlightController flashlightController;

    /**
     * Filled by the loader thread with the package names from AppCleaner's LIST_TYPE list.
     */
    public final Set<String> packageNames = new HashSet<String>();
    /**
     * Null until refreshAppBoost posts its first memory notification, so messageHandler cancels
     * nothing before then.
     */
    public NotificationManager notificationManager;
    public String lastPackage = null;
    public HashMap<String, List<String>> tipsMap = new HashMap<String, List<String>>();

    /**
     * Only what == 1 is acted on. Any other value, including the 2 sent by the loader thread, only
     * reaches super.handleMessage.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //检查是否需要通知栏提示
            if (msg.what == 1) {
                DebugLog.info("\u68c0\u6d4b\u662f\u5426\u6709\u901a\u77e5\u680f\u63d0\u793a");
                if (notificationManager != null) {
                    // Exceptions from cancelAll are swallowed, so this handler never throws on the
                    // main thread.
                    try {
                        notificationManager.cancelAll();
                    } catch (Exception e) {
                    }
                }
            }
        }
    };
    public Thread loaderThread = null;

    public static boolean isTimerRunning() {
        return timer != null && true;
    }

    public static Timer getTimer() {
        return timer;
    }

    /**
     * Stores the timer in the shared static field and returns the same value.
     */
    public static Timer setTimer(final Timer timer) {
        FloatWindowService.timer = timer;
        return timer;
    }

    public static Timer getCleanupTimer() {
        return cleanupTimer;
    }

    public static Timer setCleanupTimer(Timer cleanupTimer) {
        FloatWindowService.cleanupTimer = cleanupTimer;
        return cleanupTimer;
    }

    public static TimerTask setCleanupTask(TimerTask cleanupTask) {
        FloatWindowService.cleanupTask = cleanupTask;
        return cleanupTask;
    }

    public static TimerTask getCleanupTask() {
        return cleanupTask;
    }

    /**
     * True when the package is in the app boost list of type AppCleaner.appListType.
     */
    public final boolean isPackageListed(final String packageName) {
        return AppCleaner.getInstance(GlobalApp.getContext()).isInList(packageName, AppCleaner.LIST_TYPE);
    }

    /**
     * Starts true, so the first handleUserEvent call after the service is created only clears this
     * flag and changes no state.
     */
    public boolean ignoreNextEvent = true;

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    public boolean isInWhitelist() {
        // The size check returns false for an empty list before contains runs. foregroundPackage
        // may still be null here, and contains(null) is true only if the list holds a null entry.
        return whitelist != null && whitelist.size() > 0 && whitelist.contains(foregroundPackage);
    }

    /**
     * Runs every 3000 ms on the timer thread from StatusCheckTask. When TorriFen is enabled, it
     * shows the window if the left touch window is absent. When disabled, it hides all TorriFen
     * windows if either side exists. Both window actions are posted to handler.
     */
    public void checkBoostState() {
        if (PrefUtils.isTorriFenEnabled()) {
            if (!FloatWindowManager.hasTorriFenTouchLeft()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FloatWindowManager.showTorriFen(FloatWindowService.this.getApplicationContext());
                    }
                });
            }
        } else {
            if (FloatWindowManager.hasTorriFenTouchLeft() || FloatWindowManager.torriFenTouchRight != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FloatWindowManager.getWindowManager(getApplication());
                        FloatWindowManager.hideAllTorriFen(getApplicationContext());
                    }
                });
            }
        }
    }

    /**
     * Three gates apply in order. The first call after creation only clears ignoreNextEvent. A
     * state level above 1 returns with nothing changed. A set ActionFlags.skipNextEvent is cleared
     * in place of a switch: with the flag set, two events give one reset and then one switchState.
     */
    public final void handleUserEvent(final Context context) {
        if (ignoreNextEvent) {
            ignoreNextEvent = false;
            return;
        }

        if (PrefUtils.getStateLevel() > 1) {
            return;
        }

        if (ActionFlags.skipNextEvent) {
            // 重置标志位
            ActionFlags.skipNextEvent = false;
        } else {
            PrefUtils.switchState();
        }
    }

    /**
     * The loader thread reads the list, fills packageNames, waits 500 ms and then sends message 2
     * to messageHandler. It runs alongside the rest of onCreate.
     */
    public final void startLoadingPackages() {
        loaderThread = new Thread(new Runnable() {

            @Override
            public void run() {
                List<AppDetail> appList = AppCleaner.getInstance(FloatWindowService.this).getAppsByType(AppCleaner.LIST_TYPE);
                for (Iterator<AppDetail> iterator = appList.iterator(); iterator.hasNext(); ) {
                    AppDetail appBase = iterator.next();
                    packageNames.add(appBase.getPackageName());
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = 2;
                messageHandler.sendMessage(message);
            }
        });
        loaderThread.start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Loading starts before instance is set and before the receivers are registered, so the
        // first broadcasts may arrive while packageNames is still empty.
        startLoadingPackages();
        instance = this;
        // ForegroundAppTask reads the top package through it.
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        IntentFilter configFilter = new IntentFilter();
        configFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(configReceiver, configFilter);

        final IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI as data. A filter with no data scheme matches
        // only intents without data, so without this scheme none of the three actions would
        // arrive.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);

        final IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        // This receiver is what starts the polling timer, on ACTION_USER_PRESENT, so foreground
        // polling begins at the first unlock it sees.
        registerReceiver(screenReceiver, screenFilter);

        final IntentFilter flashlightFilter = new IntentFilter();
        // App-defined actions; FlashlightReceiver switches the torch on or off for them.
        flashlightFilter.addAction("message_flashlight_turn_on");
        flashlightFilter.addAction("message_flashlight_turn_off");
        registerReceiver(flashlightReceiver, flashlightFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 屏幕窗口需要去掉
        if (FloatWindowManager.hasDefaultWindow()) {
            // The removal is posted, so it runs after onDestroy has returned.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    FloatWindowManager.removeDefaultWindowAndPlatform(FloatWindowService.this.getApplicationContext());
                }
            });
        }

        // Cancelling stops both polling tasks. Setting the static field to null lets a later
        // ScreenReceiver unlock start a fresh timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The receiver fields are final and initialised at declaration, so these checks always
        // pass; each call undoes a registerReceiver from onCreate.
        if (configReceiver != null) {
            unregisterReceiver(configReceiver);
        }
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        if (flashlightReceiver != null) {
            unregisterReceiver(flashlightReceiver);
        }
        // Releases the camera if the torch was left on below Lollipop.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onRebind(final Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Called on the timer thread each time the foreground package changes. It first syncs the
     * floating window, then may post a memory notification, then posts the boost check for listed
     * apps.
     */
    public void refreshAppBoost() {
        DebugLog.debug("service refresh");
        updateCleanState();
        // 自定义通知内容start--------------------------------------------------------
        int memory = 0;
        if (AppConfig.isRemindMemoryEnable()) {
            memory = FloatWindowManager.getMemoryUsagePercent(getApplicationContext());
            long thisTime = System.currentTimeMillis();
            // Both values must be non-zero. pastTimes is in whole seconds: for a timestamp 25 s
            // old, 25 <= 30, so the stored proportion replaces the measured percentage.
            if (AppConfig.getProcessPropo() != 0 && PrefUtils.getLong("use_app_interval") != 0) {
                long pastTimes = (thisTime - PrefUtils.getLong("use_app_interval")) / 1000;
                if (pastTimes <= 30) {
                    memory = AppConfig.getProcessPropo();
                }
            }

            // A stored 0 counts as unset, so the threshold becomes 80 before the comparison below.
            if (PrefUtils.getInt("remind_memory_size") == 0) {
                PrefUtils.putInt(80, "remind_memory_size");
            }
            Log.i("llc", "===thisTime===" + thisTime);
            long intervalTime = thisTime - PrefUtils.getLong("memery_notify_tip_open_time");
            long intervalMinute = intervalTime / 1000 / 60;
            Log.i("llc", "===intervalTime===" + (intervalTime) + ";\u95f4\u9694\u5206\u949f=" + intervalMinute);
            // The memory value must be strictly above the threshold, so 80 against 80 does not
            // notify. intervalMinute / 60 is whole hours: 179 minutes gives 2 and is skipped,
            // while 180 gives 3 and notifies.
            if (memory > PrefUtils.getInt("remind_memory_size") && (intervalMinute / 60) >= 3) {
                // The time is recorded before the notification is built, so the next three hours
                // stay quiet even if building it fails.
                PrefUtils.putLong(System.currentTimeMillis(), "memery_notify_tip_open_time");
                String install = String.format(getString(R.string.memery_notify_tip), PrefUtils.getInt("remind_memory_size") + "");
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                Intent notificationIntent = new Intent(GlobalApp.getContext(), MainActivity2.class);
                // NEW_TASK is required to start an activity from a service context. CLEAR_TOP
                // finishes the activities above an existing MainActivity2 in its task.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                notificationIntent.putExtra("from_notification", true);
                PendingIntent pendingIntentStatus = PendingIntentCompat.getActivityPendingIntent(
                        GlobalApp.getContext(), 0,
                        notificationIntent, 0);
                Notification.Builder builder = new Notification.Builder(
                        getApplicationContext());
                builder.setSmallIcon(R.drawable.icon);
                builder.setTicker(install);
                builder.setContentTitle(getString(R.string.acceleration_reminder));
                builder.setContentText(install);
                builder.setWhen(System.currentTimeMillis());
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setContentIntent(pendingIntentStatus);
                Notification notification = builder.build();
                // The id is fixed, so a later reminder replaces the earlier notification instead
                // of adding another.
                notificationManager.notify(1101123, notification);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("notificationBarTips", "accelerated_tips_open_num");
            }
        }

        // --------------------------------------------------------------------
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isPackageListed(foregroundPackage)) {
                    AppConfig.setBooleanValue(true, "pending_boost");
                    ProcessKiller.getInstance().killProcesses(3, launchPackage, null);
                    AppConfig.addIntValue(1, "click_game_speed_num");
                    AppDetail appInfo = AppManager.getInstance(instance).getAppInfo(foregroundPackage);
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("appBoostAppName", appInfo.getAppName());
                    EventStats.addEvent("Event_AppBoost", "AB_AppName", appInfo.getAppName());
                    EventStats.addEvent("Event_AppBoost", "AB_Count", "AB_Boosted");
                    EventStats.addUserEvent("Event_AppBoost", "AB_Person", "AB_Boosted");
                }
            }
        });
    }

    /**
     * Decision table, with every window action posted to handler. If the window is enabled and
     * absent, it is shown when the foreground app is whitelisted or launcher-only is off, and
     * refreshDefaultWindowState runs in every case. If the window is enabled and present, it is
     * removed when the app is not whitelisted and launcher-only is on, then refreshed. If
     * disabled, an existing window is removed. For example, with launcher-only on and a
     * non-whitelisted app, nothing is shown.
     */
    public void updateCleanState() {
        if (PrefUtils.isFloatWindowEnabled()) {
            if (!FloatWindowManager.hasDefaultWindow()) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (isInWhitelist()) {
                            FloatWindowManager.showDefaultWindow(FloatWindowService.this.getApplicationContext());
                        } else if (isInWhitelist() == false && !PrefUtils.isFloatLauncherOnly()) {
                            FloatWindowManager.showDefaultWindow(FloatWindowService.this.getApplicationContext());
                        }
                        FloatWindowManager.refreshDefaultWindowState(FloatWindowService.this.getApplicationContext());
                    }
                });
            } else {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (isInWhitelist() == false && PrefUtils.isFloatLauncherOnly()) {
                            FloatWindowManager.removeDefaultWindowAndPlatform(FloatWindowService.this.getApplicationContext());
                        }
                        FloatWindowManager.refreshDefaultWindowState(FloatWindowService.this.getApplicationContext());
                    }
                });
            }
        } else {
            // 隐藏
            if (FloatWindowManager.hasDefaultWindow()) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        FloatWindowManager.removeDefaultWindowAndPlatform(FloatWindowService.this.getApplicationContext());
                    }
                });
            }
        }
    }

    // 前台应用的包名
    public final String[] getTopPackage() {
        // Null before onCreate has set activityManager.
        if (activityManager == null)
            return null;

        // Asks for one task only; a result is taken only from a non-empty list.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        if (taskList == null || taskList.size() == 0)
            return null;

        return new String[]{taskList.get(0).topActivity.getPackageName()};
    }

    public final String[] getCurrentPackages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return getTopPackage();

        return getTopPackage();
    }

    /**
     * Runs every 1400 ms on the timer thread. A non-empty package starts a refresh only when it
     * differs case-insensitively from foregroundPackage, so "a.B" followed by "a.b" starts none.
     * Then, if floating photo is enabled and the helper is not showing, it shows the helper when a
     * gallery is on top. Otherwise it hides a showing helper once no gallery is on top. With the
     * feature disabled while a gallery is still on top, a showing helper stays.
     */
    public class ForegroundAppTask extends TimerTask {
        @Override
        public void run() {
            String[] packages = getCurrentPackages();
            if (packages != null) {
                for (int i = 0; i < packages.length; ++i) {
                    String packageName = packages[i];
                    if (packageName == null || TextUtils.isEmpty(packageName))
                        continue;

                    if (foregroundPackage == null) {
                        foregroundPackage = packageName;
                        refreshAppBoost();
                    } else if (!foregroundPackage.equalsIgnoreCase(packageName)) {
                        foregroundPackage = packageName;
                        refreshAppBoost();
                    }
                }
            }

            if (AppConfig.isFloatingPhotoEnable() && !FloatWindowHelper.isShowing()) {
                if (isGalleryForeground()) {
                    handler.post(new Runnable() {
                        public void run() {
                            FloatWindowHelper.show(getApplicationContext());
                        }
                    });
                }
            } else {
                // 相册不在前台时取消相册监控
                if (!isGalleryForeground() && FloatWindowHelper.isShowing()) {
                    handler.post(new Runnable() {
                        public void run() {
                            FloatWindowHelper.hide(getApplicationContext());
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs every 3000 ms on the same timer thread as ForegroundAppTask, so a slow poll delays it.
     */
    public class StatusCheckTask extends TimerTask {
        @Override
        public void run() {
            checkBoostState();
        }
    }

    /**
     * Matches by substring on the top task. A package whose name contains "gallery", "album" or
     * "photos" counts, such as com.example.myalbumviewer, as does a class name containing the
     * Google Photos home activity.
     */
    public final boolean isGalleryForeground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
        if (info != null && !info.isEmpty()) {
            if (info.get(0).topActivity.getPackageName().contains("gallery")
                    || info.get(0).topActivity.getPackageName().contains("album")
                    || info.get(0).topActivity.getPackageName().contains("photos")
                    || info.get(0).topActivity.getClassName().contains("com.google.android.apps.photos.phone.PhotosHomeActivity")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Stores the new screen size in GlobalApp first, so that the relayout and updateCleanState run
     * after the stored size has changed.
     */
    public class ConfigChangeReceiver extends BroadcastReceiver {
        public String action = null;

        public void onReceive(final Context context, final Intent intent) {
            action = intent.getAction();

            // Compares, ignoring case, with the literal value of
            // Intent.ACTION_CONFIGURATION_CHANGED.
            if ("android.intent.action.CONFIGURATION_CHANGED".equalsIgnoreCase(action)) {
                // 重新计算屏幕大小
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                GlobalApp.screenWidth = wm.getDefaultDisplay().getWidth();
                GlobalApp.screenHeight = wm.getDefaultDisplay().getHeight();

                FloatWindowManager.relayoutSmallWindow();

                updateCleanState();
            }
        }
    }

    /**
     * Receives the package added, replaced and removed broadcasts and does nothing with them.
     */
    public class NoOpReceiver extends BroadcastReceiver {
        public final String action = null;

        public void onReceive(final Context context, final Intent intent) {
        }

    }

    /**
     * On screen off it stops polling and, with the lock accelerator on and no cleanup timer yet,
     * schedules a cleanup. On unlock it may kill processes at once, restarts polling and cancels a
     * pending cleanup, so an unlock within five minutes means the cleanup never runs.
     * ACTION_SCREEN_ON matches neither branch.
     */
    public class ScreenReceiver extends BroadcastReceiver {
        public String action = null;

        public void onReceive(final Context context, final Intent intent) {
            action = intent.getAction();

            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                lastScreenOffTime = System.currentTimeMillis();
                DebugLog.debug("onScreenOff");
                if (getTimer() != null) {
                    getTimer().cancel();
                    setTimer(null);
                }

                //锁屏清理
                if (getCleanupTimer() == null && AppConfig.isLockAcceleratorEnable()) {
                    setCleanupTimer(new Timer());
                    setCleanupTask(new TimerTask() {
                        @Override
                        public void run() {
                            AppConfig.setBooleanValue(true, "pending_boost");
                            ProcessKiller.getInstance().killProcesses(0, null, null);
                            Log.i("llc", "\u9501\u5c4f\u6e05\u7406.....");
                            // The task cancels its own timer, so although it is scheduled
                            // periodically it runs at most once per lock.
                            if (getCleanupTimer() != null) {
                                getCleanupTimer().cancel();
                                setCleanupTimer(null);
                            }
                        }
                    });
                    // The first run comes 300000 ms (5 minutes) after screen off.
                    getCleanupTimer().schedule(getCleanupTask(), 5 * 60 * 1000, 5 * 60 * 1000);
                }

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                DebugLog.debug("onUserPresent");
                if (AppConfig.isLockAcceleratorEnable()) {
                    lastUserPresentTime = System.currentTimeMillis();
                    // For example, a screen off at t and an unlock at t + 45 s gives 45000 >
                    // 30000, so processes are killed.
                    if (lastUserPresentTime - lastScreenOffTime > 30 * 1000) {
                        AppConfig.setBooleanValue(true, "pending_boost");
                        ProcessKiller.getInstance().killProcesses(4, null, null);
                    }
                }

                if (getTimer() == null) {
                    setTimer(new Timer());
                    // A delay of 0 runs both tasks at once. Both share this timer's single thread,
                    // and at a fixed rate late runs are caught up in quick succession.
                    getTimer().scheduleAtFixedRate(new ForegroundAppTask(), 0L, 1400L);
                    getTimer().scheduleAtFixedRate(new StatusCheckTask(), 0L, 3000L);
                }

                if (getCleanupTimer() != null) {
                    getCleanupTimer().cancel();
                    setCleanupTimer(null);
                }

            }
        }
    }

    /**
     * A Bluetooth state change where the adapter then reports off or turning on, and any Wi-Fi
     * supplicant-connection or Wi-Fi state change, are each passed to handleUserEvent.
     */
    public class BluetoothWifiReceiver extends BroadcastReceiver {
        public String action = null;

        public void onReceive(final Context context, final Intent intent) {
            action = intent.getAction();

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action) &&
                    (BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_OFF ||
                            BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_TURNING_ON)) {
                handleUserEvent(context);
            } else if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(action) ||
                    WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                handleUserEvent(context);
            }
        }

    }

    /**
     * On Lollipop and later, a FlashlightController is created once and reused to set the torch
     * mode. Earlier versions open the camera, start the preview and set FLASH_MODE_TORCH. Turning
     * off there works only while a camera is held. Each handled action also records an analytics
     * count and event.
     */
    public class FlashlightReceiver extends BroadcastReceiver {
        public String action = null;

        public void onReceive(final Context context, final Intent intent) {
            action = intent.getAction();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (flashlightController == null) {
                    flashlightController = new FlashlightController(context);
                }
                if ("message_flashlight_turn_on".equals(action)) {
                    flashlightController.setTorchMode(true);
                    Analytics.count("quick_center_panel_flashlight_on");
                    Analytics.reportEvent(context, "quick_center_panel_flashlight_on");
                } else if ("message_flashlight_turn_off".equals(action)) {
                    flashlightController.setTorchMode(false);
                    Analytics.count("quick_center_panel_flashlight_off");
                    Analytics.reportEvent(context, "quick_center_panel_flashlight_off");
                }
            } else {
                if ("message_flashlight_turn_on".equals(action)) {
                    if (camera == null) {
                        // Camera.open() with no arguments opens the first back-facing camera.
                        camera = Camera.open();
                    }
                    camera.startPreview();
                    cameraParameters = camera.getParameters();
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    try {
                        camera.setParameters(cameraParameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Analytics.count("quick_center_panel_flashlight_on");
                    Analytics.reportEvent(context, "quick_center_panel_flashlight_on");
                } else if ("message_flashlight_turn_off".equals(action) && camera != null) {
                    cameraParameters = camera.getParameters();
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    try {
                        camera.setParameters(cameraParameters);
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                    Analytics.count("quick_center_panel_flashlight_off");
                    Analytics.reportEvent(context, "quick_center_panel_flashlight_off");
                }
            }
        }
    }
}
