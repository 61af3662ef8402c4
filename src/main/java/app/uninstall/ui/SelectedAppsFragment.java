/*
 * Lists the type-2 apps from the shared GlobalApp device list, lets the host select some or all of
 * them, re-sorts them, and shows an installed count and free storage. Nothing loads by itself: the
 * host calls refresh once the device list is in place. refresh builds a new AppListAdapter and
 * then reveals the summary section. Selection is held in each AppDetail's ignored flag.
 * setAllSelected writes it, and getSelectedApps and countSelected read it back. The activity from
 * onAttach supplies the adapter's context and the string resources.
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

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import app.boost.adapter.AppListAdapter;
import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.ui.toolbar.StorageUtils;
import daemon.connection.util.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Selected Apps
 */

public class SelectedAppsFragment extends Fragment {
  public View rootView;
  public TextView appNumText;
  public TextView spaceText;
  public ListView appListView;
  public AppListAdapter adapter;
  public LinearLayout contentLayout;
  public List<AppDetail> apps;
  public Activity activity;
  /**
   * Static, so it holds the device list last read by loadApps and is shared by all instances of
   * this fragment.
   */
  public static List<AppDetail> allApps;

  public static SelectedAppsFragment newInstance() {
    SelectedAppsFragment registered = new SelectedAppsFragment();
    return registered;
  }

  /**
   * Returns a new list of the apps whose ignored flag is set. It is empty when loadApps has not
   * run yet.
   */
  public List<AppDetail> getSelectedApps() {
    List<AppDetail> checkedApps = new ArrayList<>();
    if (this.apps != null) {
      for (AppDetail app : apps) {
        if (app.isIgnored()) {
          checkedApps.add(app);
        }
      }
    }
    return checkedApps;
  }

  /**
   * Uses the same test as getSelectedApps, but requires loadApps to have run, since it does not
   * check apps for null.
   */
  public int countSelected() {
    int count = 0;
    for (AppDetail app : apps) {
      if (app.isIgnored()) {
        ++count;
      }
    }
    return count;
  }

  public void loadApps() {
    allApps = GlobalApp.getDeviceList();
    // Replaces both apps and the adapter on each call. activity and appListView must already be
    // set by onAttach and onCreateView.
    apps = AppManager.getInstance(GlobalApp.getContext()).filterAppsByType(allApps, 2);
    adapter = new AppListAdapter(activity, apps);
    appListView.setAdapter(adapter);
  }

  /**
   * With true, it fills the count and free-space texts before showing the section. For 12 apps,
   * installed_amount is formatted with "12". With false it only hides the section and leaves the
   * old texts. loaded is unboxed, so a null Boolean throws.
   */
  public void setLoaded(Boolean loaded) {
    if (loaded) {
      int appNum = apps.size();
      //update
      String installedApp = activity.getResources().getString(R.string.installed_amount);
      appNumText.setText(String.format(installedApp, "" + appNum));
      long availableSpace = StorageUtils.getAvailableStorage();

      String format = FileSizeFormatter.format(availableSpace);
      String availableAmount = activity.getResources().getString(R.string.free_storage_amount);
      spaceText.setText(String.format(availableAmount, "" + format));
    }
    contentLayout.setVisibility(loaded ? View.VISIBLE : View.GONE);
  }

  /**
   * Reloads the system apps from the device list and shows the count and free space; the host
   * calls it once the list is loaded and after each removal. Before onCreateView it does nothing.
   */
  public void refresh() {
    if (appListView == null) {
      return;
    }
    loadApps();
    setLoaded(true);
  }

  /**
   * Marks every system app selected or not, the flag getSelectedApps reads.
   */
  public void setAllSelected(boolean selected) {
    if (apps == null) {
      return;
    }
    for (AppDetail app : apps) {
      app.setIgnored(selected);
    }
    // apps and adapter are assigned together in loadApps, so the null check above also ensures the
    // adapter exists here.
    adapter.notifyDataSetChanged();
  }

  /**
   * 0 sorts by name, 1 by size and 2 by time. Any other id leaves the order unchanged. Requires
   * the adapter from loadApps.
   */
  public void onFilterChanged(int filterId) {
    switch (filterId) {
      case 0:
        adapter.sortByName();
        adapter.notifyDataSetChanged();
        break;
      case 1:
        adapter.sortBySize();
        adapter.notifyDataSetChanged();
        break;
      case 2:
        adapter.sortByTime();
        adapter.notifyDataSetChanged();
        break;
      default:
        break;
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_uninstall_app, container, false);
    //副布局
    contentLayout = rootView.findViewById(R.id.fragment_uninstall_app_lin);
    appNumText = rootView.findViewById(R.id.app_num);
    spaceText = rootView.findViewById(R.id.available_space);
    appListView = rootView.findViewById(R.id.installed_app_list);
    return rootView;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
