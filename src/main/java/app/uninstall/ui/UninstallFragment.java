/*
 * Lists installed apps in two stacked lists, user apps (types 1 and 3) and type-2 apps, under an
 * installed count and free storage. The uninstall button opens the activity's dialog 1.
 * onCreateView finds the views. onActivityCreated caches the resources, starts LoadAppsTask and
 * registers a package-removal receiver, which onDestroy unregisters. When loading ends, the task
 * stores the full list in GlobalApp, builds both adapters and fills the summary. Each list is
 * sized to its row count times 73 dp. The receiver drops an uninstalled package from whichever
 * list holds it, resizes that list and updates the summary. Selection lives in each AppDetail's
 * ignored flag, and collectSelectedApps gathers it from both lists.
 */
package app.uninstall.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import java.util.Iterator;
import java.util.List;

public class UninstallFragment extends Fragment implements View.OnClickListener {
  public Button uninstallButton;
  public ListView sysAppsList;
  public ListView userAppsList;
  public TextView appsNumberText;
  public TextView storageSizeText;
  public TextView userGroupTag;
  public TextView sysGroupTag;
  /**
   * Created in the constructor, registered in onActivityCreated and unregistered in onDestroy. As
   * an inner class it edits the list fields directly.
   */
  public final BroadcastReceiver packageReceiver;
  /**
   * Filled by loadSysApps after loading, and edited in place by the receiver when a package is
   * removed.
   */
  public volatile List<AppDetail> sysApps;
  public volatile List<AppDetail> userApps;
  public AppListAdapter sysAdapter;
  public AppListAdapter userAdapter;
  /**
   * collectSelectedApps clears and refills this same object, so every caller gets the same list
   * and a later call overwrites what an earlier caller holds.
   */
  public final List<AppDetail> selectedApps;
  public Activity activity;
  public Resources resources;

  public UninstallFragment() {
    selectedApps = new ArrayList<>();
    packageReceiver = new PackageRemovedReceiver();
  }

  /**
   * convert a dip size to pixels using system resources
   *
   * @param dp dp size
   * @return size in pixels
   */
  public final int dpToPx(int dp) {
    // Needs resources, which is set in onActivityCreated. Example: at density 2.0, 73 dp gives 146
    // px.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
  }

  /**
   * Adds user apps first, then system apps, each in list order. Both lists must be loaded or the
   * loops throw.
   */
  public List<AppDetail> collectSelectedApps() {
    selectedApps.clear();
    //user app list
    List<AppDetail> apps = userApps;
    for (AppDetail app : apps) {
      if (app.isIgnored()) {
        selectedApps.add(app);
      }
    }
    //system app list
    apps = sysApps;
    for (AppDetail app : apps) {
      if (app.isIgnored()) {
        selectedApps.add(app);
      }
    }
    return selectedApps;
  }

  public final void loadSysApps() {
    List<AppDetail> mDeviceList = GlobalApp.getDeviceList();
    sysApps = AppManager.getInstance(GlobalApp.getContext()).filterAppsByType(mDeviceList, 2);
    sysAdapter = new AppListAdapter(activity, sysApps);
    // The height is set so the list holds every row at 73 dp. For example, 10 apps at density 3.0
    // give 10 * 219 = 2190 px. The params are edited in place before setAdapter lays the list out.
    ViewGroup.LayoutParams params = sysAppsList.getLayoutParams();
    int count = sysAdapter.getCount();
    params.height = count * dpToPx(73);
    sysAppsList.setAdapter(sysAdapter);
  }

  public final void loadUserApps() {
    List<AppDetail> mDeviceList = GlobalApp.getDeviceList();
    userApps = AppManager.filterAppsByTypes(mDeviceList, 1, 3);
    userAdapter = new AppListAdapter(activity, userApps);
    //must refresh list size
    ViewGroup.LayoutParams params = userAppsList.getLayoutParams();
    int count = userAdapter.getCount();
    params.height = count * dpToPx(73);
    userAppsList.setAdapter(userAdapter);
  }

  /**
   * Called after the receiver removes a system app. It recomputes the height so the list shrinks
   * to its new row count.
   */
  public final void refreshSysAdapter() {
    sysAdapter.notifyDataSetChanged();
    //must refresh system List size
    ViewGroup.LayoutParams params = sysAppsList.getLayoutParams();
    int count = sysAdapter.getCount();
    params.height = count * dpToPx(73);
  }

  /**
   * Does the same as refreshSysAdapter for the user list.
   */
  public final void refreshUserAdapter() {
    userAdapter.notifyDataSetChanged();
    //must refresh user list size
    ViewGroup.LayoutParams params = userAppsList.getLayoutParams();
    int count = userAdapter.getCount();
    params.height = count * dpToPx(73);
  }

  /**
   * Both group headers are made visible only once there is data. The count is the sum of both
   * lists, so 5 system and 20 user apps read as the install label plus ": 25". Both lists must be
   * loaded.
   */
  public final void updateSummary() {
    userGroupTag.setVisibility(View.VISIBLE);
    sysGroupTag.setVisibility(View.VISIBLE);
    String installedApp = activity.getResources().getString(R.string.install);
    appsNumberText.setText(installedApp + ": " + (sysApps.size() + userApps.size()));

    long available = StorageUtils.getAvailableStorage();
    String format = FileSizeFormatter.format(available);
    storageSizeText.setText(activity.getResources().getString(R.string.free_storage_amount, format));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The task starts before the receiver is registered. A removal that arrives before loading
    // finishes is ignored, because userApps is still null.
    LoadAppsTask task = new LoadAppsTask();
    task.execute();
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.PACKAGE_REMOVED");
    filter.addDataScheme("package");
    // Set here on the main thread before this method returns, so it is ready before the task's
    // onPostExecute can call dpToPx.
    resources = getResources();
    activity.registerReceiver(packageReceiver, filter);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Every click on the one button wired to this listener asks the activity to show dialog 1.
    activity.showDialog(1);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_app_uninstall_frament, container, false);
    //find
    sysAppsList = view.findViewById(R.id.sysapps);
    userAppsList = view.findViewById(R.id.userapps);
    appsNumberText = view.findViewById(R.id.apps_number);
    storageSizeText = view.findViewById(R.id.storage_size);
    userGroupTag = view.findViewById(R.id.user_group_tag);
    sysGroupTag = view.findViewById(R.id.sys_group_tag);
    //click listener
    uninstallButton = view.findViewById(R.id.btn_uninstall);
    uninstallButton.setOnClickListener(this);
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onActivityCreated, which lasts for the fragment's whole life.
    activity.unregisterReceiver(packageReceiver);
  }

  public class LoadAppsTask extends AsyncTask<Void, Void, List<AppDetail>> {
    @Override
    public List<AppDetail> doInBackground(Void... voids) {
      // Runs on a background thread. The result is used only in onPostExecute on the main thread.
      AppManager instance = AppManager.getInstance(GlobalApp.getContext());
      List<AppDetail> appDetails = instance.loadInstalledApps();
      return appDetails;
    }

    @Override
    public void onPostExecute(List<AppDetail> appEntries) {
      // The full list is stored first because loadSysApps and loadUserApps read it back from
      // GlobalApp instead of taking it as a parameter.
      GlobalApp.setDeviceList(appEntries);
      loadSysApps();
      loadUserApps();
      updateSummary();
    }
  }

  /**
   * Registered without a handler, so onReceive runs on the main thread, the same thread that
   * builds the lists and adapters.
   */
  public class PackageRemovedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctx, Intent intent) {
      if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
        if (userApps == null) {
          return;
        }
        // An update sends a removal flagged as replacing while the app stays installed.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
          return;
        }
        // The data string has the form package:<name>, so stripping the prefix gives the name. For
        // example, package:com.example.app gives com.example.app.
        String dataString = intent.getDataString();
        String packageName = dataString.substring("package:".length());
        String packageLabel = packageName + "\u5305\u540d\u7684\u7a0b\u5e8f";
        //find package in user apps
        Iterator<AppDetail> iterator = userApps.iterator();
        while (iterator.hasNext()) {
          AppDetail appEntry = iterator.next();
          if (appEntry.getPackageName().equals(packageName)) {
            iterator.remove();
            if (userAdapter != null) {
              refreshUserAdapter();
            }
            break;
          }
        }
        //find package in system apps
        iterator = sysApps.iterator();
        while (iterator.hasNext()) {
          AppDetail appEntry = iterator.next();
          if (appEntry.getPackageName().equals(packageName)) {
            iterator.remove();
            if (sysAdapter != null) {
              refreshSysAdapter();
            }
            break;
          }
        }
        updateSummary();
      }
    }
  }
}
