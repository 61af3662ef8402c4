/*
 * Binds view_apps_select, whose LinearLayoutCompat root holds an AppsSearchView, a
 * VerticalSwipeRefreshLayout, an AppsTabLayout and a ViewPager. inflate produces the tree and
 * passes it to bind. bind checks four ids in order, uses the root itself for both root and
 * container, and throws, naming the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.view.AppsSearchView;
import com.cydalin.cydalor.view.AppsTabLayout;
import com.cydalin.cydalor.view.VerticalSwipeRefreshLayout;

public final class ViewAppsSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  /**
   * Found under R.id.ll_search, so the field name and the id differ; a rename on either side must
   * keep this pairing.
   */
  @NonNull
  public final AppsSearchView searchView;

  /**
   * Same object as root.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final VerticalSwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppsTabLayout tabLayout;

  @NonNull
  public final ViewPager vpPager;

  public ViewAppsSelectBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppsSearchView searchView, @NonNull LinearLayoutCompat container,
      @NonNull VerticalSwipeRefreshLayout refreshLayout, @NonNull AppsTabLayout tabLayout,
      @NonNull ViewPager vpPager) {
    this.root = rootView;
    this.searchView = searchView;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ViewAppsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_apps_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppsSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup. For instance, if tab_layout is absent, ll_search and
    // refresh_layout pass, id holds R.id.tab_layout and the message names it.
    missingId: {
      id = R.id.ll_search;
      AppsSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // The root is cast between the first and second lookups, so a root of the wrong type fails
      // with ClassCastException before refresh_layout is checked.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.refresh_layout;
      VerticalSwipeRefreshLayout refreshLayout =
          (VerticalSwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      AppsTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      // container is passed twice, filling both the root and container fields.
      return new ViewAppsSelectBinding(container, searchView, container,
          refreshLayout, tabLayout, vpPager);
    }
    // The message carries the full resource name of the missing id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
