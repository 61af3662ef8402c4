package com.cydalin.mobilego.appsboost;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import d.app.common.adapter.AppListAdapter;
import d.app.common.data.model.AppInfo;
import d.app.common.data.repository.AppRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every installed app with the top three pre-checked. The list starts empty so the adapter
 * can be attached at once; LoadAppsTask fills it.
 */
public class AppsBoostSetActivity extends BaseActivity {
    public AppListAdapter adapter;
    public List<AppInfo> appList;
    public ListView listView;

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_appsboost_set);
        initToolBar(this, R.string.dialog_setting);
        this.listView = ((ListView) findViewById(R.id.lv_appsboost_set));
        this.appList = new ArrayList();
        this.adapter = new AppListAdapter(this, this.appList);
        this.listView.setAdapter(this.adapter);

        new LoadAppsTask().execute(null);
    }

    public class LoadAppsTask extends AsyncTask<Void, Void, List<AppInfo>> {

        public LoadAppsTask() {
            super();
        }

        @Override
        public List<AppInfo> doInBackground(Void... paramArrayOfVoid) {
            // Holds the package names of the top 3 apps. Each app is checked only if its package
            // name is in this list.
            List localArrayList = new ArrayList();
            if (GlobalApp.getDeviceList() == null) {
                appList = AppRepository.getInstance(GlobalApp.getContext()).loadInstalledApps();
                GlobalApp.setDeviceList(appList);
            } else {
                appList = GlobalApp.getDeviceList();
            }
            for (AppInfo info : AppRepository.getInstance(GlobalApp.getContext()).selectTopApps(appList, 3)) {
                localArrayList.add(info.getPackageName());
            }

            for (AppInfo appInfo : appList) {
                appInfo.setChecked(localArrayList.contains(appInfo.getPackageName()));
            }
            return appList;
        }

        @Override
        public void onPostExecute(List<AppInfo> paramList) {
            super.onPostExecute(paramList);
            // Passes the appList field that doInBackground replaced, not the empty list the
            // adapter was built with.
            adapter.setData(appList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
