/*
 * Static helpers for device and app state: free space on the data partition, recent usage stats,
 * app-op checks, system-app detection, uninstalling packages and pruning image folders.
 * uninstallApp picks a route from two facts, whether an su binary exists and whether the package
 * has a system flag. System apps go to uninstallPackage, which removes files by APK location
 * through root commands and deleteApkFile. Other apps first try a root "pm uninstall" and
 * otherwise open the system uninstall screen through launchUninstallIntent. Each route reports an
 * integer status code, and the plain root success path gives 0.
 */
package app.boost;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.process.ui.AppUninstallActivity;

import app.picture.compress.CompressManager;
import media.query.DocumentItem;
import media.query.GalleryFolder;
import media.query.MediaStoreHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppManager {

    /**
     * The block size is cast to long before multiplying so that the product cannot overflow int;
     * for example, 4096 × 1,000,000 blocks is about 4.1e9 bytes, which is beyond int range.
     */
    public static long getAvailableStorage(){
        StatFs dataStatFs = new StatFs(Environment.getDataDirectory().getPath());
        long availableByte = ((long)dataStatFs.getBlockSize()) * dataStatFs.getAvailableBlocks();
        return availableByte;
    }

    public static List<UsageStats> getUsageStats(Context context){
        UsageStatsManager usageStatsManager = (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager != null) {
            long endTime = System.currentTimeMillis();
            // The query window covers only the last 10,000 ms before now. When the service is
            // unavailable, an empty list is returned instead of null.
            long beginTime = endTime - 10000;
            List<UsageStats> result = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);
            return result;
        }
        return Collections.emptyList();
    }
    public static String getExternalStoragePath() {
       // Returns null unless the state is exactly MEDIA_MOUNTED, so a read-only mount also gives
       // null.
       String mSDCardPath = null;
       String sDStateType = Environment.getExternalStorageState();
       File path = null;
       if(sDStateType.equals(Environment.MEDIA_MOUNTED)) {
           path = Environment.getExternalStorageDirectory();
       }
       if(path != null){
           mSDCardPath = path.toString();
       }
       return mSDCardPath;
    }

    /**
     * Asks PackageManager about this package and throws NameNotFoundException instead of returning
     * null.
     */
    public static String getCurrentPackageName(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return packageInfo.packageName;
    }


    /**
     * Calls checkOp by reflection with the given op code, the calling uid and this package.
     * invokeAppOpsMethod returns -1 when the reflection fails, which is not MODE_ALLOWED. Any
     * exception, such as a result that is not an Integer, ends in false.
     */
    @SuppressWarnings("deprecation")
    public static boolean isAppOpsAllowed(Context context, int tasks) {
        AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Object result = invokeAppOpsMethod(appOpsMgr, "checkOp", tasks, Binder.getCallingUid(), getCurrentPackageName(context));
            return ((Integer) result).intValue() == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * From API 23 on, the result is always true. On API 19 to 22 it follows app op 24. Below that,
     * the first three calls return false and count up the stored "app_lock_dialog_init_tips"
     * value, and later calls return true. For example, stored values 0, 1 and 2 give false and
     * become 1, 2 and 3; a stored 3 gives true.
     */
    public static boolean shouldShowPermissionTips(Context context) {
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            return true;
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
            if(isAppOpsAllowed(context, 24)){
                return true;
            }else {
                return false;
            }
        }else{
            if(AppConfig.getStoredInt("app_lock_dialog_init_tips") <3){
                AppConfig.setIntValue(AppConfig.getStoredInt("app_lock_dialog_init_tips") + 1, "app_lock_dialog_init_tips" );
                return false;
            }else{
                return true;
            }
        }
    }

    /**
     * Calls the public checkOpNoThrow with the package's own uid and name, unlike the reflective
     * call in isAppOpsAllowed. Any exception leaves granted at false.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        boolean granted = false;
        try {
            ApplicationInfo myPackage = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, myPackage.uid, myPackage.packageName);
            granted = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {

        }
        return granted;
    }

    /**
     * Returns true when either the system flag or the updated-system flag is set, so an updated
     * preinstalled app also counts as a system app.
     */
    public static boolean isSystemApp(int appFlag){
        if ((appFlag & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0
                && (appFlag & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
            return false;
        }else{
            return true;
        }
    }

    /**
     * Only opens the system uninstall screen for the package and returns 2 at once; the user's
     * choice there is not awaited.
     */
    public static int launchUninstallIntent(Activity context, String packageName){

        Uri uri;
        uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        context.startActivity(intent);
        return 2;
    }

    /**
     * Returns -1 on any exception, including an unknown package name. A system app without su
     * gives 18. Opening the uninstall screen gives 2. A system app with su gives
     * uninstallPackage's code. A successful root "pm uninstall" of a user app gives 0.
     */
    public static int uninstallApp(Activity context, String packageName) {
        int statusCode = 0;
        try {
            PackageManager pm = GlobalApp.getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            boolean issystem = false;
            if (info != null) {
                boolean isSYSTEM = (info.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
                boolean isSYSTEM1 = (info.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
                if (isSYSTEM || isSYSTEM1) {
                    issystem = true;
                }
            }
            if (RootManager.isSuExists()) {
                if (issystem) {
                    statusCode = uninstallPackage(context, info);
                    // When the caller is an AppUninstallActivity, its loading indicator is hidden
                    // only after a non-zero code.
                    if (statusCode != 0) {
                        if(context instanceof AppUninstallActivity){
                            ((AppUninstallActivity)context).showLoading(false);
                        }
                    }
                } else {
                    String suPath = RootManager.findSuPath();
                    String command = "pm uninstall " + packageName;
                    boolean rootResult = RootManager.runRootCommand(suPath, command);
                    // If the root command fails, the user removes the app through the system
                    // uninstall screen instead.
                    if (!rootResult) {
                        statusCode = launchUninstallIntent(context, packageName);
                    } else {
                        if(context instanceof AppUninstallActivity){
                            ((AppUninstallActivity)context).showLoading(false);
                        }
                    }
                }
            } else {
                // Without su, system apps keep 18, while user apps are sent to the uninstall
                // screen and get its 2.
                statusCode = 18;
                if (!issystem) {
                    statusCode = launchUninstallIntent(context, packageName);
                }
            }

        } catch (Exception e) {
            statusCode = -1;
            e.printStackTrace();
        }
        return statusCode;
    }

    /**
     * Chooses a route by the prefix of the public source dir. "/system/app" deletes the APK and
     * its odex. "/data/cust/app" remounts and then removes the APK by root. "/data/app" runs a
     * root "pm uninstall" and then deletes the files. Any other location returns -1. A failed
     * delete gives 19 and a failed remount command gives 20.
     */
    public static int uninstallPackage(Activity context, PackageInfo info){
        String sourceDir = info.applicationInfo.publicSourceDir;
        int statusCode = 0;
        if(sourceDir.startsWith("/system/app")){
            if (!deleteApkFile(sourceDir)) {
                return 19;
            }
        }else if(sourceDir.startsWith("/data/cust/app")){
            String mountpath = RootManager.findSuPath();
            String mountCommand = "mount -o,remount -t yaffs2 /dev/block/mtdblock0 /cust_backup";
            // After a successful remount, an APK that is already gone leads to no further command
            // and a result of 0.
            if(RootManager.runRootCommand(mountpath, mountCommand)){
                File dataApk = new File(sourceDir);
                if (dataApk.exists()) {

                    String command2 = "chmod 777 " + sourceDir;
                    RootManager.runRootCommand(mountpath, command2);
                    String command3 = "rm " + sourceDir;
                    // Only the rm result decides success here; the chmod result above is not
                    // checked.
                    if (!RootManager.runRootCommand(mountpath, command3)) {
                        return 19;
                    }

                }
            }else{
                return 20;
            }
        }else if(sourceDir.startsWith("/data/app")){
            String suPath = RootManager.findSuPath();
            String command = "pm uninstall " + info.packageName;
            boolean rootResult = RootManager.runRootCommand(suPath, command);
            if (!rootResult) {
                statusCode = launchUninstallIntent(context, info.packageName);
            }
            // This runs even after a successful "pm uninstall". deleteApkFile returns true when
            // both files are already gone, so the earlier success is not turned into 19.
            if (!deleteApkFile(info.applicationInfo.publicSourceDir)) {
                return 19;
            }
        }else{
            return -1;
        }
        return statusCode;
    }



    /**
     * Looks up a method with the signature (int, int, String) declared on the manager's runtime
     * class; getDeclaredMethod does not search superclasses. On any failure it prints the stack
     * trace and returns -1 instead of throwing.
     */
    public static Object invokeAppOpsMethod(AppOpsManager mAppOps, String methodName, int op, int uid, String packageName) {
        Class appOpsClazz = mAppOps.getClass();
        Object result = 0;
        try {
            Method checkOp = appOpsClazz.getDeclaredMethod(methodName, int.class, int.class, String.class);
            result = checkOp.invoke(mAppOps, op, uid, packageName);
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }



    public static boolean deleteApkFile(String pApkFile) {
        // Replaces everything after the last dot, so "/system/app/Foo.apk" gives
        // "/system/app/Foo.odex". A path without a dot makes lastIndexOf return -1, and substring
        // then throws.
        String odexPath = pApkFile.substring(0, pApkFile.lastIndexOf(".")) + ".odex";
        boolean Remountsys = false;
        // /system is remounted only when it is not writable, and a failed remount stops before
        // anything is deleted.
        if (!new File("/system").canWrite()) {
            Remountsys = RootManager.mountSystem(false);
            if(!Remountsys){
                return false;
            }
        }
        // If neither file exists, nothing is left to delete and the result is true.
        if (new File(odexPath).exists()) {
            // The odex file goes first, so if its rm fails the APK is left in place. chmod results
            // are ignored.
            RootManager.runRootCommand(RootManager.findSuPath(), "chmod 777 " + odexPath);
            Remountsys = RootManager.runRootCommand(RootManager.findSuPath(), "rm " + odexPath);
            if(!Remountsys){
                return false;
            }
        }
        if (new File(pApkFile).exists()) {
            RootManager.runRootCommand(RootManager.findSuPath(), "chmod 777 " + pApkFile);
            Remountsys = RootManager.runRootCommand(RootManager.findSuPath(), "rm " + pApkFile);
            if(!Remountsys){
                return false;
            }
        }
        return true;
    }


    /**
     * Keeps only images with a non-zero size that CompressManager.needsRecompress accepts. It
     * drops folders that end up with no photos and sets each remaining folder's count to its kept
     * photos. Removal goes through the iterators' remove, which permits removing while iterating.
     * A null folder list is returned as null.
     */
    public static List<GalleryFolder> filterValidEntries() {
        List<GalleryFolder> folderList = MediaStoreHelper.listImageBuckets();
        if(folderList == null){
            return null;
        }

        Iterator<GalleryFolder> it1 = folderList.iterator();
        while(it1.hasNext()){
            GalleryFolder folder = it1.next();
            Iterator<DocumentItem> it2 = folder.getPhotos().iterator();
            while(it2.hasNext()){
                DocumentItem item = it2.next();
                if(item.getSize() == 0 || !CompressManager.needsRecompress(item.getPath(),item.getTitle())){
                    it2.remove();
                }

            }
            if(folder.getPhotos().size() == 0){
                it1.remove();
            }else{
                folder.setPhotoCount(folder.getPhotos().size());
            }
        }
        return folderList;
    }
}
