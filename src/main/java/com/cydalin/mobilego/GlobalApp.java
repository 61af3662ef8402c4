/*
 * Application class holding process-wide static state: registered activities, screen size, shared
 * image selections, promotions and a lazily created stats tracker. Multidex is installed when the
 * base context is attached; onCreate records the instance, then initSdk reads the screen size and
 * initializes ActiveAndroid and the image loader. onCreate does not call the onStartup,
 * initModules and initFrameworks chain; initFrameworks sets the image loader up only when it is
 * not yet initialized. Helpers resolve the current process name to tell the main process apart.
 */
package com.cydalin.mobilego;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.activeandroid.ActiveAndroid;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.cydalin.mobilego.promotion.Promotion;

import shared.app.base.cache.CacheConfig;
import app.media.scan.ImageItem;
import app.clean.model.AppDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class GlobalApp extends MultiDexApplication {
    /**
     * Created on the first registerActivity call and null until then, which finishAllActivities
     * tolerates.
     */
    public static  List<Activity> activityStack;

    public static  StatsTracker statsTracker;

    public static  int screenWidth;
    public  static  int screenHeight;

    public static WindowManager windowManager;

    public static List<AppDetail> deviceList;

    /**
     * Set true only by initModules.
     */
    public static boolean appInited;

    public static List<AppDetail> getDeviceList() {
        return deviceList;
    }

    /**
     * Appends without checking, so registering the same activity twice adds it twice.
     */
    public static void registerActivity(Activity activity) {
        Log.e("iLife.Fy", activity.toString());
        if (activityStack == null) {
            activityStack = new LinkedList<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * Calls finish on each registered activity in registration order; does nothing when none has
     * been registered.
     */
    public static void finishAllActivities() {
        if (activityStack != null) {
            Iterator<Activity> iterator = activityStack.iterator();

            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                Log.e("iLife.Fy", activity.toString());
                activity.finish();
            }
        }
    }

    /**
     * Created on first call; track has an empty body, so every event passed to it is discarded.
     */
    public static StatsTracker getStatsTracker() {
        if (statsTracker == null) {
            statsTracker = new StatsTracker();
        }
        return statsTracker;
    }

    public static class StatsTracker {

        public void track(String category, String action, String label, long value) {
        }

    }

    public static GlobalApp instance;
    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return instance;
    }


    public static void setDeviceList(List<AppDetail> deviceList) {
        GlobalApp.deviceList = deviceList;
    }

    public static ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();
    public static List<ImageItem> itemList = new ArrayList<ImageItem>();
    public static CacheConfig cacheManager = null;
    public static int promotionIndex = 0;
    public static ArrayList<Promotion> promotions = new ArrayList<Promotion>();
    public static ArrayList<Promotion> activePromotions = new ArrayList<Promotion>();
    public static String processLabel = "";
    public static String packageLabel = "";
    /**
     * Sets both flag and flagBoxed to false; flag's own declaration further down assigns false
     * again.
     */
    public static Boolean flagBoxed = flag = false;
    public static long lastTime = 0;
    public void releaseResources() {
    }


    @Override
    public void attachBaseContext(Context paramContext) {
        // Loads the secondary dex files so classes outside the main dex can be used once onCreate
        // runs.
        MultiDex.install(this);

        super.attachBaseContext(paramContext);
    }

    /**
     * Matches this process's pid against the running processes; returns an empty string when the
     * list is unavailable, no entry matches, or the matching entry has no name.
     */
    public String getCurrentProcessName(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE));
        List<RunningAppProcessInfo> lstRunningAppProcess = am.getRunningAppProcesses();
        if (lstRunningAppProcess == null) {
            return "";
        }
        int pid = android.os.Process.myPid();
        Iterator<RunningAppProcessInfo> it = lstRunningAppProcess.iterator();
        while (it.hasNext()) {
            RunningAppProcessInfo appProcess = it.next();
            if (appProcess.pid == pid) {
                String processName = appProcess.processName;
                if (processName != null) {
                    return processName;
                }
            }
        }
        return "";
    }

    /**
     * Caches images in memory and on disk under MD5-derived file names, keeps one size per image
     * in memory, and serves the newest queued request first (LIFO).
     */
    public final void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                this.getApplicationContext())
                .defaultDisplayImageOptions(options).threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(configuration);
    }

    public void initSdk() {
        // Screen size in pixels is read once from the default display and kept in static fields.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        // An exception from ActiveAndroid.initialize also skips initImageLoader, since both share
        // this try.
        try {
            ActiveAndroid.initialize(this, true);
            initImageLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The main process is the one named exactly like the package; a non-matching name gives false,
     * while any Throwable, such as from a null process list, falls through to true.
     */
    public boolean isMainProcess() {

        try {

            int pid = android.os.Process.myPid();

            String processName = "";

            ActivityManager manager = (ActivityManager) this

                    .getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {

                if (process.pid == pid) {

                    processName = process.processName;

                    break;

                }

            }

            boolean isMainProcess = processName.equals(getPackageName());

            return isMainProcess;

        } catch (Throwable e) {

        }

        return true;

    }

    /**
     * The application the modules are set up with; set in onCreate, before onStartup runs.
     */
    public Application application;

    /**
     * Main-process start: the modules are set up here, once.
     */
    public void onStartup() {
        initModules();
    }

    /**
     * Sets up the modules; an application subclass adds its own after calling super.
     */
    public void initModules() {
        appInited = true;
    }

    /**
     * Runs in every process of the app, after onStartup: the image loader is set up here when
     * initSdk could not set it up.
     */
    public void initFrameworks() {
        if (!ImageLoader.getInstance().isInited()) {
            initImageLoader();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initSdk so getContext already returns this application during initialization.
        instance = this;
        application = this;
        /** 初始化第三方SDK */
        initSdk();
    }

    public static Boolean flag = false;

}
