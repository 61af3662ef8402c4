/*
 * Shows the apps the user has locked and lets them be unlocked. Each time the activity resumes, an
 * AsyncTask takes the installed-app list (cached in GlobalApp) and keeps those whose package is in
 * the locked set from AppLockPrefs. On the UI thread it logs a size bucket to analytics, updates
 * the two-digit counter, and switches between the grid and the empty image. The inner adapter
 * renders each locked app; after a long press on an icon, a tap on the badge removes that package
 * from the lock prefs, applies the change, restarts AppsLockService, and drops the item from the
 * grid.
 */
package com.cydalin.mobilego.appslock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.setting.AppLockSettingActivity;

import app.clean.model.AppDetail;
import app.clean.AppManager;
import app.lock.AppLockPrefs;
import lib.core.app.util.Analytics;
import lib.core.app.util.EventStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AppsLockMainActivity extends BaseActivity implements View.OnClickListener {

    public TextView lockCountView;
    public GridView gridView;
    public ImageView emptyView;
    public Button addButton;
    /**
     * Initial empty list given to the adapter. Each finished load hands the adapter a new list
     * instead of filling this one.
     */
    public List<AppDetail> lockedApps;
    public Context context;
    public LockedAppsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appslock_main);
        initToolBar(this,R.string.appslock_title_main);
        this.context = this;
        lockCountView = this.findViewById(R.id.tv_appslock_locknum);
        emptyView = this.findViewById(R.id.iv_appslock_nolocked);
        gridView = this.findViewById(R.id.gv_appslock_content);
        addButton = this.findViewById(R.id.btn_appslock_add);
        addButton.setOnClickListener(this);
        lockedApps = new ArrayList<>();
        adapter = new LockedAppsAdapter(this,lockedApps);
        gridView.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_appslock_main, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId() == R.id.menu_appslock_setting){
            Intent intent = new Intent();
            intent.setClass(this, AppLockSettingActivity.class);
            startActivity(intent);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that coming back from the add screen or from
        // settings re-reads the locked set and refreshes the grid.
        new LockedAppsLoadTask().execute((Void)null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_appslock_add){
           Intent intent = new Intent();
            intent.setClass(this,AppsLockAddActivity.class);
            startActivity(intent);
        }
    }

    public class LockedAppsLoadTask extends AsyncTask<Void,Void,List<AppDetail>>{

        @Override
        public List<AppDetail> doInBackground(Void... params) {
            List<AppDetail> deviceList ;
            if (GlobalApp.getDeviceList() == null) {
                AppManager repository = AppManager.getInstance(GlobalApp.getContext());
                deviceList = repository.loadInstalledApps();
                GlobalApp.setDeviceList(deviceList);
            } else {
                deviceList = GlobalApp.getDeviceList();
            }
            // Names in this set are matched against each device app's package name. A locked
            // package that is not in the device list does not appear.
            Set<String> lockedApps = AppLockPrefs.getLockedApps(context);
            // A new list is filled and returned, and the adapter takes it on the UI thread.
            List<AppDetail> result = new ArrayList<>();
            for (AppDetail appInfo : deviceList) {
                if (lockedApps.contains(appInfo.getPackageName())) {
                    result.add(appInfo);
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(List<AppDetail> appInfos) {
             // A null or empty result shows the empty image and a literal "00", which matches the
             // two-digit format of showLockCount.
             if(appInfos!= null && appInfos.size()!= 0){
                 int size = appInfos.size();
                 // The count is reported in one of three buckets: up to 5, 6 to 10, or more than
                 // 10. For example, 7 locked apps sends the 5_to_10 event to both Analytics and
                 // EventStats.
                 if (size <= 5) {
                     Analytics.logEvent(AppsLockMainActivity.this, "AppLock", "AppLock_set_app_num", "Applock_app_less_than_5");
                     EventStats.trackEvent("Event_AppLock", "AL_LockAppQuatty", "AL_app_less_than_5");
                 } else if (size > 5 && size <=10){
                     Analytics.logEvent(AppsLockMainActivity.this, "AppLock", "AppLock_set_app_num", "Applock_app_5_to_10");
                     EventStats.trackEvent("Event_AppLock", "AL_LockAppQuatty", "AL_app_5_to_10");
                 } else if(size > 10){
                     Analytics.logEvent(AppsLockMainActivity.this, "AppLock", "AppLock_set_app_num", "Applock_app_up_10");
                     EventStats.trackEvent("Event_AppLock", "AL_LockAppQuatty", "AL_app_up_10");
                 }
                 showLockCount(appInfos);
                 gridView.setVisibility(View.VISIBLE);
                 emptyView.setVisibility(View.GONE);
                 adapter.setItems(appInfos);
                 adapter.notifyDataSetChanged();
             }else{
                 lockCountView.setText("00");
                 gridView.setVisibility(View.GONE);
                 emptyView.setVisibility(View.VISIBLE);
             }
        }
    }

    public final void showLockCount(List<AppDetail> appInfos) {
        int num = appInfos.size();
        // %02d pads to at least two digits: 3 shows as "03", 12 as "12", and 100 as "100".
        lockCountView.setText(String.format("%02d",num));
    }

    /**
     * Adapter over the locked apps. It holds one SharedPreferences editor for the lock prefs,
     * created once in the constructor and reused for every unlock.
     */
    public class LockedAppsAdapter extends BaseAdapter {

        public List<AppDetail> items;
        public final Context context;
        public final SharedPreferences.Editor editor;

        public LockedAppsAdapter(Context context,List<AppDetail> items) {
            this.context = context;
            editor = AppLockPrefs.getAppsPrefs(context).edit();
            this.items = items;
        }

        /**
         * This only swaps the reference, so the caller must call notifyDataSetChanged afterwards,
         * as onPostExecute does.
         */
        public void setItems(List<AppDetail> items){
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final  AppDetail appInfo = items.get(position);
            final ViewHolder viewHolder;
            // A recycled view without a ViewHolder tag is handled like a missing one and a new row
            // is inflated, so the cast below runs only on tagged views.
            if(convertView == null || convertView.getTag() == null){
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_appslock_main,parent,false);
                viewHolder = new ViewHolder();
                viewHolder.icon = convertView.findViewById(R.id.iv_item_applock_icon);
                viewHolder.nameView = convertView.findViewById(R.id.tv_item_applock_name);
                viewHolder.lockView = convertView.findViewById(R.id.iv_item_applock_recommend);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The icon is looked up in AppManager by package name on every bind rather than read
            // from AppDetail.
            AppManager repository = AppManager.getInstance(GlobalApp.getContext());
            viewHolder.icon.setImageDrawable(repository.getAppIcon(appInfo.getPackageName()));
            // Each bind resets the badge to the disabled locked image, so a recycled row does not
            // keep another item's delete state.
            viewHolder.lockView.setImageResource(R.drawable.ic_appslock_locked);
             viewHolder.nameView.setText(appInfo.getAppName());
            viewHolder.lockView.setVisibility(View.VISIBLE);
            viewHolder.lockView.setEnabled(false);
            // A long press turns the lock badge into a delete button
            viewHolder.icon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    viewHolder.lockView.setImageResource(R.drawable.white_app_delete);
                    viewHolder.lockView.setEnabled(true);
                    return true;
                }
            });
            // A plain tap on the icon leaves delete mode if it is on and restores the locked
            // image.
            viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(viewHolder.lockView.isEnabled()){
                        viewHolder.lockView.setEnabled(false);
                        viewHolder.lockView.setImageResource(R.drawable.ic_appslock_locked);
                    }
                }
            });
            // A disabled view does not dispatch clicks, so this handler runs only after a long
            // press has enabled the badge.
            viewHolder.lockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appInfo.pinned = false;
                    // The key is removed and applied and the service restarted before the item
                    // leaves the list. items.remove matches by equals, and the counter and grid
                    // are then refreshed from the shortened list.
                    setLocked(false,appInfo.getPackageName());
                    saveAndRestartService();
                    items.remove(appInfo);
                    showLockCount(items);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Stages changes in the shared editor without saving them: true stores the package key as
         * true, and false removes it. For example, setLocked(false, "a", "b") drops both keys.
         * saveAndRestartService must follow for the change to be applied.
         */
        public void setLocked(boolean locked, String ... apps) {
            for (String app : apps) {
                if (locked) {
                    editor.putBoolean(app, true);
                } else {
                    editor.remove(app);
                }
            }
        }

        public void saveAndRestartService() {
            // Applies the staged edits through AppLockPrefs, then restarts the lock service with
            // the application context.
            AppLockPrefs.applyEditor(editor);
            AppsLockService.restart(GlobalApp.getContext());
        }

        /**
         * Kept in the row's tag so that findViewById runs once per inflated row instead of on
         * every bind.
         */
        public class ViewHolder{
            public ImageView icon;
            public TextView  nameView;
            public ImageView lockView;
        }
    }
}
