package ui.reward.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.adui.R;

/**
 * Binds the activity_rewarded_ad layout. inflate creates the view tree and optionally attaches it,
 * then bind finds the back icon, status bar and error text by ID and wraps them together with the
 * root cast to ConstraintLayout.
 */
public final class RewardedAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppCompatTextView tvError;

  private RewardedAdBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack,
      @NonNull View statusBar, @NonNull AppCompatTextView tvError) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.statusBar = statusBar;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardedAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means bind always receives the layout's
    // own root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_rewarded_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardedAdBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // ID, so the exception below can name it.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_error;
      AppCompatTextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new RewardedAdBinding((ConstraintLayout) rootView, ivBack, statusBar, tvError);
    }
    // getResourceName returns the full "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
