/*
 * Binds the fragment_apps_select layout, whose root is a ConstraintLayout, to fields for its six
 * required children, including an AppsSelectView and a ShapeFrameLayout. inflate builds the layout
 * and hands the root to bind. bind resolves each child by ID and constructs the binding only when
 * all six are present.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.view.AppsSelectView;

public final class FragmentAppsSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final AppCompatImageView btnGuide;

  @NonNull
  public final ShapeFrameLayout popApps;

  @NonNull
  public final AppsSelectView selectView;

  @NonNull
  public final AppCompatTextView tvAppsNum;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores the references as given; nullness is enforced only by the checks in bind.
   */
  public FragmentAppsSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDone, @NonNull AppCompatImageView btnGuide,
      @NonNull ShapeFrameLayout popApps, @NonNull AppsSelectView selectView,
      @NonNull AppCompatTextView tvAppsNum, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnGuide = btnGuide;
    this.popApps = popApps;
    this.selectView = selectView;
    this.tvAppsNum = tvAppsNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point parent is used only for the root's layout params. With attachToParent true it
    // must be non-null, since the view is then added to it directly.
    View root = inflater.inflate(R.layout.fragment_apps_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppsSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Children are searched in the order written, and the block is left at the first null. With
    // btn_guide missing, the later lookups never run and the message names btn_guide.
    missingId: {
      id = R.id.btn_done;
      // Each assignment casts the found view to the declared field type. A view with this ID but
      // another class throws ClassCastException rather than being reported as missing.
      AppCompatButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_guide;
      AppCompatImageView btnGuide = rootView.findViewById(id);
      if (btnGuide == null) {
        break missingId;
      }

      id = R.id.pop_apps;
      ShapeFrameLayout popApps = rootView.findViewById(id);
      if (popApps == null) {
        break missingId;
      }

      id = R.id.select_view;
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

      // The root is cast only here, after all six lookups succeed, so a wrong root type shows up
      // as ClassCastException, not as a missing ID.
      return new FragmentAppsSelectBinding((ConstraintLayout) rootView, btnDone, btnGuide, popApps,
          selectView, tvAppsNum, tvTitle);
    }
    // Converts the failing integer ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
