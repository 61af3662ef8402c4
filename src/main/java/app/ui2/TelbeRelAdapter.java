/*
 * Builds a three-row settings list: an import pop-up switch kept in SpHelper under prefKey, a PIN
 * switch that mirrors TelbeRelManager.hasPassword, and a third row with the fixed ic_entry icon.
 * The rows are created in that order, and onOptionClick and refreshPinOption depend on positions
 * 0, 1 and 2. Only the import row changes its own state on click; the other two report a PinState
 * to the listener, and refreshPinOption can then re-read the PIN state.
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

import app.analytics.purchase.SensorsTracker;
import app.callback.ResultCallback;
import app.gallery.TelbeRelManager;
import app.support.pin.PinState;
import app.util.SpHelper;

import java.util.ArrayList;
import java.util.List;

public class TelbeRelAdapter extends RecyclerView.Adapter<TelbeRelAdapter.OptionViewHolder> {
    public final Context context;
    /**
     * Receives PIN_ON, PIN_OFF or PIN_CHANGE from row clicks; the adapter never changes the PIN
     * itself.
     */
    public final ResultCallback<PinState> listener;
    public final List<OptionItem> options;
    /**
     * Key under which the import row stores the name of a CommonBaseDialog.DialogResult.
     */
    public final String prefKey;

    /**
     * Display state for one row: background, icon, title and status-icon resource ids, plus an
     * on/off flag.
     */
    public static class OptionItem {
        public int backgroundRes;
        public int iconRes;
        public int titleRes;
        public boolean enabled;
        public int statusIconRes;

        public OptionItem(boolean enabled, int type) {
            this.enabled = enabled;

            // Types 1 and 2 choose an on or off status icon from the flag, type 3 forces the flag
            // off, and any other type leaves every resource id at 0.
            switch (type) {
                case 1:
                    backgroundRes = R.drawable.bk_setting_path_top;
                    iconRes = R.drawable.ic_import_dialog;
                    titleRes = R.string.pop_up_when_import_media_files;
                    statusIconRes = resolveIcon(enabled);
                    break;

                case 2:
                    backgroundRes = R.drawable.bk_setting_path_middle;
                    iconRes = R.drawable.ic_pin_dialog;
                    titleRes = R.string.security_pin_code_title;
                    statusIconRes = resolveIcon(enabled);
                    break;

                case 3:
                    backgroundRes = R.drawable.bk_setting_path_bottom;
                    iconRes = R.drawable.ic_secret_space_share;
                    titleRes = R.string.common_share;
                    statusIconRes = R.drawable.ic_entry;
                    this.enabled = false; /** Overwrite: this entry is never enabled */
                    break;

                default:
                    break;
            }
        }

        /**
         * Toggle option status.
         */
        public void toggle() {
            // Flips the flag and recomputes the icon so the two stay in step; only row 0 calls
            // this.
            enabled = !enabled;
            statusIconRes = resolveIcon(enabled);
        }

        /**
         * Sync option status with the PIN state.
         */
        public void syncWithPinState() {
            // Reads the PIN state instead of flipping the flag, so the row matches
            // TelbeRelManager after a PIN change.
            enabled = TelbeRelManager.INSTANCE.hasPassword();
            statusIconRes = resolveIcon(enabled);
        }

        public final int resolveIcon(boolean enabled) {
            return enabled ? R.drawable.ic_secret_space_options_on : R.drawable.ic_secret_space_options_off;
        }
    }

    public TelbeRelAdapter(Context context, ResultCallback<PinState> listener) {
        this.context = context;
        this.listener = listener;

        options = new ArrayList<>();
        prefKey = "TelbeRelImportDialogEvent";
        // The import row starts on only when the stored string equals the OK name; a missing key
        // yields the default, which never equals an enum name, so the row starts off.
        boolean dialog = SpHelper.getInstance(context).getString(prefKey, "")
                .equals(CommonBaseDialog.DialogResult.OK.name());

        options.add(new OptionItem(dialog, 1));

        boolean pinState = TelbeRelManager.INSTANCE.hasPassword();
        options.add(new OptionItem(pinState, 2));

        options.add(new OptionItem(false, 3));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Clicks are dispatched by row position rather than by option type, so reordering the rows in
     * the constructor would change which action each row triggers.
     */
    private void onOptionClick(int position, OptionItem option, View view) {
        switch (position) {
            case 0:
                /**
                 * Update the shared preferences.
                 */
                option.toggle();
                // Stores the DialogResult name that matches the new state, OK for on and cancel
                // for off, so the constructor reads the row back as on only after OK.
                String resName = option.enabled ? CommonBaseDialog.DialogResult.OK.name() :
                        CommonBaseDialog.DialogResult.cancel.name();
                SpHelper.getInstance(context).putStringIfKeyPresent(prefKey, resName);
                notifyDataSetChanged();

                break;

            case 1: {
                // The request depends on the current PIN: if a password exists the listener is
                // asked to turn it off, otherwise to turn it on; the row's own flag is not touched
                // here.
                if (TelbeRelManager.INSTANCE.hasPassword()) {
                    listener.onResult(PinState.PIN_OFF);
                } else {
                    listener.onResult(PinState.PIN_ON);
                }
                break;
            }

            case 2: {
                // The change event is tracked before the listener is told.
                SensorsTracker.trackEvent("ClickChangePIN");
                listener.onResult(PinState.PIN_CHANGE);
                break;
            }

            default:
                break;
        }
    }

    public final void bindOption(OptionViewHolder holder, OptionItem option, int position) {
        OptionViewHolder.getItemLayout(holder).setBackgroundResource(option.backgroundRes);

        OptionViewHolder.getIconView(holder).setImageResource(option.iconRes);
        OptionViewHolder.getTitleView(holder).setText(option.titleRes);
        OptionViewHolder.getStatusIcon(holder).setImageResource(option.statusIconRes);
        // Only the last row hides its divider; the top, middle and bottom backgrounds come from
        // each option's type instead.
        if (position == options.size() - 1) {
            OptionViewHolder.getDivider(holder).setVisibility(View.GONE);
        } else {
            OptionViewHolder.getDivider(holder).setVisibility(View.VISIBLE);
        }
    }

    public final void bindClick(OptionViewHolder holder, OptionItem option, int position) {
        // Only the status icon is clickable, not the whole row.
        OptionViewHolder.getStatusIcon(holder).setOnClickListener(
                view -> onOptionClick(position, option, view)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        OptionItem option = options.get(position);
        if (option == null) {
            return;
        }

        bindOption(holder, option, position);
        bindClick(holder, option, position);
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.secret_space_option_item, parent, false);

        return new OptionViewHolder(view);
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout itemLayout;
        public final AppCompatImageView iconView;
        public final AppCompatTextView titleView;
        public final AppCompatImageView statusIcon;
        public final View divider;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.itemLayout);
            divider = itemView.findViewById(R.id.divider);
            iconView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);
            statusIcon = itemView.findViewById(R.id.statusIcon);
        }

        public static AppCompatImageView getStatusIcon(OptionViewHolder holder) {
            return holder.statusIcon;
        }

        public static ConstraintLayout getItemLayout(OptionViewHolder holder) {
            return holder.itemLayout;
        }

        public static AppCompatImageView getIconView(OptionViewHolder holder) {
            return holder.iconView;
        }

        public static AppCompatTextView getTitleView(OptionViewHolder holder) {
            return holder.titleView;
        }

        public static View getDivider(OptionViewHolder holder) {
            return holder.divider;
        }
    }

    /**
     * Re-reads hasPassword for the PIN row at index 1 and rebinds only that row, so the switch
     * reflects a PIN change made outside the adapter.
     */
    public void refreshPinOption() {
        OptionItem option = options.get(1);
        option.syncWithPinState();
        notifyItemChanged(1);
    }
}
