/*
 * Binds the activity_img_enhance_newbie_guide layout: a JaltaLorCompareView, a back image, a
 * status bar view and a try-it text view under a ConstraintLayout root. bind finds each child by
 * id and throws, naming the first missing one. The constructor takes tvTryIt before compareView,
 * unlike the field order.
 */
package app.enhance.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydalin.jaltalor.R;
import com.cydalin.jaltalor.view.JaltaLorCompareView;

public final class NewbieGuideBinding implements c.l0.a {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Filled from the view with id ie_compare.
   */
  @NonNull
  public final JaltaLorCompareView compareView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View statusBar;

  /**
   * Filled from the view with id btn_try_it, although its type is AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView tvTryIt;

  /**
   * bind passes its views in this parameter order, so reordering the parameters means reordering
   * that call too.
   */
  public NewbieGuideBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView tvTryIt, @NonNull JaltaLorCompareView compareView,
      @NonNull AppCompatImageView ivBack, @NonNull View statusBar) {
    this.root = root;
    this.compareView = compareView;
    this.ivBack = ivBack;
    this.statusBar = statusBar;
    this.tvTryIt = tvTryIt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewbieGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewbieGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_img_enhance_newbie_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewbieGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so after a break id names the missing view for the error
    // message.
    missingId: {
      id = R.id.btn_try_it;
      AppCompatTextView btnTryIt = (AppCompatTextView) rootView.findViewById(id);
      if (btnTryIt == null) {
        break missingId;
      }

      id = R.id.ie_compare;
      JaltaLorCompareView ieCompare = (JaltaLorCompareView) rootView.findViewById(id);
      if (ieCompare == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the layout's root
      // changes type.
      return new NewbieGuideBinding((ConstraintLayout) rootView, btnTryIt, ieCompare, ivBack,
          statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
