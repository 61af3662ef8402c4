/*
 * Binds the pop_apps_select layout, whose root is a LinearLayoutCompat, to typed fields for its
 * button, line image, frame, AppsSelectView and two text views. Both inflate paths end in bind,
 * which looks up six ids in order and throws, naming the first one absent. The root itself is
 * taken by cast, not by id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.view.AppsSelectView;

public final class PopAppsSelectBinding implements ViewBinding {
  /**
   * The layout's top view, cast from rootView in bind.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final AppCompatImageView ivLine;

  @NonNull
  public final FrameLayout popApps;

  @NonNull
  public final AppsSelectView selectView;

  @NonNull
  public final AppCompatTextView tvAppsNum;

  @NonNull
  public final AppCompatTextView tvTitle;

  public PopAppsSelectBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnDone, @NonNull AppCompatImageView ivLine,
      @NonNull FrameLayout popApps, @NonNull AppsSelectView selectView,
      @NonNull AppCompatTextView tvAppsNum, @NonNull AppCompatTextView tvTitle) {
    this.root = rootView;
    this.btnDone = btnDone;
    this.ivLine = ivLine;
    this.popApps = popApps;
    this.selectView = selectView;
    this.tvAppsNum = tvAppsNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static PopAppsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAppsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root, not the parent.
    View root = inflater.inflate(R.layout.pop_apps_select, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAppsSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup so that a break leaves the missing view's id for the message
    // below. For example, if select_view is absent, btn_done, iv_line and pop_apps pass and the
    // error names select_view.
    missingId: {
      id = R.id.btn_done;
      AppCompatButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.iv_line;
      AppCompatImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.pop_apps;
      FrameLayout popApps = rootView.findViewById(id);
      if (popApps == null) {
        break missingId;
      }

      id = R.id.select_view;
      // The generic findViewById result is assigned as AppsSelectView without a cast. A view of
      // another type under this id would fail with ClassCastException instead of the missing-view
      // error.
      AppsSelectView selectView = rootView.findViewById(id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.tv_apps_num;
      AppCompatTextView tvAppsNum = rootView.findViewById(id);
      if (tvAppsNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeed; a root of another type throws
      // ClassCastException here.
      return new PopAppsSelectBinding((LinearLayoutCompat) rootView, btnDone, ivLine, popApps,
          selectView, tvAppsNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
