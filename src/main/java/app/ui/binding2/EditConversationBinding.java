/*
 * Gives typed access to the views of layout activity_edit_conversation: a root ConstraintLayout
 * plus a MaterialButton, an ImageView, a RecyclerView, a ShadowLayout and two TextViews. Both
 * inflate overloads inflate that layout and pass the root to bind, and bind can also be called on
 * a tree inflated elsewhere. bind resolves every child by id and only then calls the constructor,
 * so a binding exists only when all six children were found. The fields are final, so a binding
 * stays tied to the one view tree it was built from.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mosect.ashadow.ShadowLayout;
import com.cydalin.cydalor.R;

public final class EditConversationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDeleteApps;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSelect;

  public EditConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDeleteApps, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvList, @NonNull ShadowLayout shadowLayout, @NonNull TextView tvNum,
      @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.btnDeleteApps = btnDeleteApps;
    this.ivClose = ivClose;
    this.rvList = rvList;
    this.shadowLayout = shadowLayout;
    this.tvNum = tvNum;
    this.tvSelect = tvSelect;
  }

  /**
   * Returns the same object bind received, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static EditConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent only lends its layout parameters to the
    // root, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_edit_conversation, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with null this throws
      // NullPointerException before any child is looked up.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditConversationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_delete_apps;
      MaterialButton btnDeleteApps = rootView.findViewById(id);
      if (btnDeleteApps == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // The shadowLayout field is read from id sl, not from an id spelled like the field.
      id = R.id.sl;
      ShadowLayout shadowLayout = rootView.findViewById(id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      return new EditConversationBinding((ConstraintLayout) rootView, btnDeleteApps, ivClose,
          rvList, shadowLayout, tvNum, tvSelect);
    }
    // id still holds the last id tried, so the message names only the first absent view; for
    // example if iv_close is missing, rv_list and the rest are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
