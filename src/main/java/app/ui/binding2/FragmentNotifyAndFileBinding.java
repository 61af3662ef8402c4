/*
 * Binds the fragment_notify_and_file layout, whose LinearLayout root is exposed as both rootView
 * and containerLayout, to its AppsTabLayout tabs and ViewPager. bind casts the root, then looks up
 * the two children by ID, and builds the binding only when both exist.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.view.AppsTabLayout;

public final class FragmentNotifyAndFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind obtains it by a cast, not by an ID.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final AppsTabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  public FragmentNotifyAndFileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull AppsTabLayout tabs,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotifyAndFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. When attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_notify_and_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotifyAndFileBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before tabs or view_pager is searched.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.tabs;
      // If tabs is missing, the block ends here and view_pager is not searched, so the message
      // names tabs even when both are absent.
      AppsTabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentNotifyAndFileBinding((LinearLayout) rootView, containerLayout, tabs,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
