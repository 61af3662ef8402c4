/*
 * Binds the activity_recovery_progress layout, a ConstraintLayout root holding one ProgressView,
 * to typed fields. Both inflate overloads end in bind, which finds progress_view or throws, then
 * wraps the root and the view in a new instance.
 */
package com.cydalin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.common.R;
import com.cydalin.common.view.ProgressView;

/**
 * View Binding 工具类
 */
public final class RecoveryProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressView progressView;

  private RecoveryProgressBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ProgressView progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecoveryProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached, and no container applies its
    // XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecoveryProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the attach below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recovery_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecoveryProgressBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
          id = R.id.progress_view;
          ProgressView progressView = rootView.findViewById(id);
          if (progressView == null) {
              break missingId;
          }

          return new RecoveryProgressBinding((ConstraintLayout) rootView, progressView);
      }
      // Reached only when progress_view is absent; getResourceName turns its id into the full
      // resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
