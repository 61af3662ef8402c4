/*
 * Loads the installed apps on a background thread, keeps those of types 1 and 3, and lists them
 * with a MoveAdapter under a count and free-storage summary. onAttach stores the activity and
 * onCreateView finds the views. onActivityCreated then starts LoadMoveAppsTask, whose
 * onPostExecute runs on the main thread once loading ends. That callback publishes the full list
 * through GlobalApp and filters it into apps. It then tags each app with a permission kind by
 * install location, and binds the adapter and the summary text. Each step reads fields filled by
 * the earlier callbacks, so the order matters.
 */
package app.uninstall.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import d.z.h.apkmanager.MoveAdapter;
import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.clean.model.AppEntry;
import app.ui.toolbar.StorageUtils;
import daemon.connection.util.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

public class MoveAppsFragment extends Fragment {
  public Activity activity;
  public List<AppDetail> apps;
  public ListView appsList;
  public TextView numberText;
  public TextView volumeText;

  /**
   * Does nothing before onAttach has set the activity. Otherwise it replaces any earlier adapter
   * on the list.
   */
  public final void showAdapter(List<AppDetail> appEntries) {
    if (activity == null) {
      return;
    }
    MoveAdapter mAdapter = new MoveAdapter(activity.getApplication(), appEntries);
    appsList.setAdapter(mAdapter);
  }

  /**
   * Sets each app's permission kind from where its source dir lies.
   */
  public final void classifyApps(List<AppDetail> entries) {
    String sdcardPath = app.boost.AppManager.getExternalStoragePath();
    for (AppEntry entry : entries) {
      String sourceDir = entry.getSourceDir();
      // A source dir under the external storage path, or under /mnt, gets SDCARD. One under
      // /data/app gets CALL_PHONE, and so does a null source dir.
      if (sourceDir != null && ((sdcardPath != null && sourceDir.startsWith(sdcardPath))
          || sourceDir.startsWith("/mnt"))) {
        entry.setPermission(AppEntry.PermissionKind.SDCARD);
      } else {
        entry.setPermission(AppEntry.PermissionKind.CALL_PHONE);
      }
    }
  }

  /**
   * Needs apps, the views and the activity, so it only runs from the task's onPostExecute. The
   * count is the size of the filtered list, not of every installed app.
   */
  public final void updateSummary() {
    String installedApp = activity.getResources().getString(R.string.install);
    numberText.setText(installedApp + ": " + apps.size());

    long availableSpace = StorageUtils.getAvailableStorage();
    String format = FileSizeFormatter.format(availableSpace);
    volumeText.setText(activity.getResources().getString(R.string.free_storage_amount, format));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // onActivityCreated runs after onAttach and onCreateView, so the activity and views are
    // already set when the task's onPostExecute uses them.
    LoadMoveAppsTask task = new LoadMoveAppsTask();
    task.execute();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_move_apps, container, false);
    //find
    appsList = view.findViewById(R.id.appsLv);
    numberText = view.findViewById(R.id.number);
    volumeText = view.findViewById(R.id.vol);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public class LoadMoveAppsTask extends AsyncTask<Void, Void, List<AppDetail>> {
    @Override
    public List<AppDetail> doInBackground(Void... voids) {
      // Returns an empty list when no application context is available, so onPostExecute still
      // receives a list.
      Context context = GlobalApp.getContext();
      if (context != null) {
        AppManager appManager = new AppManager(context);
        List<AppDetail> appDetails = appManager.loadInstalledApps();
        return appDetails;
      }
      return new ArrayList<>();
    }

    @Override
    public void onPostExecute(List<AppDetail> appEntries) {
      // The full list is stored globally before filtering. The list read back from GlobalApp is
      // the one that gets filtered.
      GlobalApp.setDeviceList(appEntries);
      List<AppDetail> mDeviceList = GlobalApp.getDeviceList();
      apps = AppManager.filterAppsByTypes(mDeviceList, 1, 3);
      classifyApps(apps);
      showAdapter(apps);
      updateSummary();
    }
  }
}
