/*
 * Binds a list of parsed APK entries to rows that show icon, name, version, formatted size and an
 * installed or not-installed state. Each row's button gets a listener carrying the adapter, the
 * entry and its position. The list is held by reference, so the owner's list and the adapter's are
 * the same object; the row menu removes entries from it and reports back through the count
 * listener. The adapter also holds the two actions that menu invokes: logging a delete click and
 * handing an APK's source path to the root or fallback route.
 */
package d.z.h.apkmanager;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;

import lib.core.app.util.Analytics;
import app.clean.model.AppDetail;
import app.calendar.sync.provider.CacheClearer;
import daemon.connection.util.FileSizeFormatter;
import app.root.RequestDispatcher;
import app.boost.RootManager;

import java.util.List;

import mt.cydalin.baselibrary.utils.StringUtils;

public class ApkAdapter extends BaseAdapter {
    public final Application context;
    public final List<AppDetail> apks;
    /**
     * Called by the row menu after it deletes an entry, with that entry's parsed size.
     */
    public final OnCountChangedListener listener;

    public interface OnCountChangedListener {
        void onCountChanged(long size);
    }

    public ApkAdapter(Application context, List<AppDetail> apks, OnCountChangedListener listener) {
        this.context = context;
        this.apks = apks;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.apks.size();
    }

    @Override
    public Object getItem(int position) {
        return this.apks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppDetail apk = (AppDetail) getItem(position);
        ApkViewHolder holder;
        if (convertView == null) {
            holder = new ApkViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_apk_manager_list, parent, false);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.versionView = convertView.findViewById(R.id.tv_version);
            holder.sizeView = convertView.findViewById(R.id.tv_size);
            holder.stateView = convertView.findViewById(R.id.tv_state);
            holder.button = convertView.findViewById(R.id.button);
            convertView.setTag(holder);
        } else {
            holder = (ApkViewHolder) convertView.getTag();
        }
        holder.icon.setImageDrawable(apk.getIcon());
        holder.nameView.setText(apk.getAppName());
        holder.versionView.setText(apk.getVersionName());
        // A getSize() that does not parse as a long is shown as 0, as the row menu counts it.
        holder.sizeView.setText(FileSizeFormatter.format(StringUtils.toLong(apk.getSize())));
        // A true getRemovable() is labelled installed in blue; false is labelled not installed in
        // gray.
        if (apk.getRemovable()) {
            holder.stateView.setTextColor(this.context.getResources().getColor(R.color.common_blue_main));
            holder.stateView.setText(this.context.getResources().getString(R.string.clean_detail_apk_installed));
        } else {
            holder.stateView.setTextColor(this.context.getResources().getColor(R.color.common_tv_gray));
            holder.stateView.setText(this.context.getResources().getString(R.string.clean_detail_apk_not_installed));
        }
        // A new listener is attached on every bind, so a recycled row's button points at its
        // current entry and position rather than the ones it showed before.
        holder.button.setOnClickListener(new MoreClickListener(this, apk, position));
        return convertView;
    }

    /**
     * Records the delete action in two analytics channels.
     */
    public final void trackDeleteClick() {
        Analytics.getInstance().logEvent("AppManager", "apk_button_delete_click");
        Analytics.countEvent(this.context, "app_manager", "btn_apk_delete_click_count", "btn_apk_delete_click_count");
    }

    /**
     * Builds a fresh dispatcher and CacheClearer on each call. The root branch runs only when an
     * su binary is detected and clearFile returns 0 for the source path; no su, or a nonzero
     * result, passes the same path to installFile.
     */
    public final void uninstallApk(AppDetail apk) {
        RequestDispatcher requestDispatcher = new RequestDispatcher(this.context);
        CacheClearer apkMover = new CacheClearer(this.context, requestDispatcher);
        // Use the root route when available; otherwise fall back.
        if (RootManager.isSuExists() && apkMover.clearFile(apk.getSourceDir(), 0) == 0) {
            System.out.println();
        } else {
            apkMover.installFile(apk.getSourceDir());
        }
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public static class ApkViewHolder {
        public View button;
        public ImageView icon;
        public TextView nameView;
        public TextView sizeView;
        public TextView stateView;
        public TextView versionView;
    }
}
