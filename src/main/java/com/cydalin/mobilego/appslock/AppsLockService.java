package com.cydalin.mobilego.appslock;

import android.app.Service;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cydalin.mobilego.R;

import java.util.Set;

import app.boost.AppManager;
import app.lock.AppLockPrefs;

/**
 * Watches which app is in front while the app lock is on: when a locked app comes up, the lock
 * screen is put over it. Once it is unlocked it stays open until another app comes to the front.
 */
public class AppsLockService extends Service {

    public static final String ACTION_STOP_LOCK = AppsLockService.class.getName() + ".action.stoplock";
    public static final long CHECK_INTERVAL = 1000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Set<String> lockedApps;
    public String lastPackage;
    public String unlockedPackage;

    public final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    /** The lock screen shown now is done with: the app under it stays unlocked. */
    public static void stopLock(Context context) {
        if (isEnabled(context)) {
            context.startService(new Intent(context, AppsLockService.class).setAction(ACTION_STOP_LOCK));
        }
    }

    /** Reads the lock settings again: starts the watch while the lock is on, stops it when it is off. */
    public static void applySettings(Context context) {
        Intent intent = new Intent(context, AppsLockService.class);
        if (isEnabled(context)) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    public static void restart(Context context) {
        applySettings(context);
    }

    public static void refreshLockedApps(Context context) {
        applySettings(context);
    }

    public static boolean isEnabled(Context context) {
        return new AppLockPrefs(context).getBooleanPref(R.string.pref_key_appslock_enable, R.bool.pref_def_appslock_enable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lockedApps = AppLockPrefs.getLockedApps(this);
        if (intent != null && ACTION_STOP_LOCK.equals(intent.getAction())) {
            unlockedPackage = lastPackage;
        }
        handler.removeCallbacks(check);
        handler.post(check);
        return START_STICKY;
    }

    public final void checkForegroundApp() {
        // The app used last in the usage record is the one in front.
        UsageStats latest = null;
        for (UsageStats stats : AppManager.getUsageStats(this)) {
            if (latest == null || stats.getLastTimeUsed() > latest.getLastTimeUsed()) {
                latest = stats;
            }
        }
        String current = latest == null ? null : latest.getPackageName();
        if (current == null || current.equals(getPackageName())) {
            return;
        }
        if (!current.equals(lastPackage)) {
            lastPackage = current;
            if (!current.equals(unlockedPackage)) {
                unlockedPackage = null;
            }
        }
        if (lockedApps.contains(current) && !current.equals(unlockedPackage)) {
            unlockedPackage = current;
            Intent lock = new Intent(this, LockerViewActivity.class);
            lock.setAction(LockerViewActivity.ACTION_COMPARE);
            lock.putExtra(LockerViewActivity.EXTRA_TARGET_PACKAGE_NAME, current);
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(lock);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
