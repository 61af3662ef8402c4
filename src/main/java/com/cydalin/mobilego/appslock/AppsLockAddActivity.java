/*
 * Lets the user pick apps to lock. On creation it binds an empty grid to an AppLockAdapter, then
 * an AsyncTask loads the installed-app list on a background thread. Back on the UI thread, the
 * task keeps only apps not already in the locked set and hands that list to the adapter. The
 * device list is cached in GlobalApp, so whichever screen loads it first saves the package scan
 * for later ones. Menu and dialog callbacks show a tips dialog and a prompt that opens the system
 * usage access settings, and the Up button goes to the main lock screen when the activity was
 * opened with the first-init extra.
 */
package com.cydalin.mobilego.appslock;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import app.clean.model.AppDetail;
import app.clean.AppManager;
import app.lock.AppLockAdapter;
import app.lock.AppLockPrefs;
import lib.core.app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AppsLockAddActivity extends BaseActivity{

    public Context context;
    public GridView gridView;
    public AppLockAdapter adapter;
    /**
     * Backing list given to the adapter at creation. The load task clears it, then either fills it
     * or replaces it, and passes the result to the adapter through setItems.
     */
    public List<AppDetail> apps;
    /**
     * Last ConfirmDialog built by onCreateDialog. onPrepareDialog and the button listeners work on
     * this field rather than on the Dialog argument they receive.
     */
    public ConfirmDialog dialog = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appslock_add);
        initToolBar(this,R.string.process_game_add);
        gridView = findViewById(R.id.gv_appslock_content);
        this.context = this;
        this.apps = new ArrayList<>();
        this.adapter = new AppLockAdapter(context, apps);
        gridView.setAdapter(adapter);
        // Loading starts only after the adapter is attached, so the grid shows empty at first and
        // is refreshed when onPostExecute runs.
        new AppListLoadTask().execute((Void)null);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        ConfirmDialog created = null;
        // Ids 1 and 2 each build a ConfirmDialog with a different int argument; any other id
        // leaves the result null, and that is only logged.
        switch (id) {
            case 1: {
                created = new ConfirmDialog(this, null, 13);
                this.dialog = created;
                break;
            }
            case 2: {
                created = new ConfirmDialog(this, null, 3);
                this.dialog = created;
                break;
            }
        }
        if (created != null){
            Log.i("Dialog",created.toString());
        }else{
            Log.i("Dialog","dialog = null");
        }

        return created;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_appslock_add, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId()== R.id.menu_info){
            // showDialog builds dialog 1 once through onCreateDialog and runs onPrepareDialog
            // before each showing.
            showDialog(1);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            // The extra defaults to false, so the main lock screen is opened before this one
            // finishes only when the caller set the extra to true.
            boolean boolExtra = getIntent().getBooleanExtra("extra_first_init", false);
            if (boolExtra) {
                Intent i = new Intent();
                i.setClass(this, AppsLockMainActivity.class);
                startActivity(i);
            }

            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        String packageName = this.getResources().getString(R.string.app_name);
        switch (id) {
            case 1:
                // Dialog 1 is the info dialog: its confirm button gets the "i know" label and its
                // body gets the add-info tips.
                String iKnow = this.getResources().getString(R.string.i_know);
                ((Button)this.dialog.getWindow().findViewById(R.id.confirm_btn)).setText(iKnow);
                this.dialog.setContent(this, packageName, getString(R.string.appslock_tips_add_info), null);
                break;
            case 2:
                final String tips = this.getResources().getString(R.string.appslock_tips_access_dialog);
                // Dialog 2 asks for usage access. The positive listener dismisses the dialog and
                // opens the system usage access screen in a new task; the negative listener only
                // dismisses it.
                this.dialog.showConfirm(this, packageName, tips, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppsLockAddActivity.this.dialog.dismiss();
                        // Open the system usage access settings screen
                        Intent settingsIntent = new Intent();
                        ComponentName settingsComponent = new ComponentName("com.android.settings",
                                "com.android.settings.Settings$UsageAccessSettingsActivity");
                        settingsIntent.setComponent(settingsComponent);
                        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppsLockAddActivity.this.startActivity(settingsIntent);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View paramAnonymousView) {
                        AppsLockAddActivity.this.dialog.dismiss();
                    }
                });
                break;
        }
        super.onPrepareDialog(id, dialog);
    }


    public class AppListLoadTask extends AsyncTask<Void,Void,List<AppDetail>>{

        @Override
        public void onPostExecute(List<AppDetail> appInfos) {
            // The locked set comes from AppLockPrefs. When it is null or empty, the whole device
            // list is shown without any filtering.
            Set<String> lockedApps = AppLockPrefs.getLockedApps(context);
            if(lockedApps == null || lockedApps.size() == 0){
                // In this branch, apps becomes the same list object as the cached device list, so
                // the adapter then holds that shared list.
                apps = appInfos;
            }else{
                // Offer only apps that are not locked yet, leaving out the Google search app
                for (AppDetail appInfo : appInfos) {
                    if(!lockedApps.contains(appInfo.getPackageName())){
                        if (!"com.google.android.googlequicksearchbox".equals(appInfo.getPackageName())) {
                            apps.add(appInfo);
                        }
                    }
                }
            }
            adapter.setItems(apps);
            adapter.notifyDataSetChanged();
        }

        @Override
        public List<AppDetail> doInBackground(Void... params) {
            apps.clear();
            List<AppDetail> deviceList;
            // The first load stores the scanned list in GlobalApp, and later loads reuse whatever
            // list was stored instead of scanning packages again.
            if (GlobalApp.getDeviceList() == null) {
                AppManager repository = AppManager.getInstance(GlobalApp.getContext());
                deviceList = repository.loadInstalledApps();
                GlobalApp.setDeviceList(deviceList);
            }else {
                deviceList = GlobalApp.getDeviceList();
            }
            return deviceList;
        }
    }
}
