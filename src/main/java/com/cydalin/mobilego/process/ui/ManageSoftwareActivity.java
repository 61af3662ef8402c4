/*
 * Hosts a three-page tab pager (uninstall list, APK manager, move apps) and runs a batch uninstall
 * through the activity's managed dialogs. Dialog ids 1 to 4 are built in onCreateDialog, which
 * stores each one in a field, and are refreshed in onPrepareDialog every time showDialog is
 * called, so the show and update methods depend on those fields already being set. Preparing
 * dialog 1 fixes apps and totalCount from page 0. Confirming starts a worker thread that
 * uninstalls each app, posts dialog 2 to the UI thread after each success and then posts dialog 3.
 * That worker thread and the UI thread share uninstallingIndex, processedCount and apps.
 */
package com.cydalin.mobilego.process.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.process.ui.pagerindicator.TabPageIndicator;

import lib.core.app.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.clean.model.AppDetail;
import app.boost.AppManager;
import app.uninstall.ui.MoveAppsFragment;
import app.uninstall.ui.UninstallFragment;
import d.z.h.apkmanager.ApkManagerFragment;

import java.util.HashMap;
import java.util.List;

/**
 * 软件管理页面
 */
public class ManageSoftwareActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabPageIndicator tabIndicator;
    public FragmentPagerAdapter pagerAdapter;
    /**
     * Fragment caches filled lazily by TabPagerAdapter.getItem, one per page position.
     */
    public Fragment appFragment;
    public Fragment softwareFragment;
    public Fragment processFragment;
    /**
     * Set when dialog 1 is prepared; the worker thread iterates it and updateProgress reads it by
     * uninstallingIndex.
     */
    public List<AppDetail> apps;
    public final int[] titleResIds = new int[]{R.string.manage_software_uninstall, R.string.manage_software_apk, R.string.manage_software_move};

    /**
     * 表示本次是否成功卸载了app
     */
    public static Boolean uninstallFinished = false;

    public LoadingDialog progressDialog;

    /**
     * 选择dialog
     */
    public ConfirmDialog selectDialog = null;

    /**
     * 卸载进度dialog
     */
    public ConfirmDialog uninstallProgressDialog = null;

    /**
     * 卸载完成dialog
     */
    public ConfirmDialog doneDialog = null;

    /**
     * 提示dialog
     */
    public ConfirmDialog tipDialog = null;


    /**
     * 用户选择卸载的程序总数
     */
    public int totalCount = 0;

    /**
     * 正在卸载第几个程序
     */
    public int processedCount = 0;

    /**
     * 当前卸载的程序在apps中的下标
     */
    private int uninstallingIndex = 0;



    /**
     * 启动或者取消加载进度圈
     *
     * @param start true启动加载进度圈，否则取消加载进度圈
     */
    public void toggleProgress(boolean start) {
        if (start) {
            progressDialog = new LoadingDialog(this, 0);
            progressDialog.show();
        } else {
            // The guard lets callers pass false when no loading dialog was ever started, as
            // showUninstallDone does.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 完成卸载后显示的dialog
     */
    public void showUninstallDone() {
        toggleProgress(false);

        //卸载进度显示完成，所以关闭卸载进度Dialog
        uninstallProgressDialog.dismiss();

        //点击卸载完成Dialog上确定按钮调用的Listener
        View.OnClickListener doneClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doneDialog.isShowing()) {
                    doneDialog.dismiss();
                }
            }
        };
        String title = getResources().getString(R.string.app_uninstaller);
        String format = getResources().getString(R.string.uninstall_select_done_msg);
        String string = "" + totalCount;
        // processedCount equals the number of progress updates shown, which is the number of
        // successful uninstalls: with 3 apps selected and 1 failing, the message reports 2.
        String message = String.format(format, processedCount);
        doneDialog.showMessage(this, title, message, doneClickListener);
    }

    public void showTipDialog() {
        //点击提示dialog上确定按钮调用的Listener
        View.OnClickListener tipClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        };


        String title = getResources().getString(R.string.app_uninstaller);
        String message = getResources().getString(R.string.advanced_root_tip);
        String knownTip = getResources().getString(R.string.dialog_known);
        // Looks up the confirm button by id inside the dialog's window and relabels it before the
        // message is shown.
        Button view = tipDialog.getWindow().findViewById(R.id.confirm_btn);
        view.setText(knownTip);
        tipDialog.showMessage(this, title, message, tipClickListener);
    }

    /**
     * 显示正在卸载进度界面
     */
    public void updateProgress() {

        // Cancelling only hides the dialog; the worker thread keeps uninstalling, and the next
        // success shows dialog 2 again.
        View.OnClickListener cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uninstallProgressDialog.isShowing()) {
                    uninstallProgressDialog.dismiss();
                }
            }
        };

        String appName = null;
        // uninstallingIndex holds the zero-based index of the app being uninstalled.
        appName = apps.get(uninstallingIndex).getAppName();
        // Counted once per call, so it tracks how many successes have been displayed.
        ++processedCount;
        // The bar shows the share of selected apps handled so far:
        // with 3 apps the steps are 33, 66, 100.
        final int progress = (int) (100 * ((uninstallingIndex + 1) * 1.0 / totalCount));
        uninstallProgressDialog.setProgress(progress);
        String displaySpeed = "";
        // Label such as "2/3", built from the same index as the bar.
        displaySpeed = "" + (uninstallingIndex + 1) + "/" + totalCount;
        uninstallProgressDialog.showProgress(this, appName, displaySpeed, cancelClickListener);
        String log = appName + uninstallProgressDialog.isShowing();
    }

    /**
     * 显示选择卸载的dialog
     */
    public void showSelectDialog() {
        // The selection always comes from page 0; instantiateItem returns the UninstallFragment
        // the pager shows.
        apps = ((UninstallFragment) pagerAdapter.instantiateItem(viewPager, 0)).collectSelectedApps();

        //卸载选择的app调用的Listener
        View.OnClickListener unsinstallClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uninstall loop runs off the UI thread because it calls
                // AppManager.uninstallApp per app and sleeps between successes; every dialog
                // change is posted back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Counters are reset on the worker thread before the loop, so each batch
                        // starts its count from zero.
                        processedCount = 0;
                        uninstallFinished = false;
                        uninstallApps(ManageSoftwareActivity.this);
                    }
                }).start();

            }
        };

        //取消卸载app的Listener
        View.OnClickListener cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectDialog.isShowing()) {
                    selectDialog.dismiss();
                }
            }
        };

        // Taken from the current selection each time dialog 1 is prepared, and used as the
        // denominator for progress.
        totalCount = apps.size();
        String title = getResources().getString(R.string.app_uninstaller);
        String msg = getResources().getString(R.string.warning_uninstall_select_msg);
        String string = "" + totalCount;
        String message = String.format(msg, totalCount);
        selectDialog.showConfirm(this, title, message, false, unsinstallClickListener, cancelClickListener);
    }

    /**
     * 卸载apps
     *
     * @param act 用于显示dialog的Activity
     */
    public void uninstallApps(final Activity act) {
        // Apps are processed in list order. For [A, B, C] where B fails, dialog 2 appears for A
        // (index 0, 33%) and C (index 2, 100%), and processedCount ends at 2.
        int result;
        int index = 0;
        for (AppDetail app : apps) {
            // Copied per iteration so the posted runnable sets uninstallingIndex to this app's
            // position even after the loop has moved on.
            final int current = index++;
            result = AppManager.uninstallApp(act, app.getPackageName());
            // 返回0时更新卸载进度
            if (result == 0) {
                new HashMap<String, String>().put("sys_app_statistics", "sys_app_uninstall_count");
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uninstallingIndex = current;
                        act.showDialog(2);
                    }
                });
                uninstallFinished = true;
                String log = "" + result;
                try {
                    // A 500 ms pause follows each success before the next uninstall starts.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        //完成卸载后，关闭卸载进度对话框
        if (uninstallProgressDialog != null && uninstallProgressDialog.isShowing())
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uninstallProgressDialog.dismiss();
                    // Goes through onPrepareDialog to showUninstallDone, which builds the summary
                    // message.
                    showDialog(3);
                }
            });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_software_activty);
        initToolBar(this, R.string.app_manager);
        tabIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        // Opens on the middle page; with three pages and an offscreen limit of 2, every page stays
        // attached from any position.
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public Dialog onCreateDialog(final int id) {

        ConfirmDialog dialog = null;
        // Each id gets its own ConfirmDialog with a different third constructor argument. The
        // framework keeps one dialog per id, so the fields are set once. Unknown ids return null.
        switch (id) {
            case 1:
                dialog = new ConfirmDialog(this, null, 3);
                selectDialog = dialog;
                break;
            case 2:
                dialog = new ConfirmDialog(this, null, 4);
                uninstallProgressDialog = dialog;
                break;
            case 3:
                dialog = new ConfirmDialog(this, null, 5);
                doneDialog = dialog;
                break;
            case 4:
                dialog = new ConfirmDialog(this, null, 5);
                tipDialog = dialog;
                break;
            default:
                break;
        }
        if (dialog != null) {
            Log.i("Dialog", dialog.toString());
        } else {
            Log.i("Dialog", "dialog = null");
        }
        return dialog;
    }

    @Override
    public void onPrepareDialog(final int id, Dialog dialog) {
        // Runs before every display of a managed dialog, so titles, messages and listeners are
        // rebuilt each time. Case 4 falls into default, which only breaks.
        switch (id) {
            case 1:
                showSelectDialog();
                break;
            case 2:
                updateProgress();
                break;
            case 3:
                showUninstallDone();
                break;
            case 4:
                showTipDialog();
            default:
                break;
        }
    }


    /**
     * getItem builds one fragment per position on first request and returns the cached instance
     * afterwards; positions outside 0 to 2 yield null.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment item = null;

            switch (position) {
                case 0:
                    if (appFragment == null) {
                        appFragment = new UninstallFragment();
                    }

                    item = appFragment;
                    break;
                case 1:
                    if (softwareFragment == null) {
                        softwareFragment = new ApkManagerFragment();
                    }
                    item = softwareFragment;
                    break;
                case 2:
                    if (processFragment == null) {
                        processFragment = new MoveAppsFragment();
                    }
                    item = processFragment;
                    break;
                default:
                    break;
            }

            return item;
        }

        @Override
        public int getCount() {
            // The page count and titles follow titleResIds, so their order must match the
            // positions in getItem.
            return titleResIds.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes titleResIds directly, so it must be below getCount.
            return getResources().getString(titleResIds[position]);
        }
    }

}
