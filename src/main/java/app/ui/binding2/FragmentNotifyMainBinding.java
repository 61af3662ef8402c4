/*
 * Wraps the inflated fragment_notify_main layout as one object holding typed references to its
 * views, so callers reach them without repeated lookups. inflate builds the view tree and hands it
 * to bind. bind resolves each required id in a fixed order, then either builds the binding or
 * throws, naming the first id not found. The constructor only stores what it is given, and every
 * field is final, so a binding always points into the one tree it was built from.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;

public final class FragmentNotifyMainBinding implements ViewBinding {
  /**
   * Same object as container, because bind passes the cast root view for both.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView btnGuide;

  @NonNull
  public final Button btnPermission;

  @NonNull
  public final ConstraintLayout consLayout;

  /**
   * Not looked up by id: bind sets it to the root view itself, so container and root are one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView icPermission;

  @NonNull
  public final ImageView ivAppAdd;

  @NonNull
  public final LinearLayout llCheckPermission;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final View spaceViewAppBar;

  @NonNull
  public final TextView tvCheckPermission;

  @NonNull
  public final TextView tvWaitToItem;

  @NonNull
  public final View underline;

  /**
   * Stores the references as given, without checks. bind is the path that ensures none are null,
   * so direct callers must keep that rule themselves.
   */
  public FragmentNotifyMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView btnGuide,
      @NonNull Button btnPermission, @NonNull ConstraintLayout consLayout,
      @NonNull ConstraintLayout container, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView icPermission, @NonNull ImageView ivAppAdd,
      @NonNull LinearLayout llCheckPermission, @NonNull RecyclerView rvApps,
      @NonNull View spaceViewAppBar, @NonNull TextView tvCheckPermission,
      @NonNull TextView tvWaitToItem, @NonNull View underline) {
    this.root = rootView;
    this.adViewContainer = adViewContainer;
    this.btnGuide = btnGuide;
    this.btnPermission = btnPermission;
    this.consLayout = consLayout;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
    this.icPermission = icPermission;
    this.ivAppAdd = ivAppAdd;
    this.llCheckPermission = llCheckPermission;
    this.rvApps = rvApps;
    this.spaceViewAppBar = spaceViewAppBar;
    this.tvCheckPermission = tvCheckPermission;
    this.tvWaitToItem = tvWaitToItem;
    this.underline = underline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNotifyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent is used only to build the root's layout params and
    // inflate returns the layout's own root rather than the parent. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_notify_main, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this call
      // fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotifyMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id it is about to look up, and findViewById searches rootView and its
    // descendants. For example, if btn_guide is absent, id holds R.id.btn_guide, the return is
    // skipped and the message names btn_guide. Checks run in the order written, so when several
    // views are missing only the first is reported.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_guide;
      ImageView btnGuide = rootView.findViewById(id);
      if (btnGuide == null) {
        break missingId;
      }

      id = R.id.btn_permission;
      Button btnPermission = rootView.findViewById(id);
      if (btnPermission == null) {
        break missingId;
      }

      id = R.id.cons_layout;
      ConstraintLayout consLayout = rootView.findViewById(id);
      if (consLayout == null) {
        break missingId;
      }

      // Cast without a lookup. A root that is not a ConstraintLayout throws ClassCastException
      // here, after the first four ids have already passed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ic_permission;
      ImageView icPermission = rootView.findViewById(id);
      if (icPermission == null) {
        break missingId;
      }

      id = R.id.iv_app_add;
      ImageView ivAppAdd = rootView.findViewById(id);
      if (ivAppAdd == null) {
        break missingId;
      }

      id = R.id.ll_check_permission;
      LinearLayout llCheckPermission = rootView.findViewById(id);
      if (llCheckPermission == null) {
        break missingId;
      }

      id = R.id.rv_apps;
      RecyclerView rvApps = rootView.findViewById(id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.space_view_app_bar;
      View spaceViewAppBar = rootView.findViewById(id);
      if (spaceViewAppBar == null) {
        break missingId;
      }

      id = R.id.tv_check_permission;
      TextView tvCheckPermission = rootView.findViewById(id);
      if (tvCheckPermission == null) {
        break missingId;
      }

      id = R.id.tv_wait_to_item;
      TextView tvWaitToItem = rootView.findViewById(id);
      if (tvWaitToItem == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = rootView.findViewById(id);
      if (underline == null) {
        break missingId;
      }

      // container fills both the rootView and container parameters, so both fields point at one
      // view.
      return new FragmentNotifyMainBinding(container, adViewContainer, btnGuide,
          btnPermission, consLayout, container, fragmentContainer, icPermission, ivAppAdd,
          llCheckPermission, rvApps, spaceViewAppBar, tvCheckPermission, tvWaitToItem, underline);
    }
    // getResourceName gives the full name of the missing id (package, type and entry), so the
    // exception shows a readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required id fails here at bind time instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
