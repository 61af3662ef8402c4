/*
 * Binds the activity_secret_space_manage layout: a ConstraintLayout root holding a list, delete
 * and download buttons, a close icon, three text views, a frame layout, a ShadowLayout and the bar
 * placeholder views. inflate, in either form, creates the layout detached and routes the root
 * through bind. bind looks up all eleven descendants by ID and throws at the first one not found,
 * so only a full set reaches the constructor.
 */
package app.telberel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mosect.ashadow.ShadowLayout;
import com.cydalin.telberel.R;

public final class TelbeRelManageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final AppCompatButton btnDownload;

  @NonNull
  public final FrameLayout flNavigation;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Typed as ShadowLayout, so the layout must declare that class, or a subclass of it, under
   * R.id.sl.
   */
  @NonNull
  public final ShadowLayout sl;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppCompatTextView tvNum;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  @NonNull
  public final AppCompatTextView tvToast;

  /**
   * Takes the views unchecked; bind is the path that guarantees each one was found.
   */
  public TelbeRelManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDelete, @NonNull AppCompatButton btnDownload,
      @NonNull FrameLayout flNavigation, @NonNull AppCompatImageView ivClose,
      @NonNull View navigationBar, @NonNull RecyclerView rvList, @NonNull ShadowLayout sl,
      @NonNull View statusBar, @NonNull AppCompatTextView tvNum,
      @NonNull AppCompatTextView tvSelectAll, @NonNull AppCompatTextView tvToast) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.flNavigation = flNavigation;
    this.ivClose = ivClose;
    this.navigationBar = navigationBar;
    this.rvList = rvList;
    this.sl = sl;
    this.statusBar = statusBar;
    this.tvNum = tvNum;
    this.tvSelectAll = tvSelectAll;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelbeRelManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent, so the root's own layout_ attributes are not applied,
    // since no parent is there to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelbeRelManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as the inflated root. Attaching is done by hand
    // just after, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_secret_space_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelbeRelManageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Reassigning id before each lookup keeps the error message accurate; moving a lookup
      // without its assignment would report the wrong ID.
      id = R.id.btn_delete;
      AppCompatButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_download;
      AppCompatButton btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      FrameLayout flNavigation = rootView.findViewById(id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      View navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.sl;
      ShadowLayout sl = rootView.findViewById(id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AppCompatTextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      AppCompatTextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // This is the last lookup. With the views checked alphabetically, a layout missing both
      // tv_num and tv_toast reports tv_num.
      id = R.id.tv_toast;
      AppCompatTextView tvToast = rootView.findViewById(id);
      if (tvToast == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the root cast requires a ConstraintLayout root.
      return new TelbeRelManageBinding((ConstraintLayout) rootView, btnDelete, btnDownload,
          flNavigation, ivClose, navigationBar, rvList, sl, statusBar, tvNum, tvSelectAll, tvToast);
    }
    // getResourceName yields the full resource name for the integer id, which makes the
    // NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
