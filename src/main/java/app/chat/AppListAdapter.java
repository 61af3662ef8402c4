/*
 * Adapter for a RecyclerView that lists apps between one fixed header row and one fixed footer
 * row, where each app row shows an icon, a label and a selectable check image. setApps builds a
 * per-package AppSelection map from each item's checked flag and sortOrder. Binding reads the
 * selection from that map rather than from the AppItem, and tapping the check image flips the map
 * entry and reports the new state to the optional callback. Rows whose item reports isExpired are
 * blanked and handed to an ad slot instead. getSelectionMap exposes the live map so callers can
 * read the user's choices.
 */
package app.chat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.cydalin.cydalor.R;

import app.nativead.AdSlot;
import app.callback.ResultCallback;
import app.util.ErrorLogger;
import app.model2.AppItem;
import app.notify.IconLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One header row, so every app row sits one position after its list index in getItemViewType
     * and onBindViewHolder.
     */
    public final int headerCount = 1;
    public final int footerCount = 1;
    public final Context context;
    public List<AppItem> apps;
    @Nullable
    public final ResultCallback<Boolean> selectionListener;
    /**
     * Keyed by package name. Items without appInfo get no entry, and when two items share a
     * package name the later item's state wins. The map is cleared and rebuilt on every setApps.
     */
    public final Map<String, AppSelection> appsByPackage;

    public AppListAdapter(Context context, List<AppItem> data, @Nullable ResultCallback<Boolean> listener) {
        this.context = context;
        // Must exist before setApps runs, since setApps clears and fills it.
        this.appsByPackage = new HashMap<>();
        this.setApps(data);
        this.selectionListener = listener;
    }

    public Map<String, AppSelection> getSelectionMap() {
        return this.appsByPackage;
    }

    public int getAppCount() {
        return this.apps.size();
    }

    @Override
    public int getItemCount() {
        // Example: 5 apps give 7 positions, with the header at 0, apps at 1 to 5 and the footer at
        // 6.
        return this.getAppCount() + this.headerCount + this.footerCount;
    }

    // 0: header, 1: app row, 2: footer
    @Override
    public int getItemViewType(int position) {
        int appCount = this.getAppCount();
        int type;
        // With 5 apps, position 0 is the header, 1 to 5 are app rows and 6 or more is the footer.
        // An empty list gives the header at 0 and the footer at 1.
        if (position < this.headerCount) {
            type = 0;
        } else if (position >= appCount + this.headerCount) {
            type = 2;
        } else {
            type = 1;
        }

        return type;
    }

    public void updateApps(List<AppItem> list) {
        this.setApps(list);
        // Full refresh, because setApps replaces both the list and every selection entry.
        this.notifyDataSetChanged();
    }

    public final void setApps(List<AppItem> list) {
        // Null is treated as an empty list, so getAppCount and the loop below never see null.
        if (list == null) {
            list = new ArrayList<>();
        }

        this.apps = list;
        this.appsByPackage.clear();

        for (AppItem app : this.apps) {
            ApplicationInfo pi = app.appInfo;
            if (pi != null) {
                // sortOrder seeds selectedTime, which AppSelection drops to 0 when the item is
                // unchecked.
                this.appsByPackage.put(pi.packageName, new AppSelection(app.checked, app.sortOrder));
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        try {
            if (holder instanceof AppItemHolder) {
                // Strips the header offset, so adapter position 1 maps to apps index 0.
                int index = i - this.headerCount;
                if (index >= this.apps.size()) {
                    return;
                }

                AppItemHolder vh = (AppItemHolder) holder;

                AppItem cur = this.apps.get(index);
                // Expired items reuse the row for an ad. The app views are cleared and the click
                // handler is detached so the recycled row keeps no earlier state.
                if (cur.isExpired()) {
                    AppItemHolder.getLabel(vh).setText("");
                    AppItemHolder.getIcon(vh).setImageDrawable(null);
                    AppItemHolder.getCheckBox(vh).setSelected(false);
                    AppItemHolder.getCheckBox(vh).setOnClickListener(null);
                    AdSlot.MsgOtherApps.bindAd(AppItemHolder.getAdView(vh), index);
                } else {
                    // Holders are recycled between ad rows and app rows, so the ad view is hidden
                    // explicitly here.
                    AppItemHolder.getAdView(vh).setVisibility(View.GONE);

                    IconLoader.loadIcon48(this.context, cur.icon, AppItemHolder.getIcon(vh));
                    AppItemHolder.getLabel(vh).setText(cur.label);

                    if (cur.appInfo != null) {
                        // Selection comes from the map and not from cur.checked, so toggles
                        // survive rebinding while the AppItem itself stays unchanged.
                        AppSelection state = this.appsByPackage.get(cur.appInfo.packageName);
                        if (state != null) {
                            AppItemHolder.getCheckBox(vh).setSelected(state.selected);
                            // The lambda captures this row's AppSelection, so a click mutates that
                            // map entry directly.
                            AppItemHolder.getCheckBox(vh).setOnClickListener((v) -> {
                                onItemClick(vh, state, v);
                            });

                            // Returning here skips the reset below, which applies only when no map
                            // entry exists.
                            return;
                        }
                    }

                    AppItemHolder.getCheckBox(vh).setSelected(false);
                    AppItemHolder.getCheckBox(vh).setOnClickListener(null);
                }
            }
        } catch (Throwable error) {
            ErrorLogger.logError(error);
        }

    }

    private void onItemClick(AppItemHolder vh, AppSelection state, View v) {
        toggleSelection(vh, state);
    }

    /**
     * Flips the state, mirrors it on the check image and stamps the time: the current milliseconds
     * when selected, 0 when cleared. The callback then receives only the new boolean.
     */
    public final void toggleSelection(AppItemHolder vh, AppSelection state) {
        state.selected = !state.selected;
        AppItemHolder.getCheckBox(vh).setSelected(state.selected);
        if (state.selected) {
            state.selectedTime = System.currentTimeMillis();
        } else {
            state.selectedTime = 0L;
        }

        if (this.selectionListener == null) {
            return;
        }

        this.selectionListener.onResult(state.selected);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The cases match getItemViewType; any type other than 0 or 1 gets the footer layout.
        switch (viewType) {
            case 0:
                holder = new HeaderHolder(LayoutInflater.from(this.context).inflate(R.layout.item_apps_header, parent, false));
                break;
            case 1:
                holder = new AppItemHolder(LayoutInflater.from(this.context).inflate(R.layout.item_apps_modify, parent, false));
                break;
            default:
                holder = new FooterHolder(LayoutInflater.from(this.context).inflate(R.layout.item_apps_footer, parent, false));
                break;
        }

        return holder;
    }

    /**
     * Mutable per-package selection. selectedTime is kept only when the item is selected, e.g.
     * (false, 3) stores 0 and (true, 3) stores 3.
     */
    public static class AppSelection {
        public boolean selected;
        public long selectedTime;

        public AppSelection(boolean selected, long selectedTime) {
            this.selected = selected;
            long time = 0L;
            if (selected) {
                time = selectedTime;
            }

            this.selectedTime = time;
        }
    }

    public static class HeaderHolder  extends RecyclerView.ViewHolder {

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class FooterHolder  extends RecyclerView.ViewHolder {

        public FooterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class AppItemHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final ImageView icon;
        public final ImageView checkBox;
        public final NativeAdView adView;

        public AppItemHolder(@NonNull View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.tv);
            this.icon = itemView.findViewById(R.id.iv);
            this.checkBox = itemView.findViewById(R.id.check_box);
            this.adView = itemView.findViewById(R.id.native_ad_view);
        }

        public static NativeAdView getAdView(AppItemHolder vh) {
            return vh.adView;
        }

        public static ImageView getIcon(AppItemHolder vh) {
            return vh.icon;
        }

        public static TextView getLabel(AppItemHolder vh) {
            return vh.label;
        }

        public static ImageView getCheckBox(AppItemHolder vh) {
            return vh.checkBox;
        }
    }
}
