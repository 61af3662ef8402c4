/*
 * Shows the device's installed non-system apps as a checkable list so their apk files can be
 * picked for sending. A background LoadAppsTask reads the package manager, builds AppItem entries
 * sorted by label and hands them to RecyclerviewlistAdapter, which puts a select-all header first
 * and a footer row last. Selection state lives in TransferSendFragment.SendInfo. There, files maps
 * each chosen apk path to its size, type and title, and totalsize keeps the running byte sum, so
 * every add or remove must update both together. After each selection change mListener.onSelected
 * is called so the host can refresh.
 */
package com.cydalin.transmore.ui.send;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.common.util.LogUtil;
import app.AppContext;
import com.cydalin.transmore.R;
import daemon.connection.util.FileSizeFormatter;
import com.cydalin.transmore.util.ImageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferSendAppFragment extends SelectFileInfoFragment implements FileRefreshCallback {
    /**
     * Raw result of getInstalledApplications from the last load, system apps included; only
     * doInBackground writes it.
     */
    public List installedApps;
    public ImageCache imageCache;
    /**
     * Starts as an empty list that is handed to the adapter. doInBackground replaces it with a new
     * sorted list, and setItemsWithHeader then inserts the header at index 0 of that same list, so
     * after a load it also holds the header item.
     */
    public List<AppItem> appItems = new ArrayList();
    /**
     * appsLoading is true from onPreExecute until onPostExecute. appsLoaded turns true only when a
     * load finishes without an exception. Together they let LoadData start at most one load at a
     * time, and none after a successful one.
     */
    public boolean appsLoaded = false;
    public boolean appsLoading = false;
    public RecyclerviewlistAdapter adapter;
    private RecyclerView recyclerviewlist;

    /**
     * One list row, which is either an app wrapping its ApplicationInfo or the header, which has
     * no appinfo. isChecked drives the header's checkbox, while app rows take their checked look
     * from SendInfo.files.
     */
    public class AppItem implements Comparable {
        public boolean isChecked = false;
        public boolean isHeader = false;
        public ApplicationInfo appinfo;
        public String titleName;

        public AppItem() {
        }

        public AppItem(ApplicationInfo applicationInfo) {
            this.appinfo = applicationInfo;
        }

        @Override
        public int compareTo(Object obj) {
            return compareByTitle((AppItem) obj);
        }

        /**
         * Orders labels by plain String.compareTo, so the order is case-sensitive. If either label
         * is null this item is reported as smaller, so null vs "Maps" gives -1 and "Maps" vs null
         * also gives -1.
         */
        public int compareByTitle(AppItem appItem) {
            String title = this.titleName;
            if (title == null || appItem.titleName == null) {
                return -1;
            }
            return title.compareTo(appItem.titleName);
        }
    }

    /**
     * Looks up row views only for type 0. For the footer (type 1) every field stays null, so the
     * static getters below may only be used on header or app rows.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkBox;
        private ImageView imageView;
        private View layout;
        private TextView size;
        private TextView title;

        public AppViewHolder(View view, int viewType) {
            super(view);
            if (viewType == 0) {
                this.title = (TextView) view.findViewById(R.id.title);
                this.size = view.findViewById(R.id.size);
                this.imageView = view.findViewById(R.id.icon);
                this.checkBox = view.findViewById(R.id.checkimage);
                this.layout = view.findViewById(R.id.clickview);
            }
        }

        public static ImageView getCheckBox(AppViewHolder appViewHolder) {
            return appViewHolder.checkBox;
        }

        public static ImageView getIcon(AppViewHolder appViewHolder) {
            return appViewHolder.imageView;
        }

        public static View getLayout(AppViewHolder appViewHolder) {
            return appViewHolder.layout;
        }

        public static TextView getSize(AppViewHolder appViewHolder) {
            return appViewHolder.size;
        }

        public static TextView getTitle(AppViewHolder appViewHolder) {
            return appViewHolder.title;
        }
    }

    /**
     * Positions 0 to items.size()-1 map to items, and one extra footer position follows when the
     * list is not empty.
     */
    public class RecyclerviewlistAdapter extends RecyclerView.Adapter {
        private List<AppItem> items;

        public RecyclerviewlistAdapter(List list) {
            new ArrayList();
            this.items = list;
            // Besides taking the list, the constructor stores the shared ImageCache on the
            // fragment, and onDestroy releases it.
            TransferSendAppFragment.this.imageCache = ImageCache.getInstance(TransferSendAppFragment.this.getFragmentManager(), new ImageCache.CacheParams(null, null));
        }

        /**
         * Inserts a new header into the caller's list itself, not a copy, and then swaps that list
         * in. The list must not already contain a header, since each call adds one; LoadAppsTask
         * passes a freshly built list once per load.
         */
        public void setItemsWithHeader(List<AppItem> list) {
            AppItem appItem = new AppItem();
            appItem.isHeader = true;
            appItem.titleName = AppContext.context.getString(com.cydalin.drfone.common.R.string.all_not_translate);
            list.add(0, appItem);
            this.items = list;
            notifyDataSetChanged();
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view;
            // Type 1 is the footer position reported by getItemViewType.
            if (viewType == 1) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_footer, viewGroup, false);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_list_item, viewGroup, false);
            }
            return new AppViewHolder(view, viewType);
        }

        @Override
        public int getItemCount() {
            // Adds one slot for the footer when there is anything to show. For example, a header
            // plus 3 apps is 4 items and gives a count of 5; an empty list gives 0, so there is no
            // footer either.
            return this.items.size() > 0 ? this.items.size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int i) {
            // Only the position equal to items.size() is the footer. With 4 items, positions 0 to
            // 3 return 0 and position 4 returns 1.
            return (this.items.size() <= 0 || i < this.items.size()) ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((AppViewHolder) viewHolder, i);
        }

        /**
         * Gives Glide a Drawable that is already loaded; Glide fits it inside the view and shows
         * defaultIcon until it is ready.
         */
        public final void loadIcon(Context context, Drawable icon, Drawable defaultIcon, ImageView imageView) {
            Glide.with(context).load(icon).centerInside().placeholder(defaultIcon).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }

        /**
         * Binds the header, an app row or the footer. For app rows, SendInfo.files keyed by
         * publicSourceDir decides the checkbox image. Any exception while binding is printed
         * instead of being thrown to the RecyclerView.
         */
        public void bindItem(final AppViewHolder appViewHolder, final int position) {
            AppItem appItem;
            try {
                // The footer gets no data and no click handler. Returning here also keeps the
                // footer's null view fields from being touched.
                if (position >= this.items.size()) {
                    appViewHolder.itemView.setOnClickListener(null);
                    return;
                }
                // Re-checks the index while holding the list's monitor before reading from it.
                synchronized (this.items) {
                    if (position < this.items.size()) {
                        appItem = this.items.get(position);
                    } else {
                        appItem = null;
                    }
                }
                if (appItem.isHeader) {
                    // The header row shows only its title and checkbox.
                    AppViewHolder.getSize(appViewHolder).setVisibility(View.GONE);
                    AppViewHolder.getTitle(appViewHolder).setText(appItem.titleName);
                    AppViewHolder.getIcon(appViewHolder).setVisibility(View.GONE);
                    AppViewHolder.getLayout(appViewHolder).setVisibility(View.VISIBLE);
                    appViewHolder.itemView.setOnClickListener(null);
                    // The header checkbox follows the header's own isChecked flag, not
                    // SendInfo.files.
                    if (appItem.isChecked) {
                        AppViewHolder.getCheckBox(appViewHolder).setBackgroundResource(R.drawable.chkon22);
                    } else {
                        AppViewHolder.getCheckBox(appViewHolder).setBackgroundResource(R.drawable.chkoff22);
                    }
                    final AppItem headerItem = appItem;
                    // A click on the header flips its flag and applies that state to every row in
                    // the list at once.
                    AppViewHolder.getLayout(appViewHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppItem header = headerItem;
                            boolean selectAll = !header.isChecked;
                            header.isChecked = selectAll;
                            if (selectAll) {
                                AppViewHolder.getCheckBox(appViewHolder).setBackgroundResource(R.drawable.chkon22);
                                AnalyticsTracker.logEvent("SelectAll", "docu_type", "App");
                            } else {
                                AppViewHolder.getCheckBox(appViewHolder).setBackgroundResource(R.drawable.chkoff22);
                                AnalyticsTracker.logEvent("Unselect", "docu_type", "App");
                            }
                            // Each app whose apk exists is put into files. put replaces any
                            // earlier entry, so totalsize grows only for paths that were not yet
                            // present. For example, with A (10 bytes) already chosen, selecting
                            // all of A and B (20 bytes) adds 20, not 30. Apps without a usable
                            // path are logged and skipped but still marked checked.
                            if (selectAll) {
                                for (final AppItem item : RecyclerviewlistAdapter.this.items) {
                                    if (!item.isHeader) {
                                        String sourceDir = item.appinfo.publicSourceDir;
                                        if (TextUtils.isEmpty(sourceDir)) {
                                            LogUtil.log("apk not exist:" + item.titleName);
                                        } else {
                                            File file = new File(sourceDir);
                                            if (file.exists()) {
                                                final Long fileSize = Long.valueOf(file.length());
                                                boolean alreadySelected = TransferSendFragment.SendInfo.files.containsKey(sourceDir);
                                                TransferSendFragment.SendInfo.files.put(sourceDir, new HashMap<String, String>() {
                                                    {
                                                        put("size", String.valueOf(fileSize));
                                                        put("type", "4");
                                                        put("title", item.titleName);
                                                    }
                                                });
                                                // count each selected file only once
                                                if (!alreadySelected) {
                                                    TransferSendFragment.SendInfo.totalsize += fileSize.longValue();
                                                }
                                            } else {
                                                LogUtil.log("apk not exist:" + item.titleName);
                                            }
                                        }
                                    }
                                    item.isChecked = true;
                                }
                            } else {
                                // Clears isChecked on app rows only; the header's flag was already
                                // cleared above. The amount subtracted is the file's current
                                // length, not the size string stored when the file was added.
                                for (AppItem item : RecyclerviewlistAdapter.this.items) {
                                    if (!item.isHeader) {
                                        item.isChecked = false;
                                        String sourceDir = item.appinfo.publicSourceDir;
                                        if (TextUtils.isEmpty(sourceDir)) {
                                            LogUtil.log("apk not exist:" + item.titleName);
                                        } else {
                                            File file = new File(sourceDir);
                                            if (file.exists()) {
                                                Long fileSize = Long.valueOf(file.length());
                                                // only subtract sizes of files that were actually selected
                                                if (TransferSendFragment.SendInfo.files.remove(sourceDir) != null) {
                                                    TransferSendFragment.SendInfo.totalsize -= fileSize.longValue();
                                                }
                                            } else {
                                                LogUtil.log("apk not exist:" + item.titleName);
                                            }
                                        }
                                    }
                                }
                            }
                            // A full refresh redraws every app checkbox from the updated files map
                            // after the bulk change.
                            RecyclerviewlistAdapter.this.notifyDataSetChanged();
                            if (TransferSendAppFragment.this.mListener != null) {
                                TransferSendAppFragment.this.mListener.onSelected();
                            }
                        }
                    });
                    return;
                }
                // From here on the row is an app row; the header path has already returned.
                final AppItem currentItem = appItem;
                // Tapping the row body opens the app through its launch intent, in a new task,
                // when the package has one. The Preview event is logged whether or not the launch
                // succeeds.
                appViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent launchIntentForPackage = TransferSendAppFragment.this.getContext().getPackageManager().getLaunchIntentForPackage(currentItem.appinfo.packageName);
                            if (launchIntentForPackage != null) {
                                launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                TransferSendAppFragment.this.startActivity(launchIntentForPackage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject params = new JSONObject();
                            params.put("docu_type", "App");
                            params.put("source", "Select");
                            AnalyticsTracker.trackJsonEvent("Preview", params);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The checkbox area toggles selection for this one app. Whether the app is
                // currently chosen is read from files, not isChecked, so the toggle matches what
                // the checkbox shows.
                AppViewHolder.getLayout(appViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            boolean wasSelected = TransferSendFragment.SendInfo.files.containsKey(currentItem.appinfo.publicSourceDir);
                            boolean selected = !wasSelected;
                            if (selected) {
                                AppViewHolder.getCheckBox(appViewHolder).setBackgroundResource(R.drawable.chkon22);
                            } else {
                                AppViewHolder.getCheckBox(appViewHolder).setBackgroundResource(R.drawable.chkoff22);
                            }
                            final String sourceDir = currentItem.appinfo.publicSourceDir;
                            // When the path is empty or the file is gone, the checkbox image still
                            // flips, but files and totalsize stay unchanged.
                            if (TextUtils.isEmpty(sourceDir)) {
                                // position is the one captured when this row was bound, so the
                                // title comes from the list as it was at that time.
                                LogUtil.log("apk not exist:" + RecyclerviewlistAdapter.this.items.get(position).titleName);
                            } else if (new File(sourceDir).exists()) {
                                final Long fileSize = Long.valueOf(new File(sourceDir).length());
                                // For example, if a 5000-byte apk is not in files, this click adds
                                // it and raises totalsize by 5000; the next click removes it and
                                // lowers totalsize by the file's length at that moment.
                                if (selected) {
                                    TransferSendFragment.SendInfo.files.put(sourceDir, new HashMap<String, String>() {
                                        {
                                            put("size", String.valueOf(fileSize));
                                            put("type", "4");
                                            put("title", RecyclerviewlistAdapter.this.items.get(position).titleName);
                                        }
                                    });
                                    TransferSendFragment.SendInfo.totalsize += fileSize.longValue();
                                } else {
                                    TransferSendFragment.SendInfo.files.remove(sourceDir);
                                    TransferSendFragment.SendInfo.totalsize -= fileSize.longValue();
                                }
                            } else {
                                LogUtil.log("apk not exist:" + RecyclerviewlistAdapter.this.items.get(position).titleName);
                            }
                            if (TransferSendAppFragment.this.mListener != null) {
                                TransferSendAppFragment.this.mListener.onSelected();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                AppViewHolder.getTitle(appViewHolder).setText(currentItem.titleName);
                AppViewHolder.getSize(appViewHolder).setVisibility(View.VISIBLE);
                AppViewHolder.getIcon(appViewHolder).setVisibility(View.VISIBLE);
                // Shows a formatted size of 0 when the path is empty or the file is missing.
                String sourceDir = currentItem.appinfo.publicSourceDir;
                Long fileSize = 0L;
                if (!TextUtils.isEmpty(sourceDir) && new File(sourceDir).exists()) {
                    fileSize = Long.valueOf(new File(sourceDir).length());
                }
                AppViewHolder.getSize(appViewHolder).setText(FileSizeFormatter.formatSize(fileSize.longValue()));
                try {
                    // ApplicationInfo.loadIcon resolves the drawable on this thread before Glide
                    // receives it. Any failure, including requireContext on a detached fragment,
                    // is printed and binding goes on.
                    loadIcon(TransferSendAppFragment.this.requireContext(), currentItem.appinfo.loadIcon(TransferSendAppFragment.this.requireActivity().getPackageManager()), TransferSendAppFragment.this.requireContext().getDrawable(R.drawable.app), AppViewHolder.getIcon(appViewHolder));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // The checkbox is drawn from files, so rows picked through select-all or a single
                // toggle both show as checked.
                if (TransferSendFragment.SendInfo.files.containsKey(currentItem.appinfo.publicSourceDir)) {
                    AppViewHolder.getCheckBox(appViewHolder).setBackgroundResource(R.drawable.chkon22);
                } else {
                    AppViewHolder.getCheckBox(appViewHolder).setBackgroundResource(R.drawable.chkoff22);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载App（异步）
     */
    public class LoadAppsTask extends BaseLoadTask {
        /**
         * Taken when the task is constructed, so the fragment must be attached at that point.
         * doInBackground uses this manager for labels but fetches its own for the app list.
         */
        public PackageManager pm = getContext().getPackageManager();

        public LoadAppsTask() {
            super();
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before the background work starts. The flag is set here so a
            // LoadData call made during the load does nothing.
            TransferSendAppFragment.this.appsLoading = true;
            TransferSendAppFragment.this.loading_panel.setVisibility(View.VISIBLE);
            TransferSendAppFragment.this.nofilepanle.setVisibility(View.GONE);
            TransferSendAppFragment.this.rotate.startNow();
        }

        @Override
        public void onPostExecute(Object object) {
            TransferSendAppFragment.this.rotate.cancel();
            TransferSendAppFragment.this.appsLoading = false;
            if (TransferSendAppFragment.this.appItems.size() <= 0) {
                TransferSendAppFragment.this.nofilepanle.setVisibility(View.VISIBLE);
            } else {
                TransferSendAppFragment.this.nofilepanle.setVisibility(View.GONE);
            }
            TransferSendAppFragment taskManagerTransferFragment = TransferSendAppFragment.this;
            taskManagerTransferFragment.adapter.setItemsWithHeader(taskManagerTransferFragment.appItems);
            TransferSendAppFragment.this.loading_panel.setVisibility(View.GONE);
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                PackageManager packageManager = getContext().getPackageManager();
                TransferSendAppFragment.this.installedApps = packageManager.getInstalledApplications(8192);
                ArrayList apps = new ArrayList();
                for (ApplicationInfo applicationInfo : (List<ApplicationInfo>) TransferSendAppFragment.this.installedApps) {
                    // skip system apps and apps without an apk path
                    if ((applicationInfo.flags & 1) == 0 && !TextUtils.isEmpty(applicationInfo.publicSourceDir)) {
                        AppItem appItem = new AppItem(applicationInfo);
                        appItem.titleName = String.valueOf(appItem.appinfo.loadLabel(this.pm));
                        apps.add(appItem);
                    }
                }
                // Sorting goes through compareTo, and so through compareByTitle on each label.
                Collections.sort(apps);
                TransferSendAppFragment.this.appItems = apps;
                // This flag is set only after the new list is in place, so a failed load can be
                // retried.
                TransferSendAppFragment.this.appsLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_transfer_send_app;
    }

    @Override
    public void initPermissionsView(View view) {

    }

    @Override
    public boolean hasPermissions() {
        if (Build.VERSION.SDK_INT >= 30) {
            return isQueryAllPackagesGranted();
        }
        return true;
    }

    /**
     * Counts as granted when either the QUERY_ALL_PACKAGES app op is allowed (MODE_ALLOWED is 0)
     * or the permission itself is granted (PERMISSION_GRANTED is 0). It returns false only when
     * both checks fail. The op name is read by name through reflection, and any error there, such
     * as a missing field, also gives false.
     */
    public final boolean isQueryAllPackagesGranted() {
        PackageManager packageManager = requireContext().getPackageManager();
        AppOpsManager appOpsManager = (AppOpsManager) requireContext().getSystemService(Context.APP_OPS_SERVICE);
        try {
            if (appOpsManager.unsafeCheckOpNoThrow((String) AppOpsManager.class.getDeclaredField("OPSTR_QUERY_ALL_PACKAGES").get(null), requireContext().getApplicationInfo().uid, requireContext().getPackageName()) != 0
                    && packageManager.checkPermission("android.permission.QUERY_ALL_PACKAGES", requireContext().getPackageName()) != 0) {
                return false;
            }
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }


    @Override
    public String[] getStoragePermissions() {
        // Reports the package-query permission for this tab in place of storage permissions.
        return new String[]{"android.permission.QUERY_ALL_PACKAGES"};
    }

    /**
     * 执行异步任务
     */
    @Override
    public void LoadData() {
        // Starts a load only when none is running and none has finished; a failed load leaves both
        // flags false, so the next call retries. THREAD_POOL_EXECUTOR lets the task run alongside
        // other AsyncTasks instead of queuing behind them.
        if (!this.appsLoading && !this.appsLoaded) {
            new LoadAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.recyclerviewlist = view.findViewById(R.id.recyclerviewlist);
        // Rows do not change the RecyclerView's own size, so it can skip re-measuring itself on
        // item changes.
        this.recyclerviewlist.setHasFixedSize(true);
        // The list is vertical and not reversed.
        this.recyclerviewlist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // LoadData runs before the adapter exists. This works because onPostExecute, the first
        // code that uses adapter, is posted to the main thread and cannot run until this method
        // returns. After an earlier successful load no task starts, and the new adapter receives
        // appItems, which already contains the header.
        LoadData();
        RecyclerviewlistAdapter recyclerviewlistAdapter = new RecyclerviewlistAdapter(this.appItems);
        this.adapter = recyclerviewlistAdapter;
        this.recyclerviewlist.setAdapter(recyclerviewlistAdapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the cache that the adapter constructor fetched; it is null if no view was ever
        // created.
        ImageCache cache = this.imageCache;
        if (cache != null) {
            cache.release();
        }
    }

    @Override
    public void onResume() {
        // The tab refreshes only when it is both user-visible and actually shown. It then notifies
        // the selection listener, re-runs the permission check and redraws. The login listener is
        // registered on every resume while attached to an activity.
        super.onResume();
        if (getActivity() != null) {
            if (getUserVisibleHint() && isVisible()) {
                SelectionListener selectionListener = this.mListener;
                if (selectionListener != null) {
                    selectionListener.onSelected();
                }
                checkPermissions();
                upadtaUI();
            }
            registerLoginListener();
        }
    }

    @Override
    public void clearSelection() {
        // Resets only the isChecked flags, which drive the header checkbox. App-row checkboxes are
        // drawn from SendInfo.files, which this method leaves as it is.
        Iterator<AppItem> it = this.appItems.iterator();
        while (it.hasNext()) {
            it.next().isChecked = false;
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void upadtaUI() {
        // adapter stays null until onCreateView runs, so a refresh before then is skipped.
        RecyclerView.Adapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }
}
