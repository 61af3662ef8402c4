/*
 * Adapter that shows icons for the apps in AppsNotifyManager's list, keeping only those that are
 * checked and have a positive sortOrder, with one position drawn as selected. Clicking an icon
 * moves the highlight, redraws every row and passes the AppItem to the callback. The list is
 * filled once in the constructor through loadApps. Calling loadApps again refills the list but
 * does not notify the RecyclerView, so a caller that reloads also has to refresh the adapter.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.cydalor.R;

import app.callback.ResultCallback;
import app.util.ErrorLogger;
import com.cydalin.cydalor.AppsNotifyManager;
import app.model2.AppItem;
import app.notify.IconLoader;

import java.util.ArrayList;
import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {
    /**
     * Adapter position drawn with the selected background. It is not range-checked, and a value
     * outside the list simply highlights no row.
     */
    public int selectedPosition;
    public final List<AppItem> apps = new ArrayList<>();
    public final ResultCallback<AppItem> listener;

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final FrameLayout frame;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.frame_layout);
            icon = itemView.findViewById(R.id.iv_app_icon);
        }

        public static ImageView getIcon(AppViewHolder holder) {
            return holder.icon;
        }

        public static FrameLayout getFrame(AppViewHolder holder) {
            return holder.frame;
        }
    }

    public AppsAdapter(Context context, ResultCallback<AppItem> listener, int selectedPosition) {
        this.listener = listener;
        this.selectedPosition = selectedPosition;
        this.loadApps();
    }

    /**
     * A full refresh is used so the previously highlighted row is redrawn with the unselected
     * background.
     */
    private void onAppClicked(int position, AppItem app, View ignored) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
        if (this.listener != null) {
            this.listener.onResult(app);
        }
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation prefers the app-wide currentApp context and falls back to the parent's context
        // when currentApp is null.
        Context activity = AppModuleApplication.currentApp;
        if (activity == null) {
            activity = parent.getContext();
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.item_apps, parent, false);
        return new AppViewHolder(view);
    }

    /**
     * Only stores the value, without redrawing, so the caller has to notify the adapter for the
     * highlight to move.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }


    public AppItem getApp(int position) {
        try {
            // On any failure, such as an out-of-range position, the error is reported with a false
            // flag and the first app is returned instead.
            return apps.get(position);
        } catch (Throwable error) {
            ErrorLogger.report(error, false);
            return apps.get(0);
        }
    }

    public int findPosition(AppItem appItem) {
        try {
            // Matching uses AppItem.equals, and the result is -1 when the item is absent.
            return apps.indexOf(appItem);
        } catch (Throwable error) {
            ErrorLogger.logError(error);
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        AppItem app = apps.get(position);
        IconLoader.loadIcon32(AppModuleApplication.currentApp, app.icon, AppViewHolder.getIcon(holder));
        int bgRes = R.drawable.bg_apps_bar_unselect;
        // Only the row whose position equals selectedPosition gets the select background; all
        // others get the unselect one.
        int background = this.selectedPosition == position ? R.drawable.bg_apps_bar_select : bgRes;
        AppViewHolder.getFrame(holder).setBackgroundResource(background);
        // The lambda captures the position from bind time, so a click reports the position this
        // row had when it was last bound.
        AppViewHolder.getFrame(holder).setOnClickListener((view) -> onAppClicked(position, app, view));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public void loadApps() {
        this.apps.clear();
        for (AppItem app : AppsNotifyManager.instance.getAllApps()) {
            // Both conditions are required, so a checked app with sortOrder 0 is left out.
            if (app.checked && app.sortOrder > 0) {
                this.apps.add(app);
            }
        }

    }
}
