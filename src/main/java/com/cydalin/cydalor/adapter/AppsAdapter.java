package com.cydalin.cydalor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.callback.ValueCallback;
import com.cydalin.common.util.ErrorReporter;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.y.AppInfo;
import com.cydalin.cydalor.y.ImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * Adapter for the list of apps with multi-selection support.
 * Shows a header, one row per app and a footer.
 */
public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept sorted in place by the constructor and setApps. Adapter positions are shifted by one
     * for the header, so apps[i] shows at position i + 1.
     */
    private List<AppInfo> apps;
    private final Context context;
    private final ValueCallback<Boolean> callback;

    /**
     * Handles UI state change (selected/unselected) for a specific app.
     *
     * @param holder The ViewHolder of the item being clicked.
     * @param appInfo The data model associated with the item.
     */
    private void toggleSelection(AppViewHolder holder, AppInfo appInfo) {
        // The model is flipped first and the view then follows the model, so the row and
        // AppInfo.checked never disagree after a click.
        appInfo.checked = !appInfo.checked;
        holder.checkBox.setSelected(appInfo.checked);

        if (appInfo.checked) {
            // A non-zero timestamp records when the app was selected. Deselecting resets it to 0,
            // so non-zero also means currently checked.
            appInfo.timestamp = System.currentTimeMillis();
        } else {
            appInfo.timestamp = 0;
        }

        // The callback is optional and receives the new checked state, not the running count.
        if (callback == null) return;
        callback.onValue(appInfo.checked);
    }

    /**
     * Click listener for the selection check box of an app row.
     */
    private void onItemClick(AppViewHolder holder, AppInfo appInfo, View v) {
        toggleSelection(holder, appInfo);
    }

    public AppsAdapter(Context context, List<AppInfo> apps, ValueCallback<Boolean> callback) {
        this.context = context;

        // Collections.sort reorders the caller's list itself, and AppInfo must be Comparable. A
        // null list is stored as is.
        if (apps != null) Collections.sort(apps);
        this.apps = apps;
        this.callback = callback;
    }

    /** Header ViewHolder implementation. 
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Footer ViewHolder implementation. 
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Standard ViewHolder for app icons, names, and selection checkboxes. */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView iconView;
        private final ImageView checkBox;

        public AppViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv);
            iconView = itemView.findViewById(R.id.iv);
            checkBox = itemView.findViewById(R.id.check_box);
        }
    }

    /** Creates different view holders based on the view type (Header, Item, Footer). */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These cases must match getItemViewType: 0 is the header, 1 is an app row, and any other
        // value inflates the footer.
        switch (viewType) {
            case 0: return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apps_header, parent, false));
            case 1: return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apps_modify, parent, false));
            default: return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apps_footer, parent, false));
        }
    }

    public int getAppCount() {
        return apps.size();
    }

    /** Returns total items including the header (1) and footer (1). */
    @Override
    public int getItemCount() {
        // With 3 apps this gives 5 positions: 0 header, 1 to 3 apps, 4 footer. With an empty list
        // it gives 2.
        return getAppCount() + 2;
    }

    /**
     * Determines the layout to use at a specific position.
     * @return 0 for Header, 1 for App Item, 2 for Footer.
     */
    @Override
    public int getItemViewType(int position) {
        int appCount = getAppCount();

        if (position < 1) return 0; // Header
        // The first position past the last app is the footer. With 3 apps that is position 4.
        if (position >= (appCount + 1)) return 2; // Footer
        return 1; // App Item
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setApps(List<AppInfo> filtered) {
        // A null argument keeps the current list but still refreshes every row.
        if (filtered != null) {
            this.apps = filtered;
            // Sorting happens after assignment, so the list passed in is reordered in place.
            Collections.sort(apps);
        }
        notifyDataSetChanged();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof AppViewHolder) {
                // Adjust ui position to account for the header
                int index = position - 1;
                // Positions past the list are left unbound.
                if (index >= apps.size()) return;

                AppViewHolder mHolder = (AppViewHolder) holder;
                // Position 1 maps to apps[0] because the header sits at position 0.
                AppInfo appInfo = apps.get(index);

                ImageLoader.loadLargeIcon(context, appInfo.icon, mHolder.iconView);
                mHolder.nameView.setText(appInfo.label);
                // Holders are recycled, so the selection and the click target are reset from this
                // item on every bind.
                mHolder.checkBox.setSelected(appInfo.checked);

                // Set click listener for the selection toggle
                mHolder.checkBox.setOnClickListener(v -> onItemClick(mHolder, appInfo, v));
            }
        } catch (Throwable throwable) {
            // Binding errors are reported, not rethrown, so a failing row may stay partly bound.
            ErrorReporter.reportError(throwable);
        }
    }
}
