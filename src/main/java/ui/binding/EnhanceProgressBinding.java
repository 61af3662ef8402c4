/*
 * Binds the progress overlay layout, holding its close button, loading image, percent text and tip
 * text. inflate always inflates unattached and then optionally adds the root to the parent. bind
 * looks the four children up in a fixed order and throws with the name of the first one that is
 * absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.common.R;

public final class EnhanceProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCloseEnhance;

  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final AppCompatTextView tvPercent;

  @NonNull
  public final AppCompatTextView tvTipEnhancing;

  public EnhanceProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCloseEnhance, @NonNull AppCompatImageView ivLoading,
      @NonNull AppCompatTextView tvPercent, @NonNull AppCompatTextView tvTipEnhancing) {
    this.rootView = rootView;
    this.ivCloseEnhance = ivCloseEnhance;
    this.ivLoading = ivLoading;
    this.tvPercent = tvPercent;
    this.tvTipEnhancing = tvTipEnhancing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnhanceProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no single-argument inflate here, so callers always choose a parent; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnhanceProgressBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups stop at the first null, so only that one id is reported even if later views are also
    // missing.
    missingId: {
      id = R.id.iv_close_enhance;
      AppCompatImageView ivCloseEnhance = rootView.findViewById(id);
      if (ivCloseEnhance == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      AppCompatImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      AppCompatTextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_tip_enhancing;
      AppCompatTextView tvTipEnhancing = rootView.findViewById(id);
      if (tvTipEnhancing == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which fails with ClassCastException for any other
      // root type.
      return new EnhanceProgressBinding((ConstraintLayout) rootView, ivCloseEnhance, ivLoading,
          tvPercent, tvTipEnhancing);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
