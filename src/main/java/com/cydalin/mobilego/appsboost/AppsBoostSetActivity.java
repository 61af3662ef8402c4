/*
 * Lists every installed app with the three top apps checked. onCreate binds the adapter to an
 * empty list and starts LoadAppsTask, which in the background takes the device list from GlobalApp
 * or scans for it, marks the top three, and hands the list to the adapter on the UI thread.
 */
package com.cydalin.mobilego.appsboost;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import d.app.common.adapter.AppListAdapter;
import app.clean.model.AppDetail;
import app.clean.AppManager;

import java.util.ArrayList;
import java.util.List;

public class AppsBoostSetActivity extends BaseActivity {
    public AppListAdapter adapter;
    public List<AppDetail> appList;
    public ListView listView;

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_appsboost_set);
        initToolBar(this, R.string.dialog_setting);
        this.listView = findViewById(R.id.lv_appsboost_set);
        this.appList = new ArrayList();
        this.adapter = new AppListAdapter(this, this.appList);
        this.listView.setAdapter(this.adapter);

        new LoadAppsTask().execute((Void[]) null);
    }

    public class LoadAppsTask extends AsyncTask<Void, Void, List<AppDetail>> {

        public LoadAppsTask() {
            super();
        }

        @Override
        public List<AppDetail> doInBackground(Void... paramArrayOfVoid) {
            // Package names of the three apps chosen by selectTopApps; an app ends up checked only
            // when its package is among them.
            List topPackages = new ArrayList();
            if (GlobalApp.getDeviceList() == null) {
                appList = AppManager.getInstance(GlobalApp.getContext()).loadInstalledApps();
                GlobalApp.setDeviceList(appList);
            } else {
                appList = GlobalApp.getDeviceList();
            }
            for (AppDetail info : AppManager.getInstance(GlobalApp.getContext()).selectTopApps(appList, 3)) {
                topPackages.add(info.getPackageName());
            }

            // Every app's flag is set, so a flag left from an earlier run is cleared for an app no
            // longer chosen.
            for (AppDetail appInfo : appList) {
                appInfo.setChecked(topPackages.contains(appInfo.getPackageName()));
            }
            return appList;
        }

        @Override
        public void onPostExecute(List<AppDetail> paramList) {
            super.onPostExecute(paramList);
            // The adapter still holds the empty list from onCreate until this call; appList is the
            // same list that doInBackground returned.
            adapter.setData(appList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
