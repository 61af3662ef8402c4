/*
 * Kills the background processes of a list of apps on a worker thread and reports how much memory
 * that freed. Each of the three kill methods builds a KillTask and runs it. The task uses the
 * given list, or the running apps from MemoryCleaner when that list is null or empty; it skips
 * excluded packages and sends progress to an optional Handler after each kill. Back on the UI
 * thread it refreshes the floating window and, depending on cleanType, turns the before and after
 * memory percentages into a message for the handler or an overlay toast. The killed-process list,
 * the released-memory delta and killTask are shared fields that each run overwrites, so read
 * getProcessList and getReleasedBytes after a run finishes.
 */
package app.boost.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.floatwindow.FloatWindowService;

import lib.core.app.util.Analytics;
import app.clean.MemoryCleaner;
import app.clean.model.AppDetail;
import app.boost.BoostOverlay;
import app.boost.AppConfig;
import daemon.connection.util.FileSizeFormatter;
import app.common.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProcessKiller {

    /**
     * Captured once when the class loads, so GlobalApp must have its context ready before this
     * class is first used; getContext returns this same object.
     */
    private static final Context appContext = GlobalApp.getContext();

    /**
     * Lazily filled by getInstance; the public constructor can still create separate instances
     * with their own state.
     */
    private static ProcessKiller processList;
    private final ActivityManager activityManager;
    /**
     * Refreshed in cases 7, 8 and 2, then compared against the stored use_app_interval time to
     * decide whether a stored memory percentage replaces the live one.
     */
    private long lastUsageTime = System.currentTimeMillis();

    /**
     * Holds the last cumulative megabyte figure sent as progress; it changes only when the task
     * has a handler.
     */
    private int killCount = 0;
    private long releasedMemory = 0;
    KillTask killTask;

    /**
     * Cleared at the start of each run and appended once per killed package; getProcessList hands
     * out this same list, not a copy.
     */
    private final ArrayList<ProcessInfo> processList2 = new ArrayList<>();
    private double ratioLow = 0.0;
    private double ratioHigh = 10.0;
    private MemoryCleaner memoryMonitor;

    public synchronized static ProcessKiller getInstance() {
        if (processList == null) {
            processList = new ProcessKiller();
        }
        return processList;
    }

    public ProcessKiller() {
        activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        memoryMonitor = MemoryCleaner.getInstance(GlobalApp.getContext());
    }

    /**
     * Reaches the task most recently started by any of the three entry points. cancel(false)
     * does not interrupt, so the package being killed still
     * finishes before the loop sees isCancelled.
     */
    public void cancelTask() {
        if (killTask != null && !killTask.isCancelled())
            killTask.cancel(false);
    }

    /**
     * A package that is not installed makes getApplicationInfo throw NameNotFoundException. That
     * exception is caught, so the caller gets the fallback label instead of an exception.
     */
    public String getAppLabel(String packageName) {
        PackageManager packageManager = appContext.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getApplicationInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            appInfo = null;
        }
        return (String) (appInfo != null ? packageManager
                .getApplicationLabel(appInfo) : "(unknown)");
    }

    /**
     * Returns the live list that the running task fills from its worker thread, so it is complete
     * only once the run ends.
     */
    public ArrayList<ProcessInfo> getProcessList() {
        return processList2;
    }

    /**
     * Scales the last stored delta by 1024, for example 2048 becomes 2,097,152. The delta stays at
     * zero when a run kills nothing.
     */
    public long getReleasedBytes() {
        return releasedMemory * 1024;
    }

    /**
     * Kills the given apps without progress messages; a null or empty list makes the task fetch
     * the running apps instead.
     */
    public void killProcesses(int cleanType, String excludePackage, List<AppDetail> processes) {
        killTask = new KillTask(cleanType, excludePackage, processes, null);
        killTask.execute();
    }

    /**
     * Passes no list, so the task kills the running apps that MemoryCleaner returns and reports to
     * the handler.
     */
    public void killProcessesAndNotify(int cleanType, String excludePackage, Handler myHandler) {
        killTask = new KillTask(cleanType, excludePackage, null, myHandler);
        killTask.execute();
    }

    public void killProcessesWithHandler(int cleanType, String excludePackage, List<AppDetail> processes, Handler myHandler) {
        // Each entry point replaces killTask without cancelling a task that is already running.
        killTask = new KillTask(cleanType, excludePackage, processes, myHandler);
        killTask.execute();
    }

    /**
     * One kill run. Its fields fix what to kill and whom to tell, while progress and results go
     * into the outer ProcessKiller's shared fields.
     */
    class KillTask extends AsyncTask<Void, Void, Integer> {
        private final int cleanType;
        private final String excludePackage;
        private List<AppDetail> processes;
        private final Handler handler;
        /**
         * Total memory in megabytes, set on the worker thread and read in onPostExecute to turn
         * percentages into megabytes.
         */
        int totalMemory;

        public KillTask(int cleanType, String excludePackage, List<AppDetail> processes, Handler handler) {
            this.cleanType = cleanType;
            this.excludePackage = excludePackage;
            this.processes = processes;
            this.handler = handler;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Reset first so this run reports only its own kills and released memory.
            processList2.clear();
            releasedMemory = 0;
            // Memory-used percentage before killing. It is returned from this method so
            // onPostExecute can compare it with the percentage afterwards.
            int previousRatio = Integer.valueOf(MemoryCleaner.getInstance(GlobalApp.getContext()).getMemoryPercent());
            totalMemory = (int) FileSizeFormatter.toMegabytes(memoryMonitor.getTotalMemory());
            int beforeKillMemory = (int) FileSizeFormatter.toMegabytes(memoryMonitor.getAvailableMemory());
            long beforeKillMemory2 = memoryMonitor.getAvailableMemory();
            // Only the fallback list comes from MemoryCleaner. If that also returns null, the loop
            // is skipped but the final handler message is still sent.
            if (processes == null || processes.size() <= 0) {
                processes = memoryMonitor.getRunningApps(true);
            }
            if (processes != null) {
                Logger.log("---mUserProcessInfos != null---");
                int i = 0;
                double ratioLow1 = ratioLow;
                double ratioHigh1 = processes.isEmpty() ? ratioHigh : ratioHigh / processes.size();
                for (AppDetail appDetail : processes) {
                    // After a cancel the loop stops. Because the task is then cancelled, AsyncTask
                    // calls onCancelled instead of onPostExecute, so no summary is reported; the
                    // final what-0 message still goes out.
                    if (this.isCancelled()) {
                        break;
                    }
                    // Package names compare ignoring case; a null excludePackage excludes nothing.
                    if (excludePackage != null && appDetail.getPackageName().equalsIgnoreCase(excludePackage)) {
                        continue;
                    }
                    if (appDetail.getPackageName().equalsIgnoreCase("com.iskysoft.daemon")) {//屏蔽杀死daemon进程
                        continue;
                    }
                    // A NoSuchMethodError in this block is printed and that package is skipped.
                    // When the error comes from the kill call, neither the counter nor the process
                    // list includes that package.
                    try {
                        int beforeEachKillMemory = (int) FileSizeFormatter.toMegabytes(memoryMonitor.getAvailableMemory());
                        String packageName = appDetail.getPackageName();
                        activityManager.killBackgroundProcesses(packageName);
                        // Counts every package whose kill call returned, whether or not memory
                        // rose.
                        i++;
                        int afetrKillMemory = (int) FileSizeFormatter.toMegabytes(memoryMonitor.getAvailableMemory());
                        long afetrKillMemory2 = memoryMonitor.getAvailableMemory();
                        ProcessInfo process1 = new ProcessInfo();
                        process1.setType(3);
                        process1.setTitle(getContext().getString(R.string.kill_running_process));
                        process1.setPackageName(packageName);
                        process1.setAppLabel(getAppLabel(packageName));
                        // Counted from the start of the run, not per package. For example, 1500 MB
                        // free at the start and 1620 MB after the third kill gives 120. A fall in
                        // free memory is reported as zero.
                        int releasedMegabytes = Math.max(0, afetrKillMemory - beforeKillMemory);
                        // Cumulative from the start of the run and clamped at zero, so after the
                        // loop it holds the change measured after the last successful kill.
                        releasedMemory = Math.max(0, afetrKillMemory2 - beforeKillMemory2);
                        long bytes = Math.abs(afetrKillMemory - beforeEachKillMemory);
                        process1.setDescription("");
                        processList2.add(process1);

                        Message msg = Message.obtain();
                        // Progress message: kill_num is the running count and kill_mem the
                        // cumulative megabytes; it is sent only when a handler was given.
                        msg.what = 4;//清理中
                        Bundle data = new Bundle();
                        data.putInt("kill_num", i);
                        data.putInt("kill_mem", releasedMegabytes);
                        msg.setData(data);
                        if (null != handler) {
                            killCount = releasedMegabytes;
                            handler.sendMessage(msg);
                        }

                    } catch (NoSuchMethodError noSuchMethodError) {
                        System.out.println("KillProcess NoSuchMethodError");
                    }
                }
            }
            // Sent after the loop even when the loop was cancelled or no list was available, so a
            // handler can treat what 0 as the end of killing.
            if (handler != null)
                handler.sendEmptyMessage(0);
            return previousRatio;
        }


        @Override
        protected void onPostExecute(Integer previousRatio) {
            super.onPostExecute(previousRatio);
            // Asks the floating window, when its service is running, to refresh with message what
            // 1.
            if (FloatWindowService.instance != null) {
                Message messagerefresh = new Message();
                messagerefresh.what = 1;
                FloatWindowService.instance.handler.sendMessage(messagerefresh);
            }
            // Memory-used percentage after killing, the other side of every comparison below.
            int subsequentRatio = Integer.valueOf(MemoryCleaner.getInstance(GlobalApp.getContext()).getMemoryPercent());
            String message = "";
            // Cases 7, 8, 4, 3 and 2 clear pending_boost and store the new percentage only when
            // memory use fell. Case 6 clears the flag without any comparison, and other values add
            // nothing after the float-window refresh.
            switch (cleanType) {
                case 7:
                    Analytics.getInstance().recordEvent("process_status", String.valueOf(subsequentRatio));
                    lastUsageTime = System.currentTimeMillis();
                    // When both stored values are nonzero and the use_app_interval time is about a
                    // minute old or less, the stored percentage replaces the measured one. Integer
                    // division truncates: 90 s gives 90000/1000/60 = 1, which qualifies, while 150
                    // s gives 2, which does not. A stored time later than now gives a negative
                    // value and also qualifies.
                    previousRatio = (AppConfig.getProcessPropo() != 0 && AppConfig.getLongValue("use_app_interval") != 0
                            && ((lastUsageTime - AppConfig.getLongValue("use_app_interval")) / 1000 / 60) <= 1) ? AppConfig.getProcessPropo() : previousRatio;
                    Logger.log("悬浮窗清理前" + previousRatio);
                    if (previousRatio > 0 && subsequentRatio > 0 && previousRatio > subsequentRatio) {
                        // Converts each percentage to megabytes separately before subtracting.
                        // With 3800 MB total, 70% before and 55% after gives 2660 - 2090 = 570 MB.
                        int Ratio = ((previousRatio * totalMemory) / 100) - subsequentRatio * totalMemory / 100;
                        String score = getContext().getString(R.string.killed_new_tip);
                        // The count is the size of the whole list, including packages that were
                        // skipped or excluded, not the number killed.
                        message = String.format(score, processes.size(), Ratio);
                        // Japanese uses its own template, which takes only the megabyte figure.
                        if ("ja".equals(Locale.getDefault().getLanguage())) {
                            score = getContext().getString(R.string.killed_new_tip_jp);
                            message = String.format(score, Ratio);
                        }
                        Logger.log("悬浮窗清理后" + subsequentRatio);
                        // Becomes the baseline that a later call within the interval window uses
                        // as its before value.
                        AppConfig.setProcessPropo(String.valueOf(subsequentRatio));
                        AppConfig.setBooleanValue(false, "pending_boost");
                    } else {
                        message = getContext().getString(R.string.memory_zero_tip);
                    }
                    if (handler != null) {
                        // obtainMessage leaves what at 0, the same as the end-of-loop message, so
                        // receivers tell the two apart by the tips bundle.
                        Message msg = handler.obtainMessage();
                        Bundle data = new Bundle();
                        data.putString("tips", message);
                        msg.setData(data);
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                    }

                    break;
                case 8:
                    // Same as case 7, except that no analytics event is recorded and there is no
                    // Japanese template.
                    lastUsageTime = System.currentTimeMillis();
                    previousRatio = (AppConfig.getProcessPropo() != 0 && AppConfig.getLongValue("use_app_interval") != 0
                            && ((lastUsageTime - AppConfig.getLongValue("use_app_interval")) / 1000 / 60) <= 1) ? AppConfig.getProcessPropo() : previousRatio;
                    Logger.log("悬浮窗清理前" + previousRatio);
                    if (previousRatio > 0 && subsequentRatio > 0 && previousRatio > subsequentRatio) {
                        int Ratio = ((previousRatio * totalMemory) / 100) - subsequentRatio * totalMemory / 100;
                        String score = getContext().getString(R.string.killed_new_tip);
                        message = String.format(score, processes.size(), Ratio);
                        Logger.log("悬浮窗清理后" + subsequentRatio);
                        AppConfig.setProcessPropo(String.valueOf(subsequentRatio));
                        AppConfig.setBooleanValue(false, "pending_boost");
                    } else {
                        message = getContext().getString(R.string.memory_zero_tip);
                    }
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        Bundle data = new Bundle();
                        data.putString("tips", message);
                        msg.setData(data);
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                    }
                    break;
                case 4:
                    // Uses the percentage measured at the start of this run; no stored value is
                    // substituted here.
                    if (previousRatio > 0 && subsequentRatio > 0
                            && previousRatio > subsequentRatio) {
                        // Same megabyte conversion as case 7, shown as an overlay toast instead of
                        // a handler message.
                        int releaseRatio = ((previousRatio * totalMemory) / 100) - subsequentRatio * totalMemory / 100;
                        message = String.format(getContext().getString(R.string.lock_accelerator_supeed), releaseRatio);
                        Logger.log("总:" + totalMemory + "前" + previousRatio + "后" + subsequentRatio + "清" + releaseRatio);
                        BoostOverlay.showProcessToast(BoostOverlay.PROCESS_TOAST, message);
                        AppConfig.setProcessPropo(String.valueOf(subsequentRatio));
                        AppConfig.setBooleanValue(false, "pending_boost");
                    } else {
                        BoostOverlay.showProcessToast(BoostOverlay.PROCESS_TOAST, getContext().getString(R.string.memory_zero_tip));
                    }
                    break;
                case 3:
                    if (previousRatio > 0 && subsequentRatio > 0
                            && previousRatio > subsequentRatio) {
                        // Reports percentage points, not megabytes: 70% before and 55% after gives
                        // 15.
                        int releaseRatio = previousRatio - subsequentRatio;
                        message = String.format(getContext().getString(R.string.game_accelerator_tip), releaseRatio);
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle data = new Bundle();
                        data.putString("cleanData", message);
                        msg.setData(data);
                        // Both outcomes go to the BoostOverlay handler as what 3 with a cleanData
                        // string.
                        BoostOverlay.getInstance().handler.sendMessage(msg);
                        AppConfig.setProcessPropo(String.valueOf(subsequentRatio));
                        AppConfig.setBooleanValue(false, "pending_boost");
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle data = new Bundle();
                        data.putString("cleanData", getContext().getString(R.string.memory_zero_tip));
                        msg.setData(data);
                        BoostOverlay.getInstance().handler.sendMessage(msg);
                    }
                    break;
                case 2:
                    // This second what-0 message comes before the summary toast, so a handler sees
                    // two end signals from one run.
                    if (handler != null)
                        handler.sendEmptyMessage(0);
                    lastUsageTime = System.currentTimeMillis();
                    previousRatio = (AppConfig.getProcessPropo() != 0 && AppConfig.getLongValue("use_app_interval") != 0
                            && ((lastUsageTime - AppConfig.getLongValue("use_app_interval")) / 1000 / 60) <= 1) ? AppConfig.getProcessPropo() : previousRatio;
                    Logger.log("悬浮窗清理前" + previousRatio);
                    if (previousRatio > 0 && subsequentRatio > 0 && previousRatio > subsequentRatio) {
                        // Formats the drop in percentage points, after the same stored-value
                        // substitution as case 7.
                        message = String.format(getContext().getString(R.string.kill_all_suss), previousRatio - subsequentRatio);
                        BoostOverlay.showProcessToast(BoostOverlay.PROCESS_TOAST, message);
                        Logger.log("悬浮窗清理后" + subsequentRatio);
                        AppConfig.setProcessPropo(String.valueOf(subsequentRatio));
                        AppConfig.setBooleanValue(false, "pending_boost");
                    } else {
                        BoostOverlay.showProcessToast(BoostOverlay.PROCESS_TOAST, getContext().getString(R.string.memory_zero_tip));
                    }
                    break;
                case 6:
                    AppConfig.setBooleanValue(false, "pending_boost");

                    break;
                default:
                    break;


            }
        }
    }

    /**
     * Static accessor for the application context captured when the class loads.
     */
    private static Context getContext() {
        return appContext;
    }

}
