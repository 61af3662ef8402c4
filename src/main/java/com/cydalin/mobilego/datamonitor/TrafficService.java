/*
 * Watches mobile-data connectivity. While mobile data is up and Wi-Fi is not enabled, it runs one
 * shared polling thread that compares per-app traffic snapshots every few seconds. Each matched
 * pair of entries passes its byte deltas to the UsageChecker, and then the plan settings are
 * re-read from the "file_phone_info" preferences. When the total used since the plan start crosses
 * the warning value or the monthly plan, a notification is posted, at most once each per service
 * instance. onCreate must run initialize before any broadcast arrives, because the receiver relies
 * on the prefs and system services it sets.
 */
package com.cydalin.mobilego.datamonitor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import shared.base.core.traffic.TrafficStatsReader;
import shared.base.core.traffic.UsageChecker;
import shared.base.core.traffic.model.TrafficEntry;
import app.util.intent.IntentUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TrafficService extends Service {
    /**
     * Static, so isMonitorRunning can see the poller. The receiver starts a new one only when this
     * is null or dead, and onDestroy interrupts and clears it.
     */
    public static Thread monitorThread;
    public ConnectivityManager connectivityManager;
    public Context context;
    public boolean exceeded;
    /**
     * These one-shot flags start true and are cleared when their notice is shown. Nothing in this
     * class sets them back, so each notice appears at most once per service instance.
     */
    public boolean exceededPending;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public boolean warningPending;
    public final String TAG = "TrafficService";
    public Notification notification;
    /**
     * requestCode is fixed at construction from the uptime cast to int, so every content intent
     * built by this instance reuses the same request code.
     */
    public int requestCode, limitReach, planStart;
    /**
     * Volatile because the receiver writes connected on the main thread while the poller thread
     * reads it in its loop condition.
     */
    public volatile boolean connected, limited;
    public TrafficReceiver trafficReceiver;
    public SharedPreferences prefs;
    public TrafficStatsReader trafficReader;
    /**
     * Only lastStats is initialised here; latestStats stays null until the first poll pass.
     */
    public List<TrafficEntry> latestStats, lastStats = new ArrayList<TrafficEntry>();
    /**
     * Built with this during field initialisation, before onCreate has run.
     */
    public UsageChecker usageChecker = new UsageChecker(this);
    /**
     * usedTraffic is divided by 1024 before it is compared with these, so monthPlan and
     * warningValue are in a unit 1024 times larger than what getUsedSince returns.
     */
    public float monthPlan, usedTraffic, warningValue;
    public WifiManager wifiManager;

    public TrafficService() {
        this.exceeded = false;
        this.limited = false;
        this.warningPending = true;
        this.exceededPending = true;
        this.context = this;
        this.requestCode = (int) SystemClock.uptimeMillis();
    }

    /**
     * Reads false both before the first start and after the poller's loop has ended.
     */
    public static boolean isMonitorRunning() {
        return monitorThread != null && monitorThread.isAlive();
    }



    /**
     * Expects notificationBuilder and notificationManager to be set already, as
     * showWarningNotification does. Any exception is printed and the notification is dropped.
     */
    public void showNotification(Intent intent, int icon, String title, String summary, String content) {
        try {
            Intent monitorIntent = new Intent(this.context, DataMonitorActivity.class);
            int uptimeMillis = (int) SystemClock.uptimeMillis();
            PendingIntent monitorPendingIntent = IntentUtils.getActionIntent(this.context, uptimeMillis, monitorIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Intent settingsIntent = new Intent();
            // On Lollipop and later the second button opens the data usage screen by component;
            // older versions use the roaming settings action instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settingsIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
            } else {
                settingsIntent.setAction("android.settings.DATA_ROAMING_SETTINGS");
            }
            // The settings screen is launched from a notification, outside any task of this app,
            // so NEW_TASK is added.
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent settingsPendingIntent = IntentUtils.getActionIntent(this.context, uptimeMillis, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            buildNotification(intent, icon, title, summary, content);
            notificationBuilder.addAction(R.drawable.icon_notice_2, context.getString(R.string.datamonitor_notice_button1), monitorPendingIntent);
            notificationBuilder.addAction(R.drawable.icon_notice_3, context.getString(R.string.datamonitor_notice_button2), settingsPendingIntent);
            notificationBuilder.setOngoing(false);
            sendNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a new reader, replaces trafficReader with it and returns that reader's
     * snapshot.
     */
    public List<TrafficEntry> loadStats() {
        new ArrayList<TrafficEntry>();
        return (trafficReader = new TrafficStatsReader(this)).readStats();
    }

    public final void initialize() {
        // A first snapshot is taken at creation. The poller takes a fresh baseline when it starts.
        lastStats.addAll(loadStats());
        // If neither context is available, the method returns here without registering the
        // receiver, so no connectivity events will reach this instance.
        this.prefs = getSharedPreferences("file_phone_info", Context.MODE_PRIVATE);
        Context context = GlobalApp.getContext();
        if (context == null)
            context = this.getApplicationContext();
        if (context == null)
            return;

        // The application context is used so that the WifiManager is not tied to this service's
        // context.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.trafficReceiver = new TrafficReceiver();
        IntentFilter intent = new IntentFilter();
        intent.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.addAction(Intent.ACTION_SCREEN_ON);
        intent.addAction(Intent.ACTION_SCREEN_OFF);
        // A failed registration is only printed, and the service then receives no connectivity
        // broadcasts.
        try {
            this.registerReceiver(trafficReceiver, intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // warning_once_preday is reset to 1 on every creation. commit writes synchronously.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("warning_once_preday", 1);
        editor.commit();
    }

    /**
     * Assigning flags replaces any flags the builder set. The fixed id 100 makes each new notice
     * replace the previous one.
     */
    public final void sendNotification() {
        notification = notificationBuilder.build();

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(100, this.notification);
    }

    /**
     * The caller's intent is modified: setFlags replaces its flags with SINGLE_TOP. The title
     * becomes the ticker, while the summary becomes the content title.
     */
    public final void buildNotification(Intent intent, int icon, String title, String summary, String content) {
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = IntentUtils.getContentIntent(this.context, this.requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.notificationBuilder.setContentIntent(contentIntent);
        this.notificationBuilder.setSmallIcon(icon);
        this.notificationBuilder.setTicker(title);
        this.notificationBuilder.setContentTitle(summary);
        this.notificationBuilder.setContentText(content);
        this.notificationBuilder.setWhen(System.currentTimeMillis());
        this.notificationBuilder.setAutoCancel(true);
        this.notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        this.notificationBuilder.setColor(Color.WHITE);
    }

    /**
     * Runs on the poller thread. A fresh builder is created on every call because addAction
     * appends, and reusing the old builder would pile up buttons from earlier notices.
     */
    public final void showWarningNotification(String summary, String content) {
        Log.i(TAG, "warningNotify----------------------------------");
        context = this;
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this.context);
        showNotification(new Intent(this, DataPlanActivity.class),
                R.drawable.icon,
                getString(R.string.dataplan_alarm_title),
                summary,
                content);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.initialize();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Defers to the base class, which returns the platform's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start this service.
        return null;
    }

    @Override
    public void onDestroy() {
        // connected is cleared before the interrupt, so the poller's loop condition fails after
        // the interrupted sleep is caught.
        this.connected = false;
        if (TrafficService.monitorThread != null) {
            TrafficService.monitorThread.interrupt();
            TrafficService.monitorThread = null;
        }
        unregisterReceiver(this.trafficReceiver);
        super.onDestroy();
    }

    /**
     * Non-static, so it can read and write the enclosing service's fields and call its methods.
     */
    public class TrafficReceiver extends BroadcastReceiver {
        public String lastAction = "";

        public TrafficReceiver() {
        }

        public void onReceive(Context context, Intent super_intent) {
            this.lastAction = super_intent.getAction();
            //noinspection PointlessBooleanExpression
            if (lastAction.equals(WifiManager.WIFI_STATE_CHANGED_ACTION) == true) {
                // Wi-Fi state changes need no handling here.
            } else if (this.lastAction.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Only the mobile network is queried; Wi-Fi is checked separately through
                // wifiManager.
                final int type = ConnectivityManager.TYPE_MOBILE;
                Log.i("TrafficReceiver", "CONNECTIVITY_ACTION");
                NetworkInfo networkInfo = TrafficService.this.connectivityManager.getNetworkInfo(type);
                // getNetworkInfo returns null on devices without a mobile network type, and the
                // broadcast is then ignored.
                if (networkInfo == null)
                    return;

                // Only a change on the mobile network counts. The monitor starts only while Wi-Fi is
                // not enabled, and any mobile disconnect stops it.
                final NetworkInfo.State state = networkInfo.getState();
                // States other than CONNECTED and DISCONNECTED, such as CONNECTING, fall through
                // both branches and leave connected unchanged.
                if (state == NetworkInfo.State.CONNECTED && TrafficService.this.wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
                    Log.i("TrafficReceiver", "State.CONNECTED");
                    TrafficService.this.connected = true;

                    // network_type is stored and a broadcast is sent so that other components can
                    // react to the change.
                    TrafficService.this.prefs.edit().putString("network_type", "GPRS").commit();
                    TrafficService.this.sendBroadcast(new Intent("broadcast_type"));
                    // This check keeps a second poller from starting on repeated CONNECTED
                    // broadcasts.
                    if (TrafficService.monitorThread != null && TrafficService.monitorThread.isAlive()) {
                        Log.i("TrafficReceiver", "Thread is running");
                    } else {
                        // Poll per-app traffic every 3 seconds while mobile data is connected.
                        TrafficService.monitorThread = new Thread(new Runnable() {
                            public void run() {
                                // The baseline taken at creation is replaced with a fresh
                                // snapshot.
                                lastStats = loadStats();
                                // The loop ends only when connected turns false on a mobile
                                // disconnect or when the service is destroyed. It checks the
                                // flag after each full pass, so it can
                                // run up to one more sleep and pass before it stops.
                                while (TrafficService.this.connected) {
                                    try {
                                        // It sleeps before reading, so the first comparison is
                                        // between the baseline taken when the thread starts and a
                                        // snapshot about 3 seconds later.
                                        Thread.sleep(3000L);
                                        latestStats = new ArrayList();

                                        latestStats.addAll(loadStats());
                                        // Every old entry is compared with every new entry, and
                                        // pairs are matched by app id. Pairs with equal timestamps
                                        // are skipped.
                                        for (TrafficEntry aVar : lastStats) {
                                            for (TrafficEntry aVar2 : latestStats) {
                                                long deltaTime = aVar2.getTimestamp() - aVar.getTimestamp();
                                                if (aVar.getAppId().equals(aVar2.getAppId()) && deltaTime != 0) {
                                                    // Despite the names, these are byte counts between
                                                    // the two snapshots, not rates. Example: rx 1000 at
                                                    // time 1000 and rx 4000 at time 4000 give deltaTime
                                                    // 3000 and RxBps 3000.
                                                    long RxBps = (aVar2.getRxBytes() - aVar.getRxBytes());
                                                    long TxBps = (aVar2.getTxBytes() - aVar.getTxBytes());
                                                    usageChecker.recordUsage(deltaTime, aVar2.getAppId(), RxBps, TxBps, aVar2.getTimestamp(), aVar2.getLabel());
                                                    // The settings are re-read for every matched app on
                                                    // every pass, so changes take effect within one
                                                    // pass. is_limit and is_exceeded default to true.
                                                    TrafficService.this.limitReach = TrafficService.this.prefs.getInt("limit_reach", 0);
                                                    TrafficService.this.warningValue = TrafficService.this.prefs.getFloat("warning_value", 0.0f);
                                                    TrafficService.this.monthPlan = TrafficService.this.prefs.getInt("month_plan", 0);
                                                    TrafficService.this.planStart = TrafficService.this.prefs.getInt("plan_start", 0);
                                                    TrafficService.this.limited = TrafficService.this.prefs.getBoolean("is_limit", true);
                                                    TrafficService.this.exceeded = TrafficService.this.prefs.getBoolean("is_exceeded", true);
                                                    // An unset or zero month_plan turns off both checks.
                                                    if (TrafficService.this.monthPlan > 0.0f) {
                                                        TrafficService.this.usedTraffic = TrafficService.this.usageChecker.getUsedSince(TrafficService.this.planStart);
                                                        // Example: set_use 100 and usedTraffic 51200 give
                                                        // 100 + 50 = 150. With warning_value 140 and
                                                        // month_plan 200, the warning notice fires if all
                                                        // flags allow it.
                                                        float useFlow = (TrafficService.this.prefs.getFloat("set_use", 0.0f)) + (TrafficService.this.usedTraffic / 1024.0f);
                                                        // The warning fires only strictly between the
                                                        // warning value and the plan, and it also requires
                                                        // limited.
                                                        if (useFlow > warningValue && useFlow < monthPlan && exceeded && limited && warningPending) {
                                                            warningPending = false;
                                                            // Rounds half up to two places, so 149.996 becomes
                                                            // 150.0.
                                                            useFlow = new BigDecimal(useFlow).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                                            TrafficService.this.showWarningNotification(
                                                                    String.format(TrafficService.this.getString(R.string.dataplan_alarm_limit_notice), TrafficService.this.limitReach + "%"),
                                                                    String.format(TrafficService.this.getString(R.string.dataplan_alarm_limit_content_2), monthPlan, useFlow));
                                                        }
                                                        // useFlow may already have been rounded by the
                                                        // warning block. A value such as 199.996 with a plan
                                                        // of 200 rounds to 200.0, so this notice fires in
                                                        // the same pass. This check does not require
                                                        // limited.
                                                        if (useFlow >= monthPlan && exceeded && exceededPending) {
                                                            exceededPending = false;
                                                            float roundedUse = new BigDecimal(useFlow).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                                            TrafficService.this.showWarningNotification(TrafficService.this.getString(R.string.dataplan_alarm_exceeded),
                                                                    String.format(TrafficService.this.getString(R.string.dataplan_alarm_limit_content_2), monthPlan, roundedUse));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The new snapshot becomes the baseline for the next pass.
                                        lastStats = latestStats;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        monitorThread.start();
                    }
                } else if (state == NetworkInfo.State.DISCONNECTED) {
                    Log.i("TrafficReceiver", "State.DISCONNECTED");
                    // The poller stops after its current sleep and pass. If mobile data reconnects
                    // before then, the old thread is still alive, connected becomes true again and
                    // the same loop keeps running.
                    TrafficService.this.connected = false;
                    // Putting a null string removes the key from the preferences.
                    TrafficService.this.prefs.edit().putString("network_type", null).commit();
                    TrafficService.this.sendBroadcast(new Intent("broadcast_type"));
                    Log.i("TrafficReceiver", "GPRS>>>>>end");
                }
            }
        }
    }
}
