/*
 * Screen that lists the APK files found on the device. Each time it starts it runs a background
 * scan: a loading dialog is shown, every indexed APK file is parsed, and entries with a package
 * name are collected into a task-local list. On the main thread that list replaces the contents of
 * the shared apkList, and then the adapter is created or told to refresh. The adapter holds that
 * same apkList, so the clear-and-addAll swap keeps the object the adapter depends on. The header
 * shows the APK count and free storage; it is refreshed after each scan and whenever the adapter
 * reports a deletion.
 */
package d.z.h.apkmanager;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cydalin.mobilego.R;

import lib.core.app.util.Analytics;
import app.ads.AdConfig;
import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.ui.dialog.LoadingDialog;
import cache.scan.MediaIndex;
import daemon.connection.util.FileSizeFormatter;
import app.ui.toolbar.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkManagerFragment extends Fragment implements ApkAdapter.OnCountChangedListener {
    public ListView listView;
    public LoadingDialog progressDialog;
    public BaseAdapter adapter;
    /**
     * Shared with ApkAdapter by reference; it is only cleared and refilled, never reassigned.
     */
    public List<AppDetail> apkList = new ArrayList<>();
    public TextView apkSizeView;
    public TextView apkNumberView;
    /**
     * Set in onAttach; the dialog, header, scan and adapter all use it as their context.
     */
    public Activity activity;

    /**
     * Adds an empty, centered, full-width header row. It is added in onCreateView, before the scan
     * sets any adapter.
     */
    public final void addHeaderPlaceholder(ListView listView) {
        LinearLayout layout = new LinearLayout(this.activity);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        layout.setGravity(Gravity.CENTER);
        listView.addHeaderView(layout);
    }

    /**
     * Does nothing when no dialog has been shown yet or the dialog is already closed.
     */
    public final void dismissDialog() {
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public final void logApkCount(int count) {
        Analytics.logEventValue("AppManager", "apk_num", count);
    }

    /**
     * Each call creates a new dialog and replaces the stored reference, so dismissDialog only
     * closes the latest one.
     */
    public final void showDialog() {
        LoadingDialog dialog = new LoadingDialog(this.activity, 0);
        this.progressDialog = dialog;
        dialog.show();
    }

    /**
     * The count and free space are read fresh on every call. Free space comes from available
     * storage, not from the APK sizes; a count of 3 shows "APK: 3".
     */
    public final void updateCounts(int count) {
        TextView textView = this.apkNumberView;
        StringBuilder sb = new StringBuilder();
        sb.append("APK: ");
        sb.append(count);
        textView.setText(sb.toString());
        long freeSpace = StorageUtils.getAvailableStorage();
        this.apkSizeView.setText(this.activity.getResources().getString(R.string.free_storage_amount, new Object[]{FileSizeFormatter.format(freeSpace)}));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apk_manager, container, false);
        this.listView = view.findViewById(R.id.listView);
        this.apkNumberView = view.findViewById(R.id.apk_number);
        this.apkSizeView = view.findViewById(R.id.apk_size);
        addHeaderPlaceholder(this.listView);
        // Looks up the ad entry for the APK-manager position off the main thread.
        new LoadApksTask().execute(new AdConfig.AdPosition[]{AdConfig.AdPosition.ApkManage});
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, so the list is rescanned each time, with the
        // loading dialog shown during the scan.
        new ScanApksTask().execute(new Void[0]);
    }

    @Override
    public void onCountChanged(long size) {
        updateCounts(this.apkList.size());
    }

    public final void onLoadComplete() {
    }

    public class LoadApksTask extends AsyncTask<AdConfig.AdPosition, Void, AdConfig.AdEntry> {

        @Override
        public AdConfig.AdEntry doInBackground(AdConfig.AdPosition... params) {
            // Only the first position passed to execute is used.
            return AdConfig.getEntry(ApkManagerFragment.this.activity, params[0]);
        }

        @Override
        public void onPostExecute(AdConfig.AdEntry entry) {
            super.onPostExecute(entry);
            // onLoadComplete runs only when an entry exists and reports that it can be shown.
            if (entry != null && entry.canShow(ApkManagerFragment.this.activity)) {
                ApkManagerFragment.this.onLoadComplete();
            }
        }
    }

    /**
     * Each task instance has its own result list. It is filled in the background and read only in
     * onPostExecute on the main thread, so the shared apkList is only changed on the main thread.
     */
    public class ScanApksTask extends AsyncTask<Void, Void, Void> {
        private final List<AppDetail> scanned = new ArrayList<>();

        public ScanApksTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ApkManagerFragment.this.showDialog();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The list is rebuilt from scratch on each scan (swapped in on the main thread), so
            // entries from a previous run never pile up.
            this.scanned.clear();
            List<File> files = MediaIndex.getInstance().search(null, MediaIndex.FileType2.Apk);
            // A null result from the index skips parsing, and the scan ends with an empty list.
            if (files != null) {
                long startTime = System.currentTimeMillis();
                for (File file : files) {
                    AppDetail appInfo = AppManager.getInstance(ApkManagerFragment.this.activity).parseApkFile(file.getAbsolutePath());
                    // Entries that fail to parse, or that have an empty package name, are dropped.
                    if (!(appInfo == null || TextUtils.isEmpty(appInfo.getPackageName()))) {
                        // The file path becomes the source dir that delete and uninstall use
                        // later.
                        appInfo.setSourceDir(file.getAbsolutePath());
                        // The parsed entry is added to the list without a type check.
                        ((List) this.scanned).add(appInfo);
                    }
                }
                long endTime = System.currentTimeMillis();
                StringBuilder sb = new StringBuilder();
                sb.append("scan ... ");
                sb.append(endTime - startTime);
                String elapsed = sb.toString();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            ApkManagerFragment.this.dismissDialog();
            ApkManagerFragment.this.apkList.clear();
            ApkManagerFragment.this.apkList.addAll(this.scanned);
            // The adapter is created once, on the first completed scan; later scans only notify
            // it, since it already holds apkList. If no activity is attached at that moment, no
            // adapter is set yet.
            if (ApkManagerFragment.this.adapter == null) {
                if (ApkManagerFragment.this.activity != null) {
                    ApkManagerFragment.this.adapter = new ApkAdapter(ApkManagerFragment.this.activity.getApplication(), ApkManagerFragment.this.apkList, ApkManagerFragment.this);
                    ApkManagerFragment.this.listView.setAdapter(ApkManagerFragment.this.adapter);
                }
            } else {
                ApkManagerFragment.this.adapter.notifyDataSetChanged();
            }
            ApkManagerFragment.this.updateCounts(ApkManagerFragment.this.apkList.size());
            ApkManagerFragment.this.logApkCount(ApkManagerFragment.this.apkList.size());
        }
    }
}
