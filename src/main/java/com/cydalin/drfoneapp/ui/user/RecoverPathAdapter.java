/*
 * Lists the save paths stored in RecoverPathDatabase, lets the user pick the one in use, and lets
 * them delete added paths. Three pieces of state work together: paths holds the stored entries and
 * supplies titles and labels, items holds a long-press flag for each row, and selectedPath holds
 * the label of the current save path. A tap writes the chosen label to the database and moves the
 * check mark. A long press on any row after the first two flags that row, which shows its delete
 * button. Confirming the delete dialog removes the entry from the database and redraws the list.
 * The first two rows have fixed localized titles and cannot be flagged or deleted.
 */
package com.cydalin.drfoneapp.ui.user;

import android.annotation.SuppressLint;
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
import com.cydalin.common.util.Analytics;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.room.RecoverPathDatabase;
import com.cydalin.drfoneapp.room.k.TimedLabel;

import java.util.ArrayList;
import java.util.List;

public class RecoverPathAdapter extends RecyclerView.Adapter<RecoverPathAdapter.PathViewHolder> {
    private final List<TimedLabel> paths;
    private final List<PathItem> items;
    private final Context context;
    private String selectedPath;

    public RecoverPathAdapter(Context context) {
        this.context = context;
        // Both the list and the current save path are read once here; later changes come from this
        // adapter's own click and delete handlers.
        paths = RecoverPathDatabase.getInstance(context).getPaths();
        selectedPath = RecoverPathDatabase.getSavePath();
        items = new ArrayList<>();
        // Builds one unflagged PathItem for each entry, in the same order as paths.
        for (TimedLabel path : paths) {
            items.add(new PathItem(path, false));
        }
        // The count is sent as a string.
        Analytics.trackParamEvent("DisplaySetting", "count", paths.size() + "");
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull PathViewHolder holder, int position) {
        // The title and label come from paths, while the long-press flag for the same position
        // comes from items.
        TimedLabel path = paths.get(position);
        if (path == null) {
            return;
        }
        bindItemView(holder, path, position);
        bindListeners(holder, path, position);
    }

    /**
     * Rebuilds items from paths and keeps a flagged row flagged if an entry with the same label
     * still exists. Matching is by label, not by object identity, because new PathItem wrappers
     * are created.
     */
    @SuppressLint("NotifyDataSetChanged")
    public synchronized void refreshItems() {
        TimedLabel selected = null;
        for (PathItem item : items) {
            if (item.selected) {
                selected = item.path;
                break;
            }
        }
        items.clear();
        for (TimedLabel path : paths) {
            PathItem item = new PathItem(path, false);
            if (selected != null && item.path.label.equals(selected.label)) {
                item.selected = true;
            }
            items.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public PathViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_item_recover_path, parent, false);
        return new PathViewHolder(view);
    }

    @SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"})
    private void bindItemView(@NonNull PathViewHolder holder, TimedLabel path, int position) {
        // Rows default to the middle background, and position 0 switches to the top one. The
        // last-row check runs afterwards, so in a one-row list the bottom background wins.
        int bgId = R.drawable.bg_user_center_item_mid;
        if (position == 0) {
            holder.titleText.setText(context.getString(R.string.one_we_use_dr_fone_ref_save_path));
            bgId = R.drawable.bg_user_center_item_top;
        } else if (position == 1) {
            holder.titleText.setText(context.getString(R.string.two_whatsapp_come_from_reCover_path));
        } else {
            holder.titleText.setText(path.label);
        }

        // The last row also hides its divider, since nothing follows it.
        if (position == items.size() - 1) {
            bgId = R.drawable.bg_user_center_item_bottom;
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.container.setBackground(context.getDrawable(bgId));

        // selectedPath must not be null here, because equals is called on it.
        if (selectedPath.equals(path.label)) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        PathItem pathItem = items.get(position);
        // The delete button appears only on the row flagged by a long press, and never on
        // positions 0 or 1.
        if (pathItem.selected && position > 1) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定项目
     *
     * @param holder   holder
     * @param path     path
     * @param position position
     */
    @SuppressLint("NotifyDataSetChanged")
    private void bindListeners(@NonNull PathViewHolder holder, TimedLabel path, int position) {
        // Clearing every flag before setting this one keeps at most one row flagged. The listener
        // is removed for the first two rows because recycled holders may still carry one from an
        // earlier binding.
        if (position > 1) {
            holder.container.setOnLongClickListener(view -> {
                for (PathItem item : items) {
                    item.selected = false;
                }
                items.get(position).selected = true;
                notifyDataSetChanged();
                return true;
            });
        } else {
            holder.container.setOnLongClickListener(null);
        }
        // The tap saves the label immediately, then redraws so the check mark moves to this row.
        holder.container.setOnClickListener(view -> {
            selectedPath = path.label;
            RecoverPathDatabase.setSavePath(selectedPath);
            notifyDataSetChanged();
        });

        // This depends on bindItemView having set the button's visibility first, so that call must
        // come before this one.
        if (holder.deleteButton.getVisibility() == View.VISIBLE) {
            holder.deleteButton.setOnClickListener(view -> showDeleteDialog(holder.deleteButton, path, position));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showDeleteDialog(AppCompatTextView v, TimedLabel path, int position) {
        final String pathName = path.label;
        new SettingDeletePathDialog(context, pathName, result -> {
            if (result == CommonBaseDialog.DialogAction.OK) {
                // If the deleted path is the current save path, the stored save path is cleared
                // before the entry is removed.
                if (pathName.equals(selectedPath)) {
                    RecoverPathDatabase.setSavePath("");
                }
                RecoverPathDatabase.getInstance(context).removePath(path);
                // Removes the flag entry at the position captured when the row was bound.
                items.remove(position);
                // After 300 ms the save path is read back from the database and every row is
                // redrawn.
                v.postDelayed(() -> {
                    selectedPath = RecoverPathDatabase.getSavePath();
                    notifyDataSetChanged();
                }, 300);
            }
        }).show();
        // Logged when the dialog opens, whatever the user chooses.
        Analytics.trackClick("ClickDeletePath");
    }

    protected static class PathViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout container;
        private final View divider;
        private final AppCompatImageView selectedIcon;
        private final AppCompatTextView deleteButton;
        private final AppCompatTextView titleText;

        public PathViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            divider = itemView.findViewById(R.id.divider);
            // The check-mark icon is looked up by the id main_layout.
            selectedIcon = itemView.findViewById(R.id.main_layout);
            deleteButton = itemView.findViewById(R.id.delete_button);
            titleText = itemView.findViewById(R.id.title_text);
        }
    }

    /**
     * Pairs a stored entry with its long-press flag; this is separate from selectedPath, which
     * tracks the tapped save path.
     */
    private static class PathItem {
        TimedLabel path;
        boolean selected;


        public PathItem(TimedLabel path, boolean selected) {
            this.path = path;
            this.selected = selected;
        }
    }
}
