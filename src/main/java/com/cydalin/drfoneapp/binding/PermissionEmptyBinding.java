/*
 * Binds a ConstraintLayout layout that holds two ConstraintLayout groups, clEmpty and
 * clPermissionDenied. It also has a permission Button, guide and filter images, a how-to-use row,
 * a RecyclerView and several tip texts. inflate loads a fixed layout resource and hands the root
 * to bind. bind looks up fourteen children by ID in declaration order and builds the instance only
 * when all exist. Views are then reached through the public final fields.
 */
package com.cydalin.drfoneapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.drfoneapp.R;

public final class PermissionEmptyBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnGuide;

  @NonNull
  public final Button btnPermission;

  @NonNull
  public final ImageView checkimage;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clPermissionDenied;

  @NonNull
  public final ImageView ivAuthorizedImage;

  @NonNull
  public final ImageView ivEmptyImage;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final LinearLayoutCompat lnLayUseIt;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final AppCompatTextView tvHowToUse;

  @NonNull
  public final TextView tvPermissionTip;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Private so that only bind, after checking every lookup, can create an instance; all fields are
   * therefore non-null.
   */
  private PermissionEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnGuide,
      @NonNull Button btnPermission, @NonNull ImageView checkimage,
      @NonNull ConstraintLayout clEmpty, @NonNull ConstraintLayout clPermissionDenied,
      @NonNull ImageView ivAuthorizedImage, @NonNull ImageView ivEmptyImage,
      @NonNull ImageView ivFilter, @NonNull LinearLayoutCompat lnLayUseIt,
      @NonNull RecyclerView rvList, @NonNull TextView tvEmptyTip,
      @NonNull AppCompatTextView tvHowToUse, @NonNull TextView tvPermissionTip,
      @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.btnGuide = btnGuide;
    this.btnPermission = btnPermission;
    this.checkimage = checkimage;
    this.clEmpty = clEmpty;
    this.clPermissionDenied = clPermissionDenied;
    this.ivAuthorizedImage = ivAuthorizedImage;
    this.ivEmptyImage = ivEmptyImage;
    this.ivFilter = ivFilter;
    this.lnLayUseIt = lnLayUseIt;
    this.rvList = rvList;
    this.tvEmptyTip = tvEmptyTip;
    this.tvHowToUse = tvHowToUse;
    this.tvPermissionTip = tvPermissionTip;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root gets parent-derived layout params but is added
    // only if the caller asks.
    View root = inflater.inflate(2131558716, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every child view and fails with the name of the first one that is missing.
  @NonNull
  public static PermissionEmptyBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each null result records the field name and jumps past the return to the throw, so the first
    // absent view in this order is the one named.
    missingId: {
      id = R.id.btn_guide;
      ImageView btnGuide = rootView.findViewById(id);
      if (btnGuide == null) {
        missingId = "btnGuide";
        break missingId;
      }

      id = R.id.btn_permission;
      Button btnPermission = rootView.findViewById(id);
      if (btnPermission == null) {
        missingId = "btnPermission";
        break missingId;
      }

      // The field keeps the ID's all-lowercase spelling, so the error text for this view is
      // "checkimage".
      id = R.id.checkimage;
      ImageView checkimage = rootView.findViewById(id);
      if (checkimage == null) {
        missingId = "checkimage";
        break missingId;
      }

      id = R.id.cl_empty;
      ConstraintLayout clEmpty = rootView.findViewById(id);
      if (clEmpty == null) {
        missingId = "clEmpty";
        break missingId;
      }

      id = R.id.cl_permission_denied;
      ConstraintLayout clPermissionDenied = rootView.findViewById(id);
      if (clPermissionDenied == null) {
        missingId = "clPermissionDenied";
        break missingId;
      }

      id = R.id.iv_authorized_image;
      ImageView ivAuthorizedImage = rootView.findViewById(id);
      if (ivAuthorizedImage == null) {
        missingId = "ivAuthorizedImage";
        break missingId;
      }

      id = R.id.iv_empty_image;
      ImageView ivEmptyImage = rootView.findViewById(id);
      if (ivEmptyImage == null) {
        missingId = "ivEmptyImage";
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = rootView.findViewById(id);
      if (ivFilter == null) {
        missingId = "ivFilter";
        break missingId;
      }

      id = R.id.ln_lay_use_it;
      LinearLayoutCompat lnLayUseIt = rootView.findViewById(id);
      if (lnLayUseIt == null) {
        missingId = "lnLayUseIt";
        break missingId;
      }

      // findViewById returns the first match in the tree, so if a nested layout reuses rv_list,
      // whichever copy is found first is bound.
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        missingId = "rvList";
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = rootView.findViewById(id);
      if (tvEmptyTip == null) {
        missingId = "tvEmptyTip";
        break missingId;
      }

      id = R.id.tv_how_to_use;
      AppCompatTextView tvHowToUse = rootView.findViewById(id);
      if (tvHowToUse == null) {
        missingId = "tvHowToUse";
        break missingId;
      }

      id = R.id.tv_permission_tip;
      TextView tvPermissionTip = rootView.findViewById(id);
      if (tvPermissionTip == null) {
        missingId = "tvPermissionTip";
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        missingId = "tvSelectAll";
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PermissionEmptyBinding((ConstraintLayout) rootView, btnGuide, btnPermission,
          checkimage, clEmpty, clPermissionDenied, ivAuthorizedImage, ivEmptyImage, ivFilter,
          lnLayUseIt, rvList, tvEmptyTip, tvHowToUse, tvPermissionTip, tvSelectAll);
    }
    // For example, a layout lacking tv_select_all fails with "Missing required view with ID:
    // tvSelectAll".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
