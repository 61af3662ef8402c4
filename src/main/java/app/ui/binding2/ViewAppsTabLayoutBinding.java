/*
 * Binds view_apps_tab_layout, a LinearLayoutCompat holding two text views looked up as tab_1 and
 * tab_2. bind casts the root first, then looks up both ids in order and throws, naming the first
 * one missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;

public final class ViewAppsTabLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  /**
   * Same view as root; bind sets both from rootView.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final AppCompatTextView tab1;

  @NonNull
  public final AppCompatTextView tab2;

  public ViewAppsTabLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat container, @NonNull AppCompatTextView tab1,
      @NonNull AppCompatTextView tab2) {
    this.root = rootView;
    this.container = container;
    this.tab1 = tab1;
    this.tab2 = tab2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ViewAppsTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_apps_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppsTabLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a LinearLayoutCompat throws
      // ClassCastException even when both tabs exist.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      // Set before the lookup so a missing tab_1 leaves this id for the error message. If tab_1
      // exists but tab_2 does not, the message names tab_2.
      id = R.id.tab_1;
      AppCompatTextView tab1 = rootView.findViewById(id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab_2;
      AppCompatTextView tab2 = rootView.findViewById(id);
      if (tab2 == null) {
        break missingId;
      }

      // Casts rootView a second time instead of reusing container; both give the same object.
      return new ViewAppsTabLayoutBinding((LinearLayoutCompat) rootView, container, tab1, tab2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
