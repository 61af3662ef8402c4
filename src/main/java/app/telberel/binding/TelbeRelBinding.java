/*
 * Holds typed references to the five views of a layout; the fields named `TelbeRel` are bound to
 * ids named `secret_space`. `bind` finds each view by id in order and stops at the first one
 * missing. It then throws a `NullPointerException` naming that resource.
 */
package app.telberel.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cydalin.telberel.R;

public final class TelbeRelBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final AppCompatImageView ivTelbeRel;

    @NonNull
    public final AppCompatImageView ivTelbeRelAdd;

    @NonNull
    public final LinearLayoutCompat layoutTelbeRel;

    @NonNull
    public final AppCompatTextView tvTelbeRel;

    @NonNull
    public final AppCompatTextView tvTelbeRelTip;

    /**
     * Only stores the views; lookup and checking happen in `bind`.
     */
    public TelbeRelBinding(@NonNull View rootView, @NonNull AppCompatImageView ivTelbeRel,
                        @NonNull AppCompatImageView ivTelbeRelAdd,
                        @NonNull LinearLayoutCompat layoutTelbeRel,
                        @NonNull AppCompatTextView tvTelbeRel,
                        @NonNull AppCompatTextView tvTelbeRelTip) {
        this.rootView = rootView;
        this.ivTelbeRel = ivTelbeRel;
        this.ivTelbeRelAdd = ivTelbeRelAdd;
        this.layoutTelbeRel = layoutTelbeRel;
        this.tvTelbeRel = tvTelbeRel;
        this.tvTelbeRelTip = tvTelbeRelTip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TelbeRelBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block with `id` still holding the id that failed,
        // which the code after the block reports.
        missingId: {
            id = R.id.iv_secret_space;
            AppCompatImageView ivTelbeRel = rootView.findViewById(id);
            if (ivTelbeRel == null) {
                break missingId;
            }

            id = R.id.iv_secret_space_add;
            AppCompatImageView ivTelbeRelAdd = rootView.findViewById(id);
            if (ivTelbeRelAdd == null) {
                break missingId;
            }

            id = R.id.layout_secret_space;
            LinearLayoutCompat layoutTelbeRel = rootView.findViewById(id);
            if (layoutTelbeRel == null) {
                break missingId;
            }

            id = R.id.tv_secret_space;
            AppCompatTextView tvTelbeRel = rootView.findViewById(id);
            if (tvTelbeRel == null) {
                break missingId;
            }

            id = R.id.tv_secret_space_tip;
            AppCompatTextView tvTelbeRelTip = rootView.findViewById(id);
            if (tvTelbeRelTip == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view.
            return new TelbeRelBinding(rootView, ivTelbeRel, ivTelbeRelAdd, layoutTelbeRel,
                    tvTelbeRel, tvTelbeRelTip);
        }
        // The message carries the full resource name, which points to the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
