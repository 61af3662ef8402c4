/*
 * Binds the loading layout, whose root frame holds a single Lottie animation view that bind
 * requires to be present.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.common.R;

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lavLoading;

  public LoadingViewBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lavLoading) {
    this.rootView = rootView;
    this.lavLoading = lavLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added with addView, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With one required child, the labeled block either returns at once or breaks with id set to
    // lav_loading.
    missingId: {
      id = R.id.lav_loading;
      LottieAnimationView lavLoading = rootView.findViewById(id);
      if (lavLoading == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new LoadingViewBinding((FrameLayout) rootView, lavLoading);
    }
    // The exception message names the missing id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
