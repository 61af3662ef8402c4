/*
 * Backs a list of installed apps where tapping a row locks or unlocks that app. The constructor
 * and setItems feed reload, which sorts apps by name and moves those named in the bundled
 * app_lock.txt asset to the top; getView then draws each row with a lock or note badge and a click
 * handler. A click passes through toggleLock, which flips the app's pinned flag and records or
 * removes its package id in the apps preferences. It does this through one editor held for the
 * adapter's life, and save applies that editor and asks AppsLockService to refresh. Without
 * usage-stats access on API 22 and above, a click opens an activity dialog instead.
 */
package app.lock;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.appslock.AppsLockAddActivity;
import com.cydalin.mobilego.appslock.AppsLockService;

import app.clean.model.AppDetail;
import app.boost.LogUtil;
import app.boost.AppManager;
import lib.core.app.util.Analytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AppLockAdapter extends BaseAdapter {

    public class ViewHolder {
        public RelativeLayout layout;
        public ImageView icon;
        public TextView name;
        public ImageView lockIcon;
    }

    /**
     * Weak so the adapter does not keep the activity alive; it is only read to show a dialog when
     * usage-stats access is missing.
     */
    public final WeakReference<AppsLockAddActivity> activityRef;
    /**
     * Row data in display order; reload appends to it, and only setItems clears it first.
     */
    public final List<AppDetail> items = new ArrayList<AppDetail>();
    public final Context context;
    public final Editor prefsEditor;
    public final app.clean.AppManager iconSource = app.clean.AppManager.getInstance(GlobalApp.getContext());
    /**
     * Orders by app name with String.compareTo, so the order is case-sensitive and uppercase
     * letters sort before lowercase ones.
     */
    public Comparator<AppDetail> nameComparator = new Comparator<AppDetail>() {
        @Override
        public int compare(AppDetail lhs, AppDetail rhs) {
            return lhs.getAppName().compareTo(rhs.getAppName());
        }
    };

    public AppLockAdapter(Context context, List<AppDetail> items) {
        this.context = context;
        // The cast requires the context to be an AppsLockAddActivity; any other context throws
        // ClassCastException here.
        this.activityRef = new WeakReference<AppsLockAddActivity>((AppsLockAddActivity) context);
        reload(items);
        // One editor for the adapter's life: updatePrefs queues changes on it and save applies
        // them.
        prefsEditor = AppLockPrefs.getAppsPrefs(context).edit();
    }

    /**
     * Appends rather than replaces, so repeated direct calls add duplicate rows; setItems clears
     * first. The list is copied but not its AppDetail objects, so notified is set on the caller's
     * items. Example: sorted Alpha, Beta, Gamma with only Gamma's package in the asset gives
     * Gamma, Alpha, Beta.
     */
    public void reload(List<AppDetail> items) {
        List<AppDetail> list = new ArrayList<>();
        list.addAll(items);
        Collections.sort(list, nameComparator);
        try {
            InputStream inputStream = context.getResources().getAssets().open("app_lock.txt");
            String data = readStream(inputStream);
            // Apps listed in the bundled asset are flagged and placed first
            Iterator<AppDetail> iterator = list.iterator();
            while (iterator.hasNext()) {
                AppDetail item = iterator.next();
                // A plain substring test on the whole file text, so a package name that appears
                // inside any longer text in the asset also matches.
                if (data.contains(item.getPackageName())) {
                    item.notified = true;
                    this.items.add(item);
                    iterator.remove();
                }
            }
        } catch (IOException e) {
            // If the asset can't be opened, no app is flagged and all apps still follow below in
            // name order.
            e.printStackTrace();
        }
        // Apps not taken from the asset follow, still in name order.
        this.items.addAll(list);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppDetail app = (AppDetail) getItem(position);
        ViewHolder holder;
        // A recycled view without a tag is inflated anew, so every view used below carries a
        // ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appslock_main, parent, false);
            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.rl_item_appslock);
            holder.icon = convertView.findViewById(R.id.iv_item_applock_icon);
            holder.name = convertView.findViewById(R.id.tv_item_applock_name);
            holder.lockIcon = convertView.findViewById(R.id.iv_item_applock_locked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // pinned takes precedence, so a locked app that is also listed in the asset shows the lock
        // badge, not the note.
        if (app.pinned) {
            holder.lockIcon.setImageResource(R.drawable.ic_appslock_locked);
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else if (app.notified) {
            holder.lockIcon.setImageResource(R.drawable.ic_appslock_note);
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
        // The listener is set again on each bind so it captures the app now shown in this recycled
        // row.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 22 no permission is checked; otherwise, without usage-stats access,
                // the activity's dialog is shown instead of toggling.
                if (Build.VERSION.SDK_INT < 22 || AppManager.hasUsageStatsPermission(context)) {
                    // An app without a package name is ignored silently.
                    if (app.hasPackageName()) {
                        Analytics.reportValue(context, "AppLock", "AppLock_app_name", app.getAppName());
                        LogUtil.logWarning("Event_AppLock", "AL_LockAppName", app.getAppName());
                        toggleLock(app);
                        notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                activityRef.get().showDialog(2);
            }
        });
        holder.icon.setImageDrawable(iconSource.getAppIcon(app.getPackageName()));
        holder.name.setText(app.getAppName());
        return convertView;
    }

    /**
     * Reads in 1024-byte chunks; on an IOException it returns what was read so far and leaves the
     * input open. toString decodes with the platform default charset.
     */
    public final String readStream(InputStream is) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int len;
        try {
            while ((len = is.read(buff)) != -1) {
                bo.write(buff, 0, len);
            }
            bo.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String content = bo.toString();
        return content;
    }

    /**
     * Only applies what updatePrefs queued on the shared editor; toggleLock calls it after each
     * change.
     */
    public void save() {
        AppLockPrefs.applyEditor(prefsEditor);
        AppsLockService.refreshLockedApps(GlobalApp.getContext());
    }

    public void setItems(List<AppDetail> items) {
        this.items.clear();
        reload(items);
    }

    /**
     * Adding stores the key as true and removing deletes it, since locked apps are read as the set
     * of keys present (see AppLockPrefs.getLockedApps). Changes stay queued until save.
     */
    public void updatePrefs(boolean add, String... ids) {
        for (String id : ids) {
            if (add) {
                prefsEditor.putBoolean(id, true);
            } else {
                prefsEditor.remove(id);
            }
        }
    }

    /**
     * Example: an unpinned app becomes pinned and its package id is stored; a second tap removes
     * it. Apps without a package name keep their state, but the list is still redrawn.
     */
    public void toggleLock(AppDetail app) {
        if (app.hasPackageName()) {
            app.pinned = !app.pinned;
            updatePrefs(app.pinned, app.getPackageId());
            save();
        }
        notifyDataSetChanged();
    }
}
