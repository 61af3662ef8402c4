/*
 * List adapter for apps that can be moved between phone storage and the SD card. Each row shows
 * icon, name, size and current location, and its action view opens a popup whose menu resource
 * depends on that location. Choosing the move item starts a MoveTask, which asks the shared
 * CacheClearer to move the package in the background. A result of 0 logs the direction and removes
 * the entry; in every case the adapter then refreshes. The list is held by reference, so removals
 * also show in the caller's list.
 */
package d.z.h.apkmanager;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import lib.core.app.util.Analytics;
import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.calendar.sync.provider.CacheClearer;
import daemon.connection.util.FileSizeFormatter;
import app.root.RequestDispatcher;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MoveAdapter extends BaseAdapter {
    public final Application context;
    public final List<AppDetail> apkList;
    /**
     * Built once in the constructor and shared by all move tasks.
     */
    public final CacheClearer apkMover;
    /**
     * Holds only the most recently started task; starting another replaces the reference without
     * cancelling the earlier one.
     */
    public MoveTask moveTask;

    public class MoveTask extends AsyncTask<Void, Void, Integer> {
        public final AppDetail apk;

        public MoveTask(AppDetail apk) {
            this.apk = apk;
        }

        @Override
        public Integer doInBackground(Void... params) {
            StringBuilder sb = new StringBuilder();
            sb.append("getPathType===");
            sb.append(this.apk.getPermission());
            Log.i("llc", sb.toString());
            // The returned state is the result that onPostExecute acts on.
            int state = MoveAdapter.this.apkMover.moveFile(this.apk.getPackageName());
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Mvoe 状态：");
            sb2.append(state);
            Log.i("llc", sb2.toString());
            return Integer.valueOf(state);
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            StringBuilder sb = new StringBuilder();
            sb.append("getPathType===");
            sb.append(this.apk.getPermission());
            Log.i("llc", sb.toString());
            // Only state 0 removes the entry; any other value leaves it in place, though the list
            // is still refreshed. An entry located on the SD card logs a move to the phone; any
            // other location logs a move to the SD card.
            if (result.intValue() == 0) {
                if (this.apk.getPermission() == AppDetail.PermissionKind.SDCARD) {
                    Analytics.getInstance().logEvent("AppManager", "steward_to_phone");
                } else {
                    Analytics.getInstance().logEvent("AppManager", "steward_to_sdcard");
                }
                // Removed by object, not by position, so the right entry goes even if rows shifted
                // while the task ran.
                MoveAdapter.this.apkList.remove(this.apk);
            }
            MoveAdapter.this.notifyDataSetChanged();
        }
    }

    public static class MoveViewHolder {
        public View actionView;
        public ImageView icon;
        public TextView nameView;
        public TextView sizeView;
        public TextView stateView;

        public MoveViewHolder() {
        }
    }

    /**
     * menuId selects the menu resource. Only the item with the move id is acted on, so both
     * location menus share this handler.
     */
    public class MoveClickListener implements View.OnClickListener {
        public final AppDetail apk;
        public final int menuId;

        public MoveClickListener(int menuId, AppDetail apk) {
            this.menuId = menuId;
            this.apk = apk;
        }

        @Override
        public void onClick(View v) {
            PopupMenu popupMenu = new PopupMenu(MoveAdapter.this.context, v);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.move) {
                        // A new task is made per click, because an AsyncTask instance can run only
                        // once.
                        MoveAdapter.this.moveTask = new MoveTask(MoveClickListener.this.apk);
                        MoveAdapter.this.moveTask.execute(new Void[0]);
                    }
                    return true;
                }
            });
            popupMenu.inflate(this.menuId);
            popupMenu.show();
        }
    }

    /**
     * Orders by install time, newest first. For times 100 and 200, compare(100, 200) returns a
     * positive value, so 200 is placed ahead.
     */
    public static class ApkSizeComparator implements Comparator<AppDetail> {
        @Override
        public int compare(AppDetail lhs, AppDetail rhs) {
            return Long.compare(rhs.getInstallTime(), lhs.getInstallTime());
        }
    }

    public MoveAdapter(Application context, List<AppDetail> apkList) {
        this.context = context;
        this.apkList = apkList;
        this.apkMover = new CacheClearer(context, new RequestDispatcher(context));
    }

    @Override
    public int getCount() {
        return this.apkList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.apkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppDetail apk = this.apkList.get(position);
        MoveViewHolder holder;
        // A recycled view with no holder tag is inflated anew, the same as a null one, with a null
        // parent.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_apk_move_list, null);
            holder = new MoveViewHolder();
            holder.icon = convertView.findViewById(R.id.icon);
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.sizeView = convertView.findViewById(R.id.tv_size);
            holder.stateView = convertView.findViewById(R.id.tv_state);
            holder.actionView = convertView.findViewById(R.id.action);
            convertView.setTag(holder);
        } else {
            holder = (MoveViewHolder) convertView.getTag();
        }
        // It is set on every bind so a reused row always shows its size.
        holder.sizeView.setVisibility(View.VISIBLE);
        // The icon is looked up by package name on each bind rather than taken from the entry.
        holder.icon.setImageDrawable(AppManager.getInstance(GlobalApp.getContext()).getAppIcon(apk.getPackageName()));
        holder.nameView.setText(apk.getAppName());
        String size = apk.getSize();
        // Null, empty, or the literal text "null" counts as zero. Any other text that is not a
        // whole number makes Long.parseLong throw NumberFormatException.
        if (size == null || size.equals("") || size.equals("null")) {
            size = "0";
        }
        holder.sizeView.setText(FileSizeFormatter.format(Long.parseLong(size)));
        // The location decides the label, its color and which move menu the action opens.
        if (apk.getPermission() == AppDetail.PermissionKind.SDCARD) {
            holder.stateView.setText(R.string.move_apps_tip_sdcard);
            holder.stateView.setTextColor(this.context.getResources().getColor(R.color.common_tv_black));
            holder.actionView.setOnClickListener(new MoveClickListener(R.menu.menu_moreoverflow_move_apk_to_phone, apk));
        } else {
            holder.stateView.setText(R.string.move_apps_tip_phone);
            holder.stateView.setTextColor(this.context.getResources().getColor(R.color.common_blue_main));
            holder.actionView.setOnClickListener(new MoveClickListener(R.menu.menu_moreoverflow_move_apk_to_sdcard, apk));
        }
        return convertView;
    }

    /**
     * Sorts the shared list in place with the comparator above. It does not notify the adapter, so
     * a redraw needs notifyDataSetChanged.
     */
    public void sortApks() {
        Collections.sort(this.apkList, new ApkSizeComparator());
    }
}
