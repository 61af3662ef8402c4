/*
 * Shows the user apps on the device in a list with a count and free-space summary, and lets the
 * host select, sort and read back the selected apps. loadApps pulls the device list, filters it,
 * reports its size bucket and installs a name-sorted adapter; refresh runs it once the list view
 * exists, then updates the summary. The selected flag lives on each AppDetail as its ignored flag,
 * which the selection methods read and write, so they need loadApps to have run.
 */
package app.uninstall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.boost.adapter.AppListAdapter;
import app.clean.AppManager;
import app.clean.model.AppDetail;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import daemon.connection.util.FileSizeFormatter;

import lib.core.app.util.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppUninstallFragment extends Fragment {

    public Activity activity;
    public View rootView;

    public LinearLayout emptyLayout;

    public List<AppDetail> installedApps; //所有app
    /**
     * Filtered from installedApps with types 1 and 3; the adapter, counts and selection all work
     * on this list.
     */
    public List<AppDetail> userApps; //用户app

    public TextView appCountText;//应用数量

    public TextView freeSpaceText;//可用空间容量

    public ListView appListView;

    public AppListAdapter appAdapter;

    public AppUninstallFragment() {
    }

    public static AppUninstallFragment newInstance() {
        return new AppUninstallFragment();
    }


    /**
     * Collects the apps whose ignored flag is set, which is how selection is stored; userApps must
     * already be loaded.
     */
    public List<AppDetail> getCheckedApps(){
        List<AppDetail> result = new ArrayList<>();
        for(AppDetail appDetail : userApps){
            if(appDetail.isIgnored()){
                result.add(appDetail);
            }
        }
        return result;
    }

    /**
     * Counts by the same ignored-flag rule as getCheckedApps without building a list.
     */
    public int countCheckedApps(){
        int result = 0;
        for(AppDetail appDetail : userApps){
            if(appDetail.isIgnored()){
                result++;
            }
        }
        return result;
    }

    /**
     * userApps must be filled before the bucket report and the adapter, which both read it.
     */
    public void loadApps() {
        installedApps = GlobalApp.getDeviceList();
        AppManager.getInstance(GlobalApp.getContext());
        userApps = AppManager.filterAppsByTypes(installedApps, 1, 3);
        reportUserAppStatistics();

        appAdapter = new AppListAdapter(activity, userApps);

        // Name order is the default each time the list is reloaded.
        appAdapter.sortByName();

        appListView.setAdapter(appAdapter);

        Analytics.logCount("AppManager", "user_app_count", userApps.size());
    }

    //用户Apps约统计
    public void reportUserAppStatistics() {
        int userAppsSize = userApps.size();
        HashMap<String, String> sendValue = new HashMap<>();
        // Upper bounds are inclusive: 10 falls in less_than_10, 25 in 20_to_30, 91 in
        // more_than_90.
        if (userAppsSize <= 10) {
            sendValue.put("user_app_statistics", "user_app_less_than_10");
        } else if (userAppsSize > 10 && userAppsSize <= 20) {
            sendValue.put("user_app_statistics", "user_app_10_to_20");
        } else if (userAppsSize > 20 && userAppsSize <= 30) {
            sendValue.put("user_app_statistics", "user_app_20_to_30");
        } else if (userAppsSize > 30 && userAppsSize <= 50) {
            sendValue.put("user_app_statistics", "user_app_30_to_50");
        } else if (userAppsSize > 50 && userAppsSize <= 70) {
            sendValue.put("user_app_statistics", "user_app_50_to_70");
        } else if (userAppsSize > 70 && userAppsSize <= 90) {
            sendValue.put("user_app_statistics", "user_app_70_to_90");
        } else if (userAppsSize > 90) {
            sendValue.put("user_app_statistics", "user_app_more_than_90");
        }
    }

    /**
     * Reloads the user apps from the device list and shows the count and free space; the host
     * calls it once the list is loaded and after each removal. Before onCreateView it does nothing.
     */
    public void refresh() {
        if (appListView == null) {
            return;
        }
        loadApps();
        updateSummary(true);
    }

    /**
     * Marks every user app selected or not, the flag getCheckedApps reads.
     */
    public void setAllSelected(boolean selected) {
        if (userApps == null) {
            return;
        }
        for (AppDetail appDetail : userApps) {
            appDetail.setIgnored(selected);
        }
        appAdapter.notifyDataSetChanged();
    }

    /**
     * True fills the count and free-space texts and shows emptyLayout; false only hides it.
     * Passing null throws on unboxing.
     */
    public void updateSummary(Boolean allDone) {

        if (allDone) {
            int count = userApps.size();
            String installed = activity.getResources().getString(R.string.installed_amount);
            appCountText.setText(String.format(installed, count + ""));

            long freeSpace = app.boost.AppManager.getAvailableStorage();
            String ava = activity.getResources().getString(R.string.free_storage_amount);
            freeSpaceText.setText(String.format(ava, FileSizeFormatter.formatSize(freeSpace) + ""));
        }
        emptyLayout.setVisibility(allDone ? View.VISIBLE : View.GONE);
    }

    /**
     * 0 sorts by name, 1 by size, 2 by time; any other value does nothing. appAdapter exists only
     * after loadApps.
     */
    public void handleAction(int action) {
        switch (action) {
            case 0:
                appAdapter.sortByName();
                appAdapter.notifyDataSetChanged();
                break;
            case 1:
                appAdapter.sortBySize();
                appAdapter.notifyDataSetChanged();
                break;
            case 2:
                appAdapter.sortByTime();
                appAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Keeps the host activity, used later for string resources and the adapter.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    /**
     * The view fields set here are what refresh checks before it loads anything.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_uninstall_app, container, false);

        emptyLayout = rootView.findViewById(R.id.fragment_uninstall_app_lin);
        appCountText = rootView.findViewById(R.id.app_num);
        freeSpaceText = rootView.findViewById(R.id.available_space);
        appListView = rootView.findViewById(R.id.installed_app_list);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
