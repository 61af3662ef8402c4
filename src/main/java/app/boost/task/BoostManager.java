/*
 * Runs a background scan of installed apps through one shared instance. The scan stores the
 * filtered app list in the static apps field. It also collects in results a type-5 ProcessInfo for
 * each of those apps that AppCleaner holds in its SELECTED_APPS list. The task clears results on
 * the UI thread, fills it on a worker thread under a lock on the list, then posts a message with
 * the app count to the caller's Handler. createShortcut reads the same static list to draw up to
 * four icons in a 2x2 grid on a background bitmap and broadcasts it as a launcher shortcut, so a
 * scan must have set that list first.
 */
package app.boost.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import lib.core.app.util.Analytics;
import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.data.AppCleaner;
import app.boost.LogUtil;
import app.boost.AppConfig;
import app.boost.ShortcutHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoostManager {

    /**
     * Read once, when the class is first loaded.
     */
    public static final Context context = GlobalApp.getContext();

    public static BoostManager instance;
    /**
     * One list reused across scans; getResults hands out this live list, which the worker thread
     * adds to.
     */
    public final ArrayList<ProcessInfo> results = new ArrayList<>();

    public ScanTask scanTask;

    /**
     * Static, so the latest scan's list is shared process-wide and read by createShortcut.
     */
    public static List<AppDetail> apps;

    public static List setApps(List apps) {
        return BoostManager.apps = apps;
    }

    public static List getApps() {
        return apps;
    }

    public static Context getContext() {
        return context;
    }

    public static ArrayList resultsOf(BoostManager self) {
        return self.results;
    }

    /**
     * synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized BoostManager getInstance() {
        if (null == instance) {
            instance = new BoostManager();
        }
        return instance;
    }

    public void startScan(Handler handler) {
        // Each call replaces scanTask with a new AsyncTask, since an instance can execute only
        // once. The earlier task is cancelled first.
        cancelScan();
        this.scanTask = new ScanTask(handler);
        this.scanTask.execute();
    }

    public void cancelScan() {
        if (this.scanTask != null && !this.scanTask.isCancelled()) {
            // cancel(false) lets a running doInBackground continue until it checks isCancelled;
            // it then stops without adding results or posting its message.
            this.scanTask.cancel(false);
        }
    }

    public ArrayList<ProcessInfo> getResults() {
        return results;
    }

    public class ScanTask extends AsyncTask<Void, Void, Integer> {

        public final Handler handler;

        public ScanTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Integer doInBackground(Void... params) {
            // Installed apps are loaded once, and both lists are derived from them with the
            // argument 3. apps3 only feeds the count report below.
            List<AppDetail> apps = AppManager.getInstance(GlobalApp.getContext()).loadInstalledApps();
            List<AppDetail> apps3 = AppManager.getInstance(GlobalApp.getContext()).filterRemovableApps(apps, 3);
            setApps(AppManager.getInstance(GlobalApp.getContext()).filterAppsByType(apps, 3));
            // A null filtered list ends the scan with 0, and no message is posted.
            if (BoostManager.getApps() == null) return 0;

            // Each of these blocks runs only while its flag is true and then sets it false, so it
            // fires once until the flag is set again.
            if (AppConfig.getBooleanFlag("scan_app_num_person")) {
                Analytics.reportValue("scan_app_num", apps3.size());
                AppConfig.setBooleanValue(false, "scan_app_num_person");
            }
            if (AppConfig.getBooleanFlag("scanedAppSize")) {
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("scanedAppSize", String.valueOf(BoostManager.getApps().size()));
                AppConfig.setBooleanValue(false, "scanedAppSize");
            }
            if (AppConfig.getBooleanFlag("AB_ScanedAppQuatty")) {
                LogUtil.logCount("Event_AppBoost", "AB_ScanedAppQuatty", BoostManager.getApps().size());
                AppConfig.setBooleanValue(false, "AB_ScanedAppQuatty");
            }
            for (AppDetail app : (List<AppDetail>) BoostManager.getApps()) {
                if (AppCleaner.getInstance(BoostManager.getContext())
                        .isInList(app.getPackageName(), AppCleaner.SELECTED_APPS)) {
                    ProcessInfo p = new ProcessInfo();
                    p.setType(5);
                    p.setTitle(BoostManager.getContext().getString(R.string.apps_boost));
                    p.setPackageName(app.getPackageName());
                    p.setAppLabel(app.getAppName());
                    p.setDescription("");
                    // This lock is shared with the clear in onPreExecute. Checking isCancelled
                    // under it means a cancelled scan adds nothing more.
                    synchronized (results) {
                        if (isCancelled()) return 0;
                        resultsOf(BoostManager.this).add(p);
                    }
                }
            }
            if (isCancelled()) return 0;
            // Message 8 carries in "game_num" the filtered app count, not the results count. For
            // example, 12 filtered apps of which 3 are selected give game_num 12, three results,
            // and a return value of 12.
            Message msg = Message.obtain();
            msg.what = 8;
            Bundle bundle = new Bundle();
            bundle.putInt("game_num", BoostManager.getApps().size());
            msg.setData(bundle);
            this.handler.sendMessage(msg);
            return BoostManager.getApps().size();
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so old entries are gone
            // before new ones are added.
            synchronized (results) {
                resultsOf(BoostManager.this).clear();
            }
            super.onPreExecute();
        }
    }

    /**
     * context loads the background resource and sends the broadcast. service only supplies the
     * package that holds the target activity.
     */
    public void createShortcut(Context context, String label, Context service) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  // 定义Intent

        //快捷名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);  // 织入快捷方式名称
        shortcut.putExtra("duplicate", false);  //不允许重复创建


        //点击快捷方式后打开的Activity
        ComponentName comp = new ComponentName(service.getPackageName(), service.getPackageName()+".floatwindow.GameBoostDialogActivity");
        // The shortcut opens GameBoostDialogActivity in service's package, resetting its task if
        // needed.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        Intent launcherIntent = intent.setComponent(comp);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);

        // With no apps, nothing is drawn or broadcast.
        if (apps.isEmpty()) {
            return;
        }


        Bitmap beijing = BitmapFactory.decodeResource(context.getResources(), R.drawable.beij);
        AppDetail appEntry1 = apps.get(0);
        Drawable appIcon1Drawable = AppManager.getInstance(GlobalApp.getContext()).getAppIcon(appEntry1.getPackageName());


        // For a 700-px-wide background, appIconSize is 50 and baseWidth is 350, leaving 250 for
        // iconSize. A blank tile is then 250 + 2*50 = 350, so two tiles span the full 700 px.
        int appIconSize = beijing.getWidth() / 14;
        // 获取单个快捷方式图标的宽度
        int baseWidth = beijing.getWidth() / 2;
        int baseHeight = baseWidth;
        // 计算快捷方式图标可用空间（减去两边的间隔）
        int availableWidth = baseWidth - (2 * appIconSize);
        int availableHeight = baseHeight - (2 * appIconSize);
        // 计算图标的实际显示尺寸（保持宽高相等）
        int iconSize = Math.min(availableWidth, availableHeight);
        Bitmap appIcon1 = ShortcutHelper.drawWithPadding(appIcon1Drawable, iconSize, iconSize, appIconSize);

        Bitmap appIcon2;
        if(apps.size()>1){
            AppDetail appEntry2 = apps.get(1);
            Drawable appIcon2Drawable = AppManager.getInstance(GlobalApp.getContext()).getAppIcon(appEntry2.getPackageName());
            appIcon2 = ShortcutHelper.drawWithPadding(appIcon2Drawable, iconSize, iconSize, appIconSize);
        }else {
            // A missing app leaves a transparent tile of the same size, so the grid keeps its
            // shape; with two apps the bottom row stays empty.
            appIcon2 = Bitmap.createBitmap(iconSize + (2 * appIconSize), iconSize + (2 * appIconSize), Bitmap.Config.ARGB_8888);
        }

        // 上排两个图标
        Bitmap topRow = ShortcutHelper.overlayBitmaps(appIcon1, appIcon2, appIcon1.getWidth(), 0);
        // The tiles are recycled once merged into their row to free their pixel memory early.
        appIcon1.recycle();
        appIcon2.recycle();

        Bitmap appIcon3;
        if (apps.size() > 2) {
            AppDetail appEntry3 = apps.get(2);
            Drawable appIcon3Drawable = AppManager.getInstance(GlobalApp.getContext()).getAppIcon(appEntry3.getPackageName());
            appIcon3 = ShortcutHelper.drawWithPadding(appIcon3Drawable, iconSize, iconSize, appIconSize);
        }else {
            appIcon3 = Bitmap.createBitmap(iconSize + (2 * appIconSize), iconSize + (2 * appIconSize), Bitmap.Config.ARGB_8888);
        }

        Bitmap appIcon4;
        if (apps.size() > 3) {
            AppDetail appEntry4 = apps.get(3);
            Drawable appIcon4Drawable = AppManager.getInstance(GlobalApp.getContext()).getAppIcon(appEntry4.getPackageName());
            appIcon4 = ShortcutHelper.drawWithPadding(appIcon4Drawable, iconSize, iconSize, appIconSize);
        } else {
            appIcon4 = Bitmap.createBitmap(iconSize + (2 * appIconSize), iconSize + (2 * appIconSize), Bitmap.Config.ARGB_8888);
        }

        // 下排两个图标
        Bitmap bottomRow = ShortcutHelper.overlayBitmaps(appIcon3, appIcon4, appIcon3.getWidth(), 0);
        appIcon3.recycle();
        appIcon4.recycle();

        // The bottom row is placed at y = top row height, directly under the top row, and the
        // composite replaces beijing.
        beijing = ShortcutHelper.overlayOnBackground(context, topRow, bottomRow, 0, topRow.getHeight(), beijing);
        topRow.recycle();
        bottomRow.recycle();

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON
                , beijing
        );
        // The broadcast goes out through the context parameter, carrying the composed bitmap as
        // the shortcut icon.
        context.sendBroadcast(shortcut);// 发送广播

    }

}
