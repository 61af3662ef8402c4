/*
 * Lists installed apps that AppMover reports as movable, split into those on internal storage and
 * those on the sdcard, shown as two pager tabs. onCreate builds the pager and starts LoadAppsTask,
 * which loads apps off the main thread and then, on the main thread, runs classifyApps and hands
 * internalApps and sdcardApps to the two fragments the adapter holds. If no second storage is
 * found, both fragments get an error message instead. The handler shows and hides the loading
 * dialog around this through messages 1 and 2. The load runs again on every onRestart, and
 * onDestroy cancels it together with the fragments' own loader tasks.
 */
package com.cydalin.mobilego.manage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import c.s.a.n_2;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.process.ui.pagerindicator.TabPageIndicator;

import lib.core.app.util.Analytics;
import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.mobile.core.appmanager.model.AppInfoBase;
import app.mobile.core.appmanager.ui.page.MovableAppsFragment;
import app.mobile.core.appmanager.ui.page.MovedAppsFragment;
import app.ui.dialog.LoadingDialog;
import app.mobile.core.tools.apps.move.AppMover;
import app.mobile.core.tools.config.MoveOptions;
import app.mobile.core.tools.storage.StorageUtil;
import app.mobile.core.util.PackageUtils;
import common.app.core.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用管家主页面
 */
public class StewardManageActivity extends BaseActivity {
    /**
     * Replaced by the result of loadApps in the background task; classifyApps reads it after that
     * task ends.
     */
    public List<AppDetail> allApps = new ArrayList<AppDetail>();
    public LoadingDialog progressDialog;
    public n_2 pagerAdapter;

    public static String[] titles;
    /**
     * Created on the main thread, so messages sent from doInBackground are handled there, where
     * the dialog may be touched: 1 shows it, 2 dismisses it, any other value is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showProgress(true, null);
                    break;
                case 2:
                    showProgress(false, null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Internal app's list
     */
    public List<AppDetail> internalApps;

    /**
     * Apps stored on the sdcard
     */
    public List<AppDetail> sdcardApps;
    /**
     * Task that loads the installed apps
     */
    public LoadAppsTask loadTask;

    public PackageManager packageManager;
    public AppMover appMover;
    /**
     * Static reference set in onCreate; classifyApps passes it to StorageUtil as the context.
     */
    public static StewardManageActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_uninstall);
        instance = this;
        MoveOptions moveOptions = new MoveOptions(getApplication());
        appMover = new AppMover(this, moveOptions);
        packageManager = getPackageManager();
        initViews();
        loadTask = new LoadAppsTask();
        loadTask.execute();
    }

    /**
     * Initialize the page
     */
    public final void initViews() {
        initToolBar(this, R.string.move_to_sdcard);
        // Must be set before the adapter is attached, because getCount and b take the page count
        // from getTitles().length; here there are two pages.
        titles = new String[]{getString(R.string.mobable),
                getString(R.string.moved)};
        pagerAdapter = new StewardPagerAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        findViewById(R.id.bottom_layout).setVisibility(View.GONE);
    }

    public void showProgress(boolean isShow, String msg) {
        if (isShow) {
            // A new dialog is made on each show, and the field keeps only the latest one, which is
            // the one a later hide dismisses.
            progressDialog = new LoadingDialog(this, 0);
            progressDialog.show();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Both lists are reset to empty first, so after any call they are non-null. Returns false when
     * there is no application context or no second storage, and true once every filtered app has
     * been sorted.
     */
    public final boolean classifyApps() {
        sdcardApps = new ArrayList<AppDetail>();
        internalApps = new ArrayList<AppDetail>();
        if (GlobalApp.getContext() == null) {
            return false;
        }
        // These arguments to AppManager.filter decide which apps are even considered for
        // moving.
        List<AppDetail> list = AppManager.filter(allApps, 1, 3);
        String[] sdcardPath = StorageUtil.getStoragePaths(instance);
        String mdext = PackageUtils.getSdcardPath();

        // Fewer than two storage paths, e.g. length 1 with only internal storage, counts as no
        // sdcard. A set steward_faild flag is reported once and then cleared, so the event is not
        // sent again until the flag is set again.
        if (mdext == null || sdcardPath == null || sdcardPath.length <= 1) {
            if (PrefUtils.getBoolean("steward_faild")) {
                Analytics.getInstance().sendEvent("AppManager", "steward_faild");
                PrefUtils.putBoolean(false, "steward_faild");
            }
            System.out.println("sdcard not found");
            return false;
        }
        Log.i("llc", "============" + sdcardPath.length);

        // Each app is looked up by package name; one that can no longer be found, for example
        // uninstalled since the load, is skipped and reported like the other failures.
        for (AppDetail mInfo : list) {
            try {
                PackageInfo mPi = packageManager.getPackageInfo(mInfo.getPackageName(), 0);

                Log.i("move", "应用：" + mInfo.getName() + "，是否可移动：" + mInfo.getPath());
                if (appMover.canMove(mPi)) {
                    // Example: a path under the sdcard path or under "/mnt" is put on the sdcard
                    // list, while a path such as "/data/app/..." goes to the internal list.
                    if (mInfo.getPath().startsWith(PackageUtils.getSdcardPath())
                            || mInfo.getPath().startsWith("/mnt")) {
                        mInfo.setLocation(AppInfoBase.Location.SDCARD);// sdcard
                        sdcardApps.add(mInfo);
                    } else {
                        mInfo.setLocation(AppInfoBase.Location.CALL_PHONE);// Internal Storage
                        internalApps.add(mInfo);
                    }
                } else if (PrefUtils.getBoolean("steward_faild")) {
                    Analytics.getInstance().sendEvent("AppManager", "steward_faild");
                    PrefUtils.putBoolean(false, "steward_faild");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                if (PrefUtils.getBoolean("steward_faild")) {
                    Analytics.getInstance().sendEvent("AppManager", "steward_faild");
                    PrefUtils.putBoolean(false, "steward_faild");
                }
            }
        }

        return true;
    }

    /**
     * doInBackground runs off the main thread and only loads; onPostExecute runs on the main
     * thread and does the sorting and the UI work.
     */
    public class LoadAppsTask extends AsyncTask<Void, Void, List<AppDetail>> {
        @Override
        public List<AppDetail> doInBackground(Void... params) {
            // Message 1 makes the main thread show the dialog. If there is no context, the emptied
            // list is returned and the pages show empty lists or the error.
            handler.sendEmptyMessage(1);
            allApps.clear();
            Context context = GlobalApp.getContext();
            if (context != null) {
                allApps = AppManager.getInstance(context).loadApps();
            }

            return allApps;
        }

        @Override
        public void onPostExecute(List<AppDetail> result) {
            super.onPostExecute(result);
            GlobalApp.setDeviceList(allApps);
            boolean isSdcard = classifyApps();
            handler.sendEmptyMessage(2);
            MovableAppsFragment fInternal = (MovableAppsFragment) pagerAdapter
                    .b(0);
            if (isSdcard) {
                fInternal.setApps(
                        StewardManageActivity.this.internalApps);
            } else {
                fInternal.showError(getString(R.string.external_internal_storage_identical_msg));
            }
            MovedAppsFragment fExternal = (MovedAppsFragment) pagerAdapter
                    .b(1);
            if (isSdcard) {
                fExternal.setApps(
                        StewardManageActivity.this.sdcardApps);
            } else {
                fExternal.showError(getString(R.string.external_internal_storage_identical_msg));
            }
        }
    }

    /**
     * The adapter fragment
     */
    public static class StewardPagerAdapter extends
            n_2 {
        /**
         * Hold the one fragment for each page; they are filled in lazily by b or replaced by
         * instantiateItem.
         */
        public Fragment internalPage = null;
        public Fragment sdcardPage = null;

        public StewardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment b(int position) {
            Fragment fragment;
            if (position % getTitles().length == 0) {
                if (internalPage == null) {
                    internalPage = MovableAppsFragment.newInstance();
                }
                fragment = internalPage;
            } else {
                if (sdcardPage == null) {
                    sdcardPage = MovedAppsFragment.newInstance();
                }
                fragment = sdcardPage;
            }
            return fragment;
        }

        /**
         * After the activity is recreated the pager shows the fragments it restored, not new ones
         * from b, so those are the ones kept for onPostExecute to fill.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position % getTitles().length == 0) {
                internalPage = fragment;
            } else {
                sdcardPage = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return getTitles().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the titles array for any position.
            return getTitles()[position % getTitles().length];
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        // The dialog is cancelled before the window goes away. cancel(false) lets a running
        // doInBackground finish, but AsyncTask then calls onCancelled instead of onPostExecute, so
        // the pages are not filled after destruction.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(false);
        }

        // The two fragments' loader tasks are cancelled the same way, each only if it exists and
        // is not already cancelled.
        if (MovableAppsFragment.instance.loader != null
                && MovableAppsFragment.instance.loader.task != null
                && !MovableAppsFragment.instance.loader.task
                .isCancelled()) {
            MovableAppsFragment.instance.loader.task
                    .cancel(false);
        }
        if (MovedAppsFragment.instance.loader != null
                && MovedAppsFragment.instance.loader.task != null
                && !MovedAppsFragment.instance.loader.task
                .isCancelled()) {
            MovedAppsFragment.instance.loader.task
                    .cancel(false);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A new task is needed because an AsyncTask can execute only once; the lists are rebuilt
        // each time the activity comes back from being stopped.
        loadTask = new LoadAppsTask();
        loadTask.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            data.toString();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns null until initViews has run, and the adapter methods that use it would then fail.
     */
    public static String[] getTitles() {
        return titles;
    }
}
