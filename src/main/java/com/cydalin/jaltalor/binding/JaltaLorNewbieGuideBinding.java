/*
 * Binds the image-enhance newbie-guide screen, rooted in a ConstraintLayout. It holds the try-it
 * button, the compare view, the back icon and the status-bar view. inflate produces the tree and
 * calls bind, which resolves the four ids in order and throws, naming the first id not found,
 * before any binding is built.
 */
package com.cydalin.jaltalor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.jaltalor.R;
import com.cydalin.jaltalor.view.JaltaLorCompareView;

/**
 * View binding for the activity_img_enhance_newbie_guide layout.
 */
public final class JaltaLorNewbieGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnTryIt;

  /**
   * The app's own compare view. The lookup assigns to this class, so the layout must declare this
   * exact type or a subclass under ie_compare.
   */
  @NonNull
  public final JaltaLorCompareView ieCompare;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View statusBar;

  private JaltaLorNewbieGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnTryIt, @NonNull JaltaLorCompareView ieCompare,
      @NonNull AppCompatImageView ivBack, @NonNull View statusBar) {
    this.rootView = rootView;
    this.btnTryIt = btnTryIt;
    this.ieCompare = ieCompare;
    this.ivBack = ivBack;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JaltaLorNewbieGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root is inflated without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JaltaLorNewbieGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root that bind expects. Attaching,
    // when requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_img_enhance_newbie_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JaltaLorNewbieGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // The button is checked first, so it is the one reported if several views are missing.
      id = R.id.btn_try_it;
      AppCompatTextView btnTryIt = rootView.findViewById(id);
      if (btnTryIt == null) {
        break missingId;
      }

      id = R.id.ie_compare;
      JaltaLorCompareView ieCompare = rootView.findViewById(id);
      if (ieCompare == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a ConstraintLayout.
      return new JaltaLorNewbieGuideBinding((ConstraintLayout) rootView, btnTryIt, ieCompare,
          ivBack, statusBar);
    }
    // id holds the failed lookup's id at the break, and getResourceName turns it into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
