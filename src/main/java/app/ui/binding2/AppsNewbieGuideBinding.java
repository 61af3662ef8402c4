/*
 * Holds typed references to the views of the activity_apps_newbie_guide layout, whose root is a
 * FrameLayout. inflate builds the view tree and hands it to bind, which finds the seven required
 * children by id and throws a NullPointerException naming the first one absent. The constructor
 * only stores what bind found, and getRoot returns the root for use as the screen's content.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;

public final class AppsNewbieGuideBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView buttonOk;

  @NonNull
  public final ConstraintLayout consLayout;

  @NonNull
  public final AppCompatImageView ivAppAdd;

  @NonNull
  public final LinearLayoutCompat llGuideAppsBar;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final View spaceView;

  @NonNull
  public final View spaceViewAppBar;

  public AppsNewbieGuideBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView buttonOk, @NonNull ConstraintLayout consLayout,
      @NonNull AppCompatImageView ivAppAdd, @NonNull LinearLayoutCompat llGuideAppsBar,
      @NonNull RecyclerView rvApps, @NonNull View spaceView, @NonNull View spaceViewAppBar) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.consLayout = consLayout;
    this.ivAppAdd = ivAppAdd;
    this.llGuideAppsBar = llGuideAppsBar;
    this.rvApps = rvApps;
    this.spaceView = spaceView;
    this.spaceViewAppBar = spaceViewAppBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppsNewbieGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppsNewbieGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply, but attach stays false so that inflate
    // returns the layout's own root for bind rather than the parent.
    View root = inflater.inflate(R.layout.activity_apps_newbie_guide, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppsNewbieGuideBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.btn_ok;
      AppCompatTextView buttonOk = rootView.findViewById(id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.cons_layout;
      ConstraintLayout consLayout = rootView.findViewById(id);
      if (consLayout == null) {
        break missingId;
      }

      id = R.id.iv_app_add;
      AppCompatImageView ivAppAdd = rootView.findViewById(id);
      if (ivAppAdd == null) {
        break missingId;
      }

      id = R.id.ll_guide_apps_bar;
      LinearLayoutCompat llGuideAppsBar = rootView.findViewById(id);
      if (llGuideAppsBar == null) {
        break missingId;
      }

      id = R.id.rv_apps;
      RecyclerView rvApps = rootView.findViewById(id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.space_view_app_bar;
      View spaceViewAppBar = rootView.findViewById(id);
      if (spaceViewAppBar == null) {
        break missingId;
      }

      // Reached only once all seven children are found; the cast requires the layout's root to be
      // a FrameLayout.
      return new AppsNewbieGuideBinding((FrameLayout) rootView, buttonOk, consLayout, ivAppAdd,
          llGuideAppsBar, rvApps, spaceView, spaceViewAppBar);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
