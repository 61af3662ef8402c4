/*
 * Wraps the fragment_apps_root layout, whose root is itself a FragmentContainerView, and exposes
 * that single view through both rootView and container.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;

import java.util.Objects;

public final class FragmentAppsRootBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView container;

  public FragmentAppsRootBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppsRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. It must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_apps_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppsRootBinding bind(@NonNull View rootView) {
    // No child view is searched for here. A null root fails at this line with a
    // NullPointerException naming rootView, and a root of another type fails on the cast below
    // with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    // The root view is also the container.
    FragmentContainerView container = (FragmentContainerView) rootView;

    return new FragmentAppsRootBinding(container, container);
  }
}
