/*
 * Gives typed access to the views of layout activity_edit_delete_media, with the same field names,
 * types and lookup order as EditConversationBinding but inflating a different layout. inflate
 * builds the tree and delegates to bind; bind resolves six children by id and calls the
 * constructor only after all of them are found, otherwise it throws. Each instance holds final
 * references into one view tree and never re-resolves them.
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

public final class EditDeleteMediaBinding implements ViewBinding {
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

  public EditDeleteMediaBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDeleteMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditDeleteMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to produce layout parameters for the root; it is not
    // attached at this step.
    View root = inflater.inflate(R.layout.activity_edit_delete_media, parent, false);
    // parent.addView runs only on this branch, so passing attachToParent true with a null parent
    // fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDeleteMediaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_delete_apps;
      // findViewById searches rootView and its descendants and the result is cast to
      // MaterialButton; a view with this id of another class gives ClassCastException rather than
      // the missing-view error.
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

      // Casting rootView to ConstraintLayout assumes the layout's root element is one; otherwise
      // ClassCastException is thrown here.
      return new EditDeleteMediaBinding((ConstraintLayout) rootView, btnDeleteApps, ivClose, rvList,
          shadowLayout, tvNum, tvSelect);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the text names the
    // resource, for example ending in id/tv_num when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
