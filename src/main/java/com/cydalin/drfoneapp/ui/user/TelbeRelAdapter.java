/*
 * Backs a three-row settings list for the private space: an import switch, a PIN switch and a
 * third action row. Each SettingItem fixes its background, icon, title and state icon from a type
 * number. Row position decides both layout and click handling, so the order of items added in the
 * constructor must match the cases in handleClick. Only the action icon takes clicks. The import
 * switch is saved locally, while PIN actions go out through the ValueCallback and show up again
 * only through refreshSwitchItem.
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
import com.cydalin.common.callback.ValueCallback;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.model.pin.PinMode;

import java.util.ArrayList;
import java.util.List;

import app.analytics.purchase.SensorsTracker;
import app.gallery.TelbeRelManager;
import app.util.SpHelper;

public class TelbeRelAdapter extends RecyclerView.Adapter<TelbeRelAdapter.ItemViewHolder> {

    private final Context context;

    /**
     * Holds exactly three entries after construction; indexes 0, 1 and 2 match cases 0, 1 and 2 in
     * handleClick.
     */
    private final List<SettingItem> items;
    /**
     * SpHelper key under which the import switch is stored as the name of a DialogAction constant.
     */
    private final String dialogEventKey;
    private final ValueCallback<PinMode> clickListener;

    public TelbeRelAdapter(Context context, ValueCallback<PinMode> listener) {
        this.context = context;
        this.clickListener = listener;
        this.items = new ArrayList<>();
        this.dialogEventKey = "TelbeRelImportDialogEvent";
        // The switch starts on only when the stored string equals OK's name; a stored cancel name,
        // or no stored value at all, leaves it off.
        boolean dialogResultIsOK = SpHelper.getInstance(context).getString(dialogEventKey, "").equals(CommonBaseDialog.DialogAction.OK.name());
        this.items.add(new SettingItem(dialogResultIsOK, 1));
        // The PIN row copies the private space's PIN state at construction. refreshSwitchItem reads it
        // again later.
        this.items.add(new SettingItem(TelbeRelManager.INSTANCE.hasPassword(), 2));
        // Type 3 ignores the flag it is given, keeping enabled false and a fixed state icon.
        this.items.add(new SettingItem(false, 3));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SettingItem item = items.get(position);
        if (item == null) return;
        bindItem(holder, item, position);
        bindClickListener(holder, item, position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_secret_space_setting, parent, false);
        return new ItemViewHolder(view);
    }

    @SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"})
    private void bindItem(@NonNull ItemViewHolder holder, SettingItem item, int position) {
        holder.container.setBackgroundResource(item.backgroundRes);
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.titleRes);
        holder.actionIcon.setImageResource(item.stateIconRes);
        // Only the last row hides its divider; with three items that is position 2. Both branches
        // are needed because recycled holders keep whatever visibility they had before.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void bindClickListener(@NonNull ItemViewHolder holder, SettingItem item, int position) {
        // Position and item are captured at bind time, and each bind replaces the listener, so a
        // recycled holder always acts for the row it currently shows.
        holder.actionIcon.setOnClickListener(view -> {
            handleClick(position, item, view);
        });
    }

    private void handleClick(int position, SettingItem item, View view) {
        switch (position) {
            case 0:
                // Flips enabled and the icon, then stores OK's or cancel's name so the next
                // constructor reads the same state. notifyDataSetChanged then rebinds every row.
                item.toggle();
                String result = item.enabled ? CommonBaseDialog.DialogAction.OK.name() : CommonBaseDialog.DialogAction.cancel.name();
                SpHelper.getInstance(context).putString(dialogEventKey, result);
                notifyDataSetChanged();
                break;
            case 1:
                // The PIN row does not change itself here. It asks for PIN_OFF when a PIN exists
                // and PIN_ON otherwise, and its icon updates only when refreshSwitchItem re-reads
                // TelbeRelManager.
                if (TelbeRelManager.INSTANCE.hasPassword()) {
                    clickListener.onValue(PinMode.PIN_OFF);
                } else {
                    clickListener.onValue(PinMode.PIN_ON);
                }
                break;
            case 2:
                // The third row records a tracking event before asking the listener for
                // PIN_CHANGE.
                SensorsTracker.trackEvent("ClickChangePIN");
                clickListener.onValue(PinMode.PIN_CHANGE);
                break;
            default:
                break;
        }
    }


    /**
     * Caches the five views of rv_item_secret_space_setting by id, so binding does no lookups.
     */
    protected static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout container;

        private final View divider;
        private final AppCompatImageView icon;
        private final AppCompatImageView actionIcon;
        private final AppCompatTextView title;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            divider = itemView.findViewById(R.id.divider);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            actionIcon = itemView.findViewById(R.id.action_icon);
        }
    }

    public void refreshSwitchItem() {
        // Index 1 is the PIN row; notifyItemChanged(1) rebinds just that row with the refreshed
        // icon.
        items.get(1).refreshFromState();
        notifyItemChanged(1);
    }

    private static class SettingItem {
        public int backgroundRes;
        public int iconRes;
        public int titleRes;
        public int stateIconRes;
        public boolean enabled;


        /**
         * @param enabled true: 打开状态
         */
        public SettingItem(boolean enabled, int type) {
            this.enabled = enabled;
            // Types 1 to 3 match rows 0 to 2; any other type leaves every resource id at 0.
            switch (type) {
                case 1:
                    backgroundRes = R.drawable.ic_bg_rv_item_top;
                    iconRes = R.drawable.ic_secret_space_setting_import_photo;
                    titleRes = R.string.secret_space_setting_import;
                    stateIconRes = getStateIcon(enabled);
                    break;
                case 2:
                    backgroundRes = R.drawable.ic_bg_rv_item_middle;
                    iconRes = R.drawable.ic_secret_space_setting_enter_pin;
                    titleRes = R.string.secret_space_setting_pin;
                    stateIconRes = getStateIcon(enabled);
                    break;
                case 3:
                    backgroundRes = R.drawable.ic_bg_rv_item_bottom;
                    iconRes = R.drawable.ic_secret_space_setting_delete;
                    titleRes = R.string.delist;
                    stateIconRes = 2131232202;
                    this.enabled = false;
                    break;
                default:
                    break;
            }
        }

        public void toggle() {
            this.enabled = !this.enabled;
            this.stateIconRes = getStateIcon(this.enabled);
        }

        /**
         * Used only for the PIN row, to bring enabled and the icon back in line with
         * TelbeRelManager.
         */
        public void refreshFromState() {
            this.enabled = TelbeRelManager.INSTANCE.hasPassword();
            this.stateIconRes = getStateIcon(this.enabled);
        }

        private int getStateIcon(boolean state) {
            return state ? R.drawable.ic_secret_space_setting_on : R.drawable.ic_secret_space_setting_off;
        }
    }


}
