/*
 * Lists apps that launch themselves at startup and uses root shell commands to switch off, or back
 * on, the startup components each app declares. LoadAppsTask fetches a map from AppManager off the
 * UI thread. loadAppLists sorts that map into shared lists that the adapter reads, and updateViews
 * then refreshes the header count and expands the groups. The one-click button runs
 * DisableAllTask, and a per-app toggle from the adapter runs ToggleAppTask. Neither of these
 * starts while either is running, and both open dialog 1 when a root command fails.
 */
package com.cydalin.mobilego.advanced;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import lib.core.app.util.Analytics;
import app.clean.model.AppDetail;
import app.clean.AppManager;
import app.advanced.adapter.AdvancedBoostAdapter;
import common.app.core.util.PrefUtils;
import app.boost.RootManager;
import app.common.core.autostart.AppListHelper;
import lib.core.app.dialog.ConfirmDialog;
import app.data.AppCleaner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 流氓软件：自启动管理
 * 关闭所有自启动APP
 * 
 */
public class AutoStartManagerActivity extends BaseActivity
    implements AdvancedBoostAdapter.AdvancedBoostListener {

    /**
     * Kept so that onDestroy can cancel the load. toggleTask and disableTask are what
     * isTaskRunning inspects.
     */
    private LoadAppsTask loadTask;
    private ToggleAppTask toggleTask;
    private DisableAllTask disableTask;

    /**
     * Final because this same object is added to groupItems, so removing an app here also removes
     * it from the group the adapter shows.
     */
    private final List<AppDetail> autoStartApps = new ArrayList<AppDetail>();
    private final List<AppDetail> whiteListedApps = new ArrayList<AppDetail>();
    /**
     * Handed to the adapter in onCreate and only cleared and refilled in place, so the adapter
     * keeps seeing them. Titles are keys such as "advanced_enable_app" and match groupItems by
     * index.
     */
    private List<String> groupTitles = new ArrayList<String>();
    private List<List<AppDetail>> groupItems = new ArrayList<List<AppDetail>>();

    private View headerView;
    private ExpandableListView expandableListView;

    private LinearLayout displayLayout;
    private LinearLayout preloadedAppsLayout;
    private TextView numsText;
    private Button clearButton;

    private AppListHelper appHelper;
    private AdvancedBoostAdapter adapter;

    /**
     * Built by onCreateDialog and filled on every show by onPrepareDialog. Id 1 is the
     * root-permission notice and id 2 is the info dialog.
     */
    private ConfirmDialog rootDialog = null;
    private ConfirmDialog infoDialog = null;

    private void setNumsText(int nums){
        // Pads to at least two digits, so 7 shows as "07" and 123 as "123".
        numsText.setText(String.format("%02d", nums));
    }
    //加载数据与更新数据
    public void reloadAppLists() {
        // Queries AppManager directly on the calling thread rather than through LoadAppsTask.
        // Every caller here runs on the UI thread.
        loadAppLists();
        adapter.notifyDataSetChanged();
        setNumsText(autoStartApps.size());
    }
    /**
     * Puts each app in exactly one list. White-listed apps go to whiteListedApps whatever their
     * state, enabled ones go to autoStartApps, and the rest go to listDst. The lists are only
     * appended to, so callers clear them first. A null source is skipped.
     */
    private void classifyApps(List<AppDetail> listSrc, List<AppDetail> listDst) {
      if (listSrc != null) {
          for (AppDetail app : listSrc) {
              if (AppCleaner.getInstance(mContext).isInList(app.getPackageName(), AppCleaner.WHITE_LIST)) {
                  whiteListedApps.add(app);
              } else if (app.isAutoStartEnabled()) {
                  autoStartApps.add(app);
              } else {
                  listDst.add(app);
              }
          }
      }
    }
    private void initViews() {
        // The header is inflated but not attached here; onCreate adds it to the list later with
        // addHeaderView.
        headerView = getLayoutInflater().inflate(R.layout.advanced_hearder_view, expandableListView,
                false);
        numsText = headerView.findViewById(R.id.numsTip);
        preloadedAppsLayout = headerView.findViewById(R.id.preloaded_apps_layout);
        displayLayout = headerView.findViewById(R.id.layout_display);
        displayLayout.setVisibility(View.VISIBLE);
        clearButton = findViewById(R.id.button_clear);
        expandableListView = findViewById(R.id.listView);
        expandableListView.setChildDivider(mContext.getResources().getDrawable(
                R.drawable.space_divider_deep));
        clearButton.setText(getResources().getString(R.string.advanced_one_click));

        // The preloaded-apps entry stays visible only above API 14 and on makers other than Nokia.
        if(!isPreloadAllowed()){
            preloadedAppsLayout.setVisibility(View.GONE);
        }
        ButtonClickListener listener = new ButtonClickListener();
        clearButton.setOnClickListener(listener);
        preloadedAppsLayout.setOnClickListener(listener);
    }
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.preloaded_apps_layout) {
                Analytics.getInstance().logEvent("advanced_click_preloaded", "click_preloaded_num");
                // The "person" flag logs the extra event once and is then cleared, so later clicks
                // log only the count event.
                if(PrefUtils.getBoolean("click_preloaded_person")) {
                    Analytics.getInstance().logEvent("advanced_click_preloaded", "click_preloaded_person");
                    PrefUtils.putBoolean(false, "click_preloaded_person");
                }
                Intent intent = new Intent(AutoStartManagerActivity.this, PreloadedAppsMainActivity.class);
                startActivity(intent);
            } else if(id == R.id.button_clear) {
                // After a successful clean this button's label is switched to the done text, so
                // the same button then closes the screen. The check compares the displayed text.
                if (clearButton.getText().equals(getString(R.string.process_game_done))) {
                    finish();
                } else {
                    if (!isTaskRunning()) {
                        Analytics.getInstance().logEvent("AdvancedBoost", "click_one_clean_boost");
                        if (PrefUtils.getBoolean("click_one_clean_boost_person")) {
                            Analytics.getInstance().logEvent("AdvancedBoost", "click_one_clean_boost_person");
                            PrefUtils.putBoolean(false, "click_one_clean_boost_person");
                        }
                        disableTask = new DisableAllTask();
                        disableTask.execute();
                    }
                }
            }
        }
    }
    /**
     * Only the toggle and disable tasks are checked, so a click is not blocked while LoadAppsTask
     * is still loading.
     */
    public boolean isTaskRunning() {
        if (toggleTask != null && toggleTask.getStatus() == AsyncTask.Status.RUNNING) {
            return true;
        }

        if (disableTask != null
                && disableTask.getStatus() == AsyncTask.Status.RUNNING) {
            return true;
        }

        return false;
    }
    private boolean isPreloadAllowed(){
        boolean ret = false;
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            if(!android.os.Build.MANUFACTURER.equalsIgnoreCase("Nokia"))
                ret = true;
        }
        return ret;
    }
    private void loadAppLists() {
        loadAppLists(AppManager.getInstance(GlobalApp.getContext()).getAutoStartApps());
    }
    /**
     * mapApps must be non-null. Apps under both keys are re-sorted by their current flag: an app
     * filed under "advanced_disable_app" whose auto-start is enabled ends up in the enabled group.
     * Empty groups are left out, so group 0 may be either title.
     */
    private void loadAppLists(final HashMap<String, List<AppDetail>> mapApps) {
        //数据清空
        groupTitles.clear();
        groupItems.clear();
        autoStartApps.clear();
        whiteListedApps.clear();

        final List<AppDetail> disabledList = new ArrayList<AppDetail>();
        classifyApps(mapApps.get("advanced_enable_app"), disabledList);
        classifyApps(mapApps.get("advanced_disable_app"), disabledList);

        if (autoStartApps.size() > 0) {
            groupTitles.add("advanced_enable_app");
            groupItems.add(autoStartApps);
        }

        if (disabledList.size() > 0) {
            groupTitles.add("advanced_disable_app");
            groupItems.add(disabledList);
        }
    }
    private void updateViews() {
        // Records the count of enabled auto-start apps after every load, then shows it in the
        // header.
        Analytics.recordNumber("AdvancedBoost", "autorun_app_number", autoStartApps.size());
        setNumsText(autoStartApps.size());
        // The guide opens only once because its flag is cleared right after launch. It uses
        // request code 2, so returning from it reloads the lists.
        if(PrefUtils.shouldShowWhiteListGuide()){
            Intent intent = new Intent(AutoStartManagerActivity.this, AdvancedWhiteListGuideAct.class);
            // The live lists are passed as extras; the casts rely on ArrayList being Serializable.
            intent.putExtra("whiteDbData", (Serializable)whiteListedApps);
            intent.putExtra("whiteData", (Serializable)autoStartApps);
            startActivityForResult(intent, 2);
            PrefUtils.setWhiteListGuideNeeded(false);
        }
        // Every group is expanded and the list is scrolled back to the top after each load.
        if (groupTitles.size() > 0 && groupItems.size() > 0) {
            adapter.notifyDataSetChanged();
            for (int i = 0; i < groupTitles.size(); i++)
                expandableListView.expandGroup(i);
            expandableListView.setSelectionFromTop(0, 0);
        }
    }
    /**
     * Disables every enabled auto-start app in one pass. Progress codes: 0 hides the button while
     * cleaning, 1 shows the root dialog, 2 drops finished apps from the visible list.
     */
    private class DisableAllTask extends AsyncTask<Void, Integer, Boolean> {
        private boolean success = false;
        private final List<AppDetail> apps = new ArrayList<AppDetail>();
        private final List<AppDetail> disabledApps = new ArrayList<AppDetail>();

        @Override
        protected void onPreExecute() {
            // Takes a copy on the UI thread so the background loop never walks autoStartApps while
            // case 2 removes items from it.
            apps.addAll(autoStartApps);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // With nothing to disable it returns false, so onPostExecute leaves the screen
            // unchanged.
            if (apps.size() <= 0) {
                return success;
            }

            //还没有Root权限
            if(RootManager.findSuPath() == null) {
                publishProgress(1);
                return success;
            }
            //更新UI，标志进入了Cleaning
            publishProgress(0);
            // Each app is handed to the UI thread for removal once all its commands succeed; a
            // failed app stays in the list and the loop moves on to the next one.
            for (final Iterator<AppDetail> itr = apps.iterator(); itr
                    .hasNext();) {
                AppDetail app = itr.next();
                final String pkgName = app.getPackageName();
                final List<String> list = app.getStartupComponents();
                for (final String cls : list) {
                    final String cmd = String
                            .format("pm disable '%s/%s'", pkgName, cls);
                    // Each component is disabled with pm disable 'pkg/cls'. The first failing
                    // command stops that app, shows the root dialog and leaves the app in the
                    // list.
                    success = RootManager.runRootCommand(RootManager.findSuPath(), cmd);
                    if (!success) {
                        publishProgress(1);//没有成功执行
                        break;
                    }
                }
                if (success) {
                    app.setAutoStartEnabled(false);
                    // Locked because this list is filled here on the worker thread and drained in
                    // onProgressUpdate on the UI thread.
                    synchronized (disabledApps) {
                        disabledApps.add(app);//去除禁用后的数据项
                    }
                    publishProgress(2);
                }
            }
            // The result reflects only the last app tried. For example, if app 1 fails and app 2
            // succeeds, true is returned and the lists are reloaded.
            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // On success the lists are rebuilt from AppManager and the button turns into the done
            // button.
            if (result) {
                // Reload app lists
                reloadAppLists();
                clearButton.setVisibility(View.VISIBLE);
                clearButton.setText(getString(R.string.process_game_done));
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            switch (values[0]) {
                case 0: {
                    // Hiding the button during cleaning also keeps a second one-click run from
                    // being started through it.
                    clearButton.setVisibility(View.GONE);

                    final Animation fadeIn = AnimationUtils.loadAnimation(
                            mContext, R.anim.process_game_scanning);
                    fadeIn.setInterpolator(new LinearInterpolator());
                    fadeIn.setDuration(1200);
                }
                break;
                case 1:
                    //没有Root权限对话框
                    showDialog(1);
                    clearButton.setVisibility(View.VISIBLE);
                    clearButton.setText(getString(R.string.advanced_one_click));
                    adapter.notifyDataSetChanged();
                    break;
                case 2: {
                    synchronized (disabledApps) {
                        // autoStartApps is the adapter's enabled group, so this shrinks the
                        // visible group immediately, and the header count follows.
                        autoStartApps.removeAll(disabledApps);
                        disabledApps.clear();
                    }
                    adapter.notifyDataSetChanged();
                    setNumsText(autoStartApps.size());
                }
                break;
                default:
                    break;
            }
        }
    }
    private class ToggleAppTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * The direction comes from the app's current flag: an enabled app gets pm disable for
         * every startup component, otherwise pm enable. The flag flips only after all commands
         * succeed.
         */
        private final AppDetail app;
        private boolean success = false;

        public ToggleAppTask(AppDetail appInfo) {
            app = appInfo;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Marks the app as in progress before any command runs; onPostExecute clears the mark
            // whether the commands worked or not.
            publishProgress();

            final String pkgName = app.getPackageName();
            String cmd;
            for (String cls : app.getStartupComponents()) {
                if (app.isAutoStartEnabled()) {
                    cmd = String.format("pm disable '%s/%s'", pkgName, cls);
                } else {
                    cmd = String.format("pm enable '%s/%s'", pkgName, cls);
                }
                this.success = RootManager.runRootCommand(RootManager.findSuPath(), cmd);
                // Stops at the first failing component. Components already changed stay changed,
                // and the stored flag is left as it was.
                if (!success) {
                    break;
                }
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            app.setForceStopped(false);
            adapter.notifyDataSetChanged();
            if(result){
                // Flip the stored state once the commands succeeded
                app.setAutoStartEnabled(!app.isAutoStartEnabled());

                reloadAppLists();//更新数据显示
                // The button shows the done text once no enabled auto-start app remains, and the
                // one-click text otherwise.
                if(autoStartApps.size() == 0){
                    clearButton.setText(getString(R.string.process_game_done));
                } else {
                    clearButton.setText(getString(R.string.advanced_one_click));
                }
            } else {
                // Any failed command, for whatever reason, shows the root-permission dialog.
                showDialog(1);
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            app.setForceStopped(true);
            adapter.notifyDataSetChanged();
        }
    }
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written on the worker thread in doInBackground and read in onPostExecute on the UI
         * thread.
         */
        private HashMap<String, List<AppDetail>> mapApps;

        @Override
        protected Void doInBackground(Void... params) {
            mapApps = AppManager.getInstance(GlobalApp.getContext()).getAutoStartApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // If the task was cancelled in onDestroy, AsyncTask skips onPostExecute, so nothing
            // here touches destroyed views.
            loadAppLists(mapApps);
            updateViews();
        }
    }
    @Override
    public void onNotAuthorized() {
        // Called by the adapter listener; it shows the same root-permission dialog the tasks use.
        showDialog(1);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is shared by the guide and the white-list screen. The result code is
        // ignored, so the lists reload after either one.
        if(2 == requestCode){
            reloadAppLists();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_start_main);
        initToolBar(this, R.string.autostart_manager);

        appHelper = new AppListHelper(this);
        // initViews must run before the header is attached and the adapter set, because it creates
        // headerView and looks up expandableListView.
        initViews();
        appHelper.init();

        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        expandableListView.addHeaderView(headerView);
        // The adapter gets the same list objects that loadAppLists refills.
        adapter = new AdvancedBoostAdapter(mContext, this, groupTitles, groupItems);
        expandableListView.setAdapter(adapter);

        loadTask = new LoadAppsTask();
        loadTask.execute();
    }
    @Override
    protected void onDestroy() {
        // Only the load task is cancelled; a running toggle or disable task keeps going.
        if (!loadTask.isCancelled()) {
            loadTask.cancel(true);
        }

        super.onDestroy();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // The framework calls this once per id and caches the result. Content that can change is
        // therefore set in onPrepareDialog, which runs on every show.
        switch (id) {
            case 1:
                rootDialog = new ConfirmDialog(this, null, 5);
                dialog = rootDialog;
                break;
            case 2:
                infoDialog = new ConfirmDialog(this, null, 9);
                dialog = infoDialog;
                break;
            default:

                break;
        }
        return dialog;
    }
    @Override
    public void onPrepareDialog(int id, Dialog dialog){
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 1:
                String title = getResources().getString(R.string.advanced_boost);
                String content = getResources().getString(R.string.advanced_root_tip);
                String knownOkStr = getResources().getString(R.string.dialog_known);
                Button okBtn = rootDialog.getWindow().findViewById(R.id.confirm_btn);
                okBtn.setText(knownOkStr);
                View.OnClickListener confirmListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rootDialog.isShowing()) {
                            rootDialog.dismiss();
                        }
                    }
                };
                // Content is set only while the activity is not finishing, so a task ending during
                // teardown does not fill the dialog.
                if(!AutoStartManagerActivity.this.isFinishing()) {
                    rootDialog.setContent(this, title, content, confirmListener);
                }
                break;
            case 2:
                String infoTitle = getResources().getString(R.string.advanced_info_tip);
                // Built on each show, so the text always uses the current count of enabled
                // auto-start apps.
                String infoSummary1 = String.format(mContext.getString(R.string.advanced_info_tip1), autoStartApps.size());
                String infoSummary2 = getResources().getString(R.string.advanced_info_tip2);
                String infoSummary3 = getResources().getString(R.string.advanced_info_tip3);
                String infoSummary4 = getResources().getString(R.string.advanced_info_tip4);
                View.OnClickListener confirmInfoListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (infoDialog.isShowing()) {
                            infoDialog.dismiss();
                        }
                    }
                };
                if(!AutoStartManagerActivity.this.isFinishing()) {
                    infoDialog.showWithButtons(this, infoTitle, infoSummary1, infoSummary2, infoSummary3, infoSummary4, confirmInfoListener);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar_manage_autorun_apps, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onMenuItemClick(MenuItem item){
        int id = item.getItemId();
        // The info item shows dialog 2. The white-list item opens the list screen with the live
        // lists and request code 2, so returning from it triggers a reload.
        if (id == R.id.info) {
            Analytics.getInstance().logEvent("FunctionInfoButton", "advanced_info_button");
            showDialog(2);
        } else if (id == R.id.whiteList) {
            Intent intent = new Intent(AutoStartManagerActivity.this, AdvancedAppListAct.class);
            intent.putExtra("whiteDbData", (Serializable) whiteListedApps);
            intent.putExtra("whiteData", (Serializable) autoStartApps);
            startActivityForResult(intent, 2);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Implementations of AppListAdapter.ItemListener
     */
    @Override
    public void onCloseApp(AppDetail appInfo) {
        // A toggle request is silently ignored while any disable or toggle task is running.
        if (!isTaskRunning()) {
            toggleTask = new ToggleAppTask(appInfo);
            toggleTask.execute();
        }
    }

}
