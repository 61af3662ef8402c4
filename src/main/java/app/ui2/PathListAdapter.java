/*
 * Lists stored recovery paths, lets the user pick one as the current path and delete custom ones.
 * Records are loaded once from RecoverPathDatabase into paths, and a parallel items list holds a
 * long-press flag for each row; selectedPath mirrors the label stored through
 * RecoverPathDatabase.s and g. The first two rows show fixed localized titles and cannot be
 * long-pressed; on later rows a long press reveals a delete button, which opens a confirmation
 * dialog whose OK removes the record and rebinds the list.
 */
package app.ui2;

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
import com.cydalin.drfoneapp.ui.user.SettingDeletePathDialog;

import app.analytics.purchase.SensorsTracker;
import app.model.StampedRecord;

import java.util.ArrayList;
import java.util.List;

public class PathListAdapter extends RecyclerView.Adapter<PathListAdapter.PathViewHolder> {
    public final Context context;
    /**
     * Records as loaded from the database, or an empty list when no database instance exists;
     * onBindViewHolder reads row data from here by position.
     */
    public final List<StampedRecord> paths;
    /**
     * One entry per record, in the same order as paths, so their positions line up; getItemCount
     * counts this list.
     */
    public final List<PathItem> items;
    /**
     * Label of the chosen path, compared with each row's label in bindItem and reset by
     * onDeleteConfirmed when that path is deleted.
     */
    public String selectedPath;

    /**
     * Pairs a record with its long-press flag; onItemLongClick leaves exactly one item flagged,
     * and the flag controls the delete button's visibility.
     */
    public static class PathItem {
        public StampedRecord path;
        public boolean selected;

        public PathItem(StampedRecord path, boolean selected) {
            this.path = path;
            this.selected = selected;
        }
    }

    public PathListAdapter(Context context) {
        this.context = context;

        /** Load data from database */
        RecoverPathDatabase db = RecoverPathDatabase.o();
        if (db != null) {
            paths = db.f();
        } else {
            paths = new ArrayList<>();
        }

        // The stored choice is read here once and again in refreshSelection; bindItem calls equals
        // on it for every row.
        selectedPath = RecoverPathDatabase.g();
        items = new ArrayList<>();
        for (StampedRecord path : paths) {
            items.add(new PathItem(path, false));
        }

        /** Track the count of paths */
        SensorsTracker.trackActionEvent(
                "DisplaySetting",
                "count",
                paths.size() + ""
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears every flag before setting the pressed one, so only one delete button shows at a time;
     * returning true consumes the long press so the row's click listener does not also fire.
     */
    private boolean onItemLongClick(int position, View view) {
        for (PathItem item : items) {
            item.selected = false;
        }

        items.get(position).selected = true;
        // A full rebind is needed because the row flagged before must also hide its button.
        notifyDataSetChanged();
        return true;
    }

    private void onPathClick(StampedRecord path, View view) {
        // The choice is persisted at once, and every row is rebound so the check icon moves from
        // the old row to the new one.
        selectedPath = path.label;
        RecoverPathDatabase.s(selectedPath);
        notifyDataSetChanged();
    }

    private void onDeleteClick(PathViewHolder holder, StampedRecord path, int position, View view) {
        // The button is passed along only as the view on which the delayed refresh is posted after
        // a deletion.
        AppCompatTextView button = PathViewHolder.getDeleteButton(holder);
        showDeleteDialog(button, path, position);
    }

    private void refreshSelection() {
        // Re-reads the stored label because onDeleteConfirmed may have reset it.
        selectedPath = RecoverPathDatabase.g();
        notifyDataSetChanged();
    }

    /**
     * Runs from the delete dialog's callback; any result other than OK leaves the list and the
     * database unchanged.
     */
    private void onDeleteConfirmed(String label, StampedRecord path, int position, AppCompatTextView button, CommonBaseDialog.DialogResult result) {
        if (result == CommonBaseDialog.DialogResult.OK) {
            // Deleting the chosen path clears the stored choice, so no row keeps the check icon.
            if (label.equals(selectedPath)) {
                RecoverPathDatabase.s("");
            }

            RecoverPathDatabase db = RecoverPathDatabase.o();
            if (db != null) {
                db.r(path);
                // The position captured at bind time indexes items; nothing is removed when no
                // database instance exists, and the rebind runs 300 ms later on the button's queue
                // rather than at once.
                items.remove(position);
                button.postDelayed(this::refreshSelection, 300L);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PathViewHolder holder, int position) {
        // Row data comes from paths, while the count and the selection flag come from items; a
        // null record leaves the recycled row's views as they were.
        StampedRecord path = paths.get(position);
        if (path == null) {
            return;
        }

        // bindItem must run first, because bindActions checks the delete button visibility that
        // bindItem has just set.
        bindItem(holder, path, position);
        bindActions(holder, path, position);
    }

    public final void bindItem(PathViewHolder holder, StampedRecord path, int position) {
        // Example with four rows: position 0 gets the top background, 1 and 2 the middle one, and
        // 3 the bottom one with its divider hidden; a single row ends up with the bottom
        // background because the last-row check runs after the first-row one.
        int backgroundRes = R.drawable.bk_setting_path_middle;
        if (position == 0) {
            // Positions 0 and 1 ignore the record's label and show fixed string resources instead.
            PathViewHolder.getPathLabel(holder).setText(context.getString(R.string.setting_list_default));
            backgroundRes = R.drawable.bk_setting_path_top;
        } else if (position == 1) {
            PathViewHolder.getPathLabel(holder).setText(context.getString(R.string.setting_list_path_default));
        } else {
            PathViewHolder.getPathLabel(holder).setText(path.label);
        }

        if (position == items.size() - 1) {
            backgroundRes = R.drawable.bk_setting_path_bottom;
            PathViewHolder.getDivider(holder).setVisibility(View.GONE);
        } else {
            PathViewHolder.getDivider(holder).setVisibility(View.VISIBLE);
        }

        PathViewHolder.getItemLayout(holder).setBackground(context.getDrawable(backgroundRes));

        // The check icon follows selectedPath by label, not by position.
        if (selectedPath.equals(path.label)) {
            PathViewHolder.getSelectedIcon(holder).setVisibility(View.VISIBLE);
        } else {
            PathViewHolder.getSelectedIcon(holder).setVisibility(View.GONE);
        }

        // Positions 0 and 1 never show the delete button, even if their item is flagged.
        if (items.get(position).selected && position > 1) {
            PathViewHolder.getDeleteButton(holder).setVisibility(View.VISIBLE);
        } else {
            PathViewHolder.getDeleteButton(holder).setVisibility(View.GONE);
        }
    }

    public final void bindActions(PathViewHolder holder, StampedRecord path, int position) {
        /** Only entries after the first two can be long-pressed for deletion */
        if (position > 1) {
            PathViewHolder.getItemLayout(holder).setOnLongClickListener(
                    view -> onItemLongClick(position, view)
            );
        } else {
            // A recycled holder may still carry the long-click listener of a deletable row, so it
            // is cleared here.
            PathViewHolder.getItemLayout(holder).setOnLongClickListener(null);
        }

        // Each lambda captures the position at bind time, so rows must be rebound after any shift;
        // a deletion rebinds every row through refreshSelection.
        PathViewHolder.getItemLayout(holder).setOnClickListener(
                view -> onPathClick(path, view)
        );

        // Rows whose button is hidden keep whatever delete listener the recycled holder had, but a
        // view that is GONE receives no clicks.
        if (PathViewHolder.getDeleteButton(holder).getVisibility() == View.VISIBLE) {
            PathViewHolder.getDeleteButton(holder).setOnClickListener(
                    view -> onDeleteClick(holder, path, position, view)
            );
        }
    }

    @NonNull
    @Override
    public PathViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setting_scan_list_path_item, parent, false);

        return new PathViewHolder(view);
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does no further
     * lookups.
     */
    public static class PathViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout itemLayout;
        public final AppCompatTextView deleteButton;
        public final AppCompatTextView pathLabel;
        public final View divider;
        public final AppCompatImageView selectedIcon;


        public PathViewHolder(@NonNull View item) {
            super(item);

            itemLayout = item.findViewById(R.id.itemLayout);
            divider = item.findViewById(R.id.divider);
            selectedIcon = item.findViewById(R.id.selectedIcon);
            deleteButton = item.findViewById(R.id.deletePathButton);
            pathLabel = item.findViewById(R.id.customPath);
        }

        public static ConstraintLayout getItemLayout(PathViewHolder holder) {
            return holder.itemLayout;
        }

        public static AppCompatTextView getDeleteButton(PathViewHolder holder) {
            return holder.deleteButton;
        }

        public static AppCompatTextView getPathLabel(PathViewHolder holder) {
            return holder.pathLabel;
        }

        public static View getDivider(PathViewHolder holder) {
            return holder.divider;
        }

        public static AppCompatImageView getSelectedIcon(PathViewHolder holder) {
            return holder.selectedIcon;
        }
    }

    /**
     * Rebuilds items from paths while keeping the long-press selection: the first flagged record's
     * label is remembered, every new item with that label is flagged again, and then all rows
     * rebind.
     */
    public synchronized void reload() {
        StampedRecord selected = null;
        for (PathItem item : items) {
            if (item.selected) {
                selected = item.path;
                break;
            }
        }

        items.clear();
        for (StampedRecord path : paths) {
            PathItem item = new PathItem(path, false);
            if (selected != null) {
                if (item.path.label.equals(selected.label)) {
                    item.selected = true;
                }
            }

            items.add(item);
        }

        notifyDataSetChanged();
    }

    /**
     * Opens the delete confirmation for the path's label and routes its result to
     * onDeleteConfirmed along with the captured position and button.
     */
    public final void showDeleteDialog(AppCompatTextView view, StampedRecord path, int position) {
        String pathLabel = path.label;
        SettingDeletePathDialog dialog = new SettingDeletePathDialog(
                context,
                pathLabel,
                result -> onDeleteConfirmed(pathLabel, path, position, view, result));
        // The click event is tracked after the dialog is shown, whatever the user then chooses.
        dialog.show();

        /** User is trying to delete the path */
        SensorsTracker.trackEvent("ClickDeletePath");
    }
}
