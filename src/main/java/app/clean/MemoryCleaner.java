/*
 * Measures device memory use and kills the background processes of non-system apps that are not
 * whitelisted. getRunningApps groups running processes by package, keeps packages that pass
 * isKillable and are also installed, and builds an AppDetail for each through buildAppInfo, whose
 * memory value is the summed PSS of the package's processes. killBackgroundApps kills every
 * package in that list, and cleanAndGetPercent wraps the kill between two getMemoryPercent
 * readings, which also refresh the totalMemory and freeMemory fields. The singleton keeps the
 * Context and ActivityManager from the first getInstance call.
 */
package app.clean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import app.clean.model.AppDetail;
import app.data.AppCleaner;
import daemon.connection.util.FileSizeFormatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryCleaner {

    public final Context context;
    public static MemoryCleaner instance;
    public final ActivityManager activityManager;
    /**
     * In kB, parsed from /proc/meminfo, and updated only when getMemoryPercent runs.
     */
    public long totalMemory;
    /**
     * In kB, from ActivityManager's availMem, and updated only when getMemoryPercent runs.
     */
    public long freeMemory;

    public MemoryCleaner(Context ic) {
        super();
        context = ic;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Synchronized lazy singleton. The Context passed on later calls is ignored.
     */
    public static synchronized MemoryCleaner getInstance(Context ic) {
        if (instance == null) {
            instance = new MemoryCleaner(ic);
        }
        return instance;
    }

    /**
     * 清理进程
     */
    public String cleanAndGetPercent() {
        // 清理前的内存百分比
        int oldMemPercent = Integer.parseInt(getMemoryPercent());

        // Runs between the two readings so that the second percentage reflects memory after the
        // kill.
        killBackgroundApps();

        // 清理后的内存百分比
        int newMemPercent = Integer.parseInt(getMemoryPercent());

        // Reports the lower of the two readings. For example, 62 before and 65 after yields "62".
        if (newMemPercent > oldMemPercent)
            return String.valueOf(oldMemPercent);

        return String.valueOf(newMemPercent);
    }

    /**
     * 杀死后台进程
     */
    public void killBackgroundApps() {
        // Passing true makes buildAppInfo fill only the package name and memory, which is all the
        // kill loop needs.
        List<AppDetail> apps = getRunningApps(true);
        for (AppDetail app : apps) {
            try {
                // NoSuchMethodError is caught per package, so on a platform without this method
                // each package only logs a line and the loop continues.
                activityManager.killBackgroundProcesses(app.getPackageName());
            } catch (NoSuchMethodError nsm) {
                System.out.println("KillProcess NoSuchMethodError");
            }
        }
    }

    public List<AppDetail> getRunningApps(boolean isCleanUp) {

        PackageManager pm = context.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also lists apps that were removed but kept their data.
        List<ApplicationInfo> applications = pm
                .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<AppDetail> appList = new ArrayList<AppDetail>();
        // Packages on the AppCleaner white list fail isKillable and are never returned.
        List<String> whiteList = AppCleaner.getInstance(context).getList(AppCleaner.WHITE_LIST);
        Map<String, List<ActivityManager.RunningAppProcessInfo>> runningApps = new HashMap<String, List<ActivityManager.RunningAppProcessInfo>>();
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context
                .getSystemService(context.ACTIVITY_SERVICE))
                .getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // One process can host several packages, so it is added under each killable
                // package name. A package running in several processes collects all of them in its
                // list.
                String[] packageList = process.pkgList;
                for (int i = 0; i < packageList.length; i++) {
                    String packageName = packageList[i];
                    if (isKillable(packageName, whiteList)) {
                        if (runningApps.containsKey(packageName)) {
                            List<ActivityManager.RunningAppProcessInfo> pl = runningApps
                                    .get(packageName);
                            pl.add(process);
                        } else {
                            List<ActivityManager.RunningAppProcessInfo> pl = new ArrayList<ActivityManager.RunningAppProcessInfo>();
                            pl.add(process);
                            runningApps.put(packageName, pl);
                        }
                    }
                }
            }
        }

        // Only packages that have an installed ApplicationInfo become AppDetails, and the output
        // follows the order of the installed-application list.
        if (applications != null) {
            for (ApplicationInfo application : applications) {
                // 过滤系统进程,将非系统进程添加到可管理进程的列表里面
                if (runningApps.containsKey(application.packageName)) {
                    AppDetail appInfo = buildAppInfo(
                            application,
                            runningApps
                                    .get(application.packageName),
                            isCleanUp, pm);
                    appList.add(appInfo);
                }
            }
        }
        runningApps.clear();
        return appList;
    }

    /**
     * Unlike getRunningApps, no isKillable filter is applied, so any package can be described. An
     * unknown package hits NameNotFoundException and returns an empty AppDetail.
     */
    public AppDetail getAppInfo(String packageName) {
        AppDetail info = new AppDetail();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageinfo = pm.getPackageInfo(packageName, 0);
            ApplicationInfo application = packageinfo.applicationInfo;

            Map<String, List<ActivityManager.RunningAppProcessInfo>> runningApps = new HashMap<String, List<ActivityManager.RunningAppProcessInfo>>();
            List<ActivityManager.RunningAppProcessInfo> runningAppsProcesses = ((ActivityManager) context
                    .getSystemService(context.ACTIVITY_SERVICE))
                    .getRunningAppProcesses();
            if (runningAppsProcesses != null)
            for (ActivityManager.RunningAppProcessInfo process : runningAppsProcesses) {
                String[] packageList = process.pkgList;
                for (int i = 0; i < packageList.length; i++) {
                    String cPackageName = packageList[i];
                    if (runningApps.containsKey(cPackageName)) {
                        List<ActivityManager.RunningAppProcessInfo> pl = runningApps
                                .get(cPackageName);
                        pl.add(process);
                    } else {
                        List<ActivityManager.RunningAppProcessInfo> pl = new ArrayList<ActivityManager.RunningAppProcessInfo>();
                        pl.add(process);
                        runningApps.put(cPackageName, pl);
                    }
                }
            }

            // A package that is not running gets only its name, package and type, and keeps
            // AppDetail's default memory. This branch tests FLAG_SYSTEM alone, while buildAppInfo
            // also treats updated system apps as system.
            if (runningApps.containsKey(packageName)) {
                info = buildAppInfo(application,
                        runningApps.get(packageName),
                        false, pm);
            } else {
                // 1: 普通应用, 2: 系统应用
                if ((application.flags & ApplicationInfo.FLAG_SYSTEM) > 0)
                    info.setProcessType(2);
                else
                    info.setProcessType(1);
                // loadLabel returns a CharSequence, which is cast to String here.
                info.setAppName((String) application.loadLabel(pm));
                info.setPackageName(application.packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info;
    }

    public String getMemoryPercent() {
        freeMemory = getAvailableMemory();
        totalMemory = getTotalMemory();
        // Both values are in kB, so used memory is total minus free. For example, a total of
        // 2000000 and free of 500000 gives 1500000/2000000, which formats as "75".
        return formatPercent(totalMemory - freeMemory, totalMemory);
    }

    public long getTotalMemory() {
        long total = 0;
        String firstLine = "";
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 2048);
            firstLine = br.readLine();
            // Reads only the first line of meminfo. For "MemTotal:  3867420 kB", removing
            // non-digits leaves 3867420, in kB.
            firstLine = firstLine.substring(firstLine.indexOf("MemTotal:"));
            br.close();
            total = Long.parseLong(firstLine.replaceAll("\\D+", ""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return total;
    }

    public long getAvailableMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes, and dividing by 1024 gives kB to match the /proc/meminfo total.
        return memoryInfo.availMem / 1024;
    }

    public final AppDetail buildAppInfo(ApplicationInfo application,
                                   List<ActivityManager.RunningAppProcessInfo> processList,
                                   boolean isCleanUp, PackageManager pm) {
        List<String> processNames = new ArrayList<String>();
        List<Integer> pids = new ArrayList<Integer>();
        for (ActivityManager.RunningAppProcessInfo process : processList) {
            processNames.add(process.processName);
            pids.add(process.pid);
        }

        AppDetail info = new AppDetail();
        // Memory is set before the isCleanUp check, so both modes carry it.
        info.setMemory(getMemoryUsageMb(pids));
        info.setPackageName(application.packageName);

        if (!isCleanUp) {
            info.setAppName((String) application.loadLabel(pm));
            info.setMemory(getMemoryUsageMb(pids));
            info.setPackageName(application.packageName);
            info.setProcessNames(processNames);
            info.setPids(pids);
            // Entries built for display start out checked.
            info.setChecked(true);
            // 1: 普通应用, 2: 系统应用
            if (!this.isSystemApp(application.flags))
                info.setProcessType(1);
            else
                info.setProcessType(2);
        }
        return info;
    }

    /**
     * Returns null when either argument is 0. Otherwise it returns the percentage rounded to a
     * whole number, using the default locale's number format.
     */
    public static String formatPercent(long got, long total) {
        if (got != 0 && total != 0) {
            String per = null;
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            per = nf.format((float) got / (float) total * 100);
            return per;
        }
        return null;

    }

    public boolean isKillable(String packageName, List<String> whiteList) {
        // Prefix and substring tests. "com.android.phone" and "com.example.launcher3" both fail,
        // while "com.example.app" passes unless it is whitelisted or is this app's own package.
        return !packageName.startsWith("com.android")
                && !packageName.startsWith("com.google.android")
                && !packageName.startsWith("android")
                && !whiteList.contains(packageName)
                && !isSelfPackage(packageName)
                && !packageName.contains("launcher");
    }

    public boolean isSelfPackage(String packageName) {
        return packageName.equals(context.getPackageName());
    }

    /**
     * Updated system apps count as system apps as well as those with FLAG_SYSTEM.
     */
    public boolean isSystemApp(int mFlags) {
        return (mFlags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                || (mFlags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * 获取内存使用量
     */
    public final double getMemoryUsageMb(List<Integer> pids) {
        double ret = 0;
        try {
            // getProcessMemoryInfo needs a primitive int array, so the boxed pids are copied into
            // one.
            int[] pidArray = new int[pids.size()];
            for (int i = 0; i < pids.size(); i++) {
                pidArray[i] = pids.get(i);
            }
            Debug.MemoryInfo[] mis = activityManager.getProcessMemoryInfo(pidArray);
            double memoryUsage = 0;
            for (int i = 0; i < mis.length; i++) {
                // getTotalPss is in kB, and dividing by 1024 gives MB summed over all pids. For
                // example, 20480 kB plus 10240 kB gives 30.0.
                memoryUsage += (double) mis[i].getTotalPss() / 1024.0;
            }
            // The result is passed to FileSizeFormatter.round with 2. Any exception leaves ret at
            // 0.
            ret = FileSizeFormatter.round(memoryUsage, 2);
        } catch (Exception e) {
        }
        return ret;
    }
}
