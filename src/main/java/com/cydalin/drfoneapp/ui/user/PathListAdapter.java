/*
 * RecyclerView adapter for the save paths stored in RecoverPathDatabase. The constructor reads the
 * stored paths and the current save path once, and wraps each path in a PathItem that records
 * whether its delete button is shown. A click makes that row's label the save path. A long click
 * on a row after the first two marks it for deletion. The delete button opens
 * SettingDeletePathDialog, and OK there removes the path from the database and from the list.
 * refreshItems rebuilds the rows from paths and keeps the current mark.
 */
package com.cydalin.drfoneapp.ui.user;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.room.RecoverPathDatabase;

import java.util.ArrayList;
import java.util.List;

import app.analytics.purchase.SensorsTracker;
import app.model.StampedRecord;

public class PathListAdapter extends RecyclerView.Adapter<PathListAdapter.PathViewHolder> {

    private final Context context;
    /**
     * Holds one PathItem per entry of paths, in the same order at construction, so a position
     * indexes both lists.
     */
    private final List<PathItem> items;
    /**
     * The path records read from the database in the constructor. onBindViewHolder takes each
     * row's contents from here by position.
     */
    private final List<StampedRecord> paths;
    /**
     * Label of the current save path. The row whose label equals it shows the check icon.
     */
    private String selectedPath;

    public PathListAdapter(Context context) {
        this.context = context;
        paths = RecoverPathDatabase.getOrCreate((Application) context.getApplicationContext()).getPaths();
        selectedPath = RecoverPathDatabase.getSavePath();
        items = new ArrayList<>();
        for (StampedRecord path : paths) {
            items.add(new PathItem(path, false));
        }
        // Reports the number of stored paths as an analytics property when the adapter is built.
        SensorsTracker.trackActionEvent("DisplaySetting", "count", "" + paths.size());
    }

    @Override
    public int getItemCount() {
        // The row count comes from items, while the row contents come from paths.
        return items.size();
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull PathViewHolder holder, int position) {
        StampedRecord path = paths.get(position);
        // A null record binds nothing, so a recycled holder keeps whatever it showed before.
        if (path == null) return;
        bindItemView(holder, path, position);
        bindClickListeners(holder, path, position);
    }

    @NonNull
    @Override
    public PathViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_path, parent, false);
        return new PathViewHolder(view);
    }

    @SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"})
    private void bindItemView(PathViewHolder holder, StampedRecord item, int position) {
        // The first two entries are built-in paths with fixed labels.
        int resId = 0x7f080199;
        if (position == 0) {
            holder.pathText.setText(context.getString(R.string.setting_wp_lable));
            resId = 0x7f08019a;
        } else if (position == 1) {
            holder.pathText.setText(context.getString(R.string.setting_wp_lable2));
        } else {
            holder.pathText.setText(item.label);
        }
        // The last row also hides its divider. With a single row, this check runs after the
        // position 0 branch, so the last-row background wins.
        if (position == items.size() - 1) {
            resId = 0x7f080198;
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.itemLayout.setBackground(context.getDrawable(resId));
        // The match is by label, so every row carrying the save path's label shows the check.
        if (selectedPath.equals(item.label)) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        // The delete button shows only for a marked row beyond the first two.
        if (items.get(position).selected && position > 1) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void bindClickListeners(PathViewHolder holder, StampedRecord item, int position) {
        // Built-in paths cannot be marked for deletion.
        if (position > 1) {
            // Listeners are set on every bind because holders are recycled across positions.
            // Clearing the long click stops a holder reused for a built-in row from keeping a
            // listener set for a later row.
            holder.itemLayout.setOnLongClickListener((v) -> onItemLongClick(position, v));
        } else {
            holder.itemLayout.setOnLongClickListener(null);
        }
        holder.itemLayout.setOnClickListener(v -> onItemClick(item, v));
        // This reads the visibility that bindItemView just set, so bindItemView must run first. A
        // hidden button keeps any earlier listener but cannot be clicked while it is GONE.
        if (holder.deleteButton.getVisibility() == View.VISIBLE) {
            holder.deleteButton.setOnClickListener(v -> onDeleteClick(holder, item, position, v));
        }
    }

    private boolean onItemLongClick(int position, View view) {
        // Only one row is marked at a time: every mark is cleared before the pressed row is
        // marked.
        for (PathItem item : items) {
            item.selected = false;
        }
        items.get(position).selected = true;
        notifyDataSetChanged();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    private void onItemClick(StampedRecord item, View view) {
        // The choice is written to RecoverPathDatabase immediately, and the full rebind moves the
        // check mark.
        selectedPath = item.label;
        RecoverPathDatabase.setSavePath(selectedPath);
        notifyDataSetChanged();
    }

    private void onDeleteClick(PathViewHolder holder, StampedRecord item, int position, View view) {
        showDeleteDialog(holder.deleteButton, item, position);
    }

    /**
     * Reloads the save path from the database, where a delete may have cleared it.
     */
    private void resetSelectedPath() {
        selectedPath = RecoverPathDatabase.getSavePath();
        notifyDataSetChanged();
    }

    private void onDeleteConfirmed(String deletePath, StampedRecord item, int position, AppCompatTextView view, CommonBaseDialog.DialogAction result) {
        if (result == CommonBaseDialog.DialogAction.OK) {
            // Deleting the current save path also clears the stored save path to an empty string.
            if (deletePath.equals(selectedPath)) {
                RecoverPathDatabase.setSavePath("");
            }
            RecoverPathDatabase.getOrCreate((Application) context.getApplicationContext()).removePath(item);
            // items drops the row at the position captured when that row was bound.
            items.remove(position);
            // The list is redrawn through resetSelectedPath only after a 300 ms delay posted on
            // the delete button.
            view.postDelayed(() -> resetSelectedPath(), 300);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showDeleteDialog(AppCompatTextView view, StampedRecord item, int position) {
        String path = item.label;
        // The lambda captures the label, record, position and button, so the dialog's later answer
        // can act on this row.
        SettingDeletePathDialog dialog = new SettingDeletePathDialog(context, path, (value) -> onDeleteConfirmed(path, item, position, view, value));
        dialog.show();
        // The event is logged when the dialog opens, whatever the user chooses afterwards.
        SensorsTracker.trackEvent("ClickDeletePath");
    }

    @SuppressLint("NotifyDataSetChanged")
    public synchronized void refreshItems() {
        // Rebuild the list while keeping the item marked for deletion.
        StampedRecord selectedItem = null;
        for (PathItem item : items) {
            if (item.selected) {
                selectedItem = item.path;
                break;
            }
        }
        items.clear();
        for (StampedRecord item : paths) {
            PathItem temp = new PathItem(item, false);
            // The mark is restored by label, so every record with the marked label is marked
            // again. If nothing was marked, every row starts unmarked.
            if (selectedItem != null && temp.path.label.equals(selectedItem.label)) {
                temp.selected = true;
            }
            items.add(temp);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches a row's views, looked up once for each inflated row.
     */
    protected static class PathViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout itemLayout;
        private final AppCompatTextView deleteButton;
        private final AppCompatImageView checkIcon;
        private final AppCompatTextView pathText;
        private final View divider;


        public PathViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layoutItem);
            divider = itemView.findViewById(R.id.vDivider);
            checkIcon = itemView.findViewById(R.id.imgCheck);
            deleteButton = itemView.findViewById(R.id.tvDelete);
            pathText = itemView.findViewById(R.id.tvPathName);
        }
    }

    /**
     * Pairs a path record with the flag that controls its delete button.
     */
    private static class PathItem {
        StampedRecord path;
        boolean selected;

        public PathItem(StampedRecord path, boolean selected) {
            this.path = path;
            this.selected = selected;
        }
    }
}
