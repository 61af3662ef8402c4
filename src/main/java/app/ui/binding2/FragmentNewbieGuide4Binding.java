/*
 * Binds the fragment_newbie_guide4 layout, a NestedScrollView root with one required child,
 * lnLayGuidePagePer, looked up by ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;

public final class FragmentNewbieGuide4Binding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayoutCompat lnLayGuidePagePer;

  public FragmentNewbieGuide4Binding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayoutCompat lnLayGuidePagePer) {
    this.rootView = rootView;
    this.lnLayGuidePagePer = lnLayGuidePagePer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewbieGuide4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. When attachToParent is true it
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_newbie_guide4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewbieGuide4Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the missing view.
    int id;
    // A single lookup means a single way out by break, so the reported name is always
    // ln_lay_guide_page_per.
    missingId: {
      id = R.id.ln_lay_guide_page_per;
      LinearLayoutCompat lnLayGuidePagePer = rootView.findViewById(id);
      if (lnLayGuidePagePer == null) {
        break missingId;
      }

      // The root is cast only once the child exists; a root that is not a NestedScrollView throws
      // ClassCastException at this point.
      return new FragmentNewbieGuide4Binding((NestedScrollView) rootView, lnLayGuidePagePer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
