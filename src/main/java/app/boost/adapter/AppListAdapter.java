/*
 * Binds a list of AppDetail entries to rows of item_installed_app. Each row shows the icon, name
 * and version, a formatted size, and a check box drawn from the entry's ignored flag. Tapping a
 * row flips that flag and the box together. The exception is a system app when no su binary is
 * found: then the hosting Activity's dialog 4 is shown instead. The sort methods reorder the
 * shared list in place, and as with any BaseAdapter, rows redraw only after the adapter is
 * notified of the change.
 */
package app.boost.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.boost.RootManager;

import static app.boost.AppManager.isSystemApp;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppListAdapter extends BaseAdapter {

    public final Context context;
    /**
     * The caller's list itself is kept, not a copy, so sorting and flag changes made here are seen
     * by whoever holds it.
     */
    public List<AppDetail> apps;

    /**
     * context must be an Activity whenever a system-app row can be tapped without su, because the
     * click handler casts it to show the dialog.
     */
    public AppListAdapter(Context context, List<AppDetail> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppDetail app = apps.get(position);
        AppViewHolder holder;
        // A recycled row carries its AppViewHolder as its tag, so the view lookups are skipped; a
        // row without a tag is inflated fresh.
        if (convertView != null && convertView.getTag() != null) {
            holder = (AppViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_installed_app, parent, false);
            holder = new AppViewHolder();
            holder.icon = convertView.findViewById(R.id.app_icon);
            holder.name = convertView.findViewById(R.id.app_name);
            holder.version = convertView.findViewById(R.id.app_ver);
            holder.size = convertView.findViewById(R.id.app_size);
            holder.check = convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        }
        // Every field, including the check box, is rewritten on each bind because a recycled row
        // may have shown another app before.
        holder.icon.setImageDrawable(AppManager.getInstance(GlobalApp.getContext()).getAppIcon(app.getPackageName()));
        holder.name.setText(app.getAppName());
        holder.version.setText(app.getVersionName());
        final DecimalFormat df = new DecimalFormat("#.0");
        String appSize = "0B";
        // Size is a byte count held as a string, and a null size shows "0B". For example, 1572864
        // is 1.5 MB and prints "1.5MB". 2048 is under 1 MB, so it falls to 2 KB and prints "2KB".
        // 500 stays "500B". The "#.0" pattern only sees values of 1 or more.
        if (app.getSize() != null) {
            long size = Long.parseLong(app.getSize());
            double ms = ((double) size) / 1024d / 1024d;
            if (ms >= 1) {
                appSize = df.format(ms) + "MB";
            } else {
                long ks = size / 1024L;
                if (ks >= 1) {
                    appSize = ks + "KB";
                } else {
                    appSize = size + "B";
                }
            }
        }
        holder.size.setText(appSize);
        holder.check.setChecked(app.isIgnored());
        final AppViewHolder clickHolder = holder;
        // Setting a listener replaces the one left from the row's earlier position, so a recycled
        // row acts on its current entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, and the entry is read from the list again at
                // tap time.
                String packageName = AppListAdapter.this.apps.get(position).getPackageId();
                PackageManager pm = GlobalApp.getContext().getPackageManager();
                PackageInfo pi = null;
                try {
                    // An unknown package throws NameNotFoundException; pi then stays null and the
                    // tap changes nothing.
                    pi = pm.getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (null == pi) {
                    return;
                }
                // 系统应用在没有 su 时弹出对话框，不切换勾选状态
                if (isSystemApp(pi.applicationInfo.flags)
                        && !RootManager.isSuExists()) {
                    ((Activity) AppListAdapter.this.context).showDialog(4);
                } else {
                    // Toggles the box and flips the item's selected (ignored) flag in the same step,
                    // the flag the box is drawn from and the uninstall pages read.
                    clickHolder.check.toggle();
                    boolean isChecked = AppListAdapter.this.apps.get(position).isIgnored();
                    String temp = "--- " + position + " : " + (!isChecked);
                    AppListAdapter.this.apps.get(position).setIgnored(!isChecked);
                }
            }
        });
        return convertView;
    }

    /**
     * All three sorts reorder the shared list in place.
     */
    public void sortByName() {
        Collections.sort(this.apps, new NameComparator());
    }

    public void sortBySize() {
        Collections.sort(this.apps, new SizeComparator());
    }

    public void sortByTime() {
        Collections.sort(this.apps, new TimeComparator());
    }

    public class NameComparator implements Comparator<AppDetail> {
        @Override
        public int compare(AppDetail lhs, AppDetail rhs) {
            // Uses case-sensitive String ordering by char value, so "Zoo" sorts before "apple".
            return lhs.getAppName().compareTo(rhs.getAppName());
        }
    }

    public class SizeComparator implements Comparator<AppDetail> {
        @Override
        public int compare(AppDetail lhs, AppDetail rhs) {
            // Both sizes are parsed as decimal longs, so this needs non-null numeric size strings;
            // the smallest sorts first.
            return Long.valueOf(lhs.getSize()).compareTo(
                    Long.valueOf(rhs.getSize()));
        }
    }

    public class TimeComparator implements Comparator<AppDetail> {
        @Override
        public int compare(AppDetail lhs, AppDetail rhs) {
            // The arguments are swapped so the larger install time, the newest install, sorts
            // first.
            return Long.valueOf(rhs.getInstallTime()).compareTo(Long.valueOf(lhs.getInstallTime()));
        }
    }

    /**
     * Holds one row's child views; it is stored as the row's tag for reuse.
     */
    public class AppViewHolder {
        public ImageView icon;
        public CheckBox check;
        public TextView name;
        public TextView version;
        public TextView size;
    }

}
