/*
 * Gives typed access to the views of layout activity_msg_guide: a root ConstraintLayout and twelve
 * children, among them two FrameLayouts, six LinearLayoutCompat containers, a NestedScrollView and
 * two plain Views. inflate builds the tree and hands its root to bind, which checks the children
 * one at a time and constructs the binding only when every one was found. A missing child stops
 * the search at once and surfaces as a NullPointerException naming that id. References are final
 * and point into the single tree passed to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;

public final class MsgGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flNavigation;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * linearLayout1 through linearLayout5 come from ids ll_1 through ll_5, whose names differ from
   * the field names.
   */
  @NonNull
  public final LinearLayoutCompat linearLayout1;

  @NonNull
  public final LinearLayoutCompat linearLayout2;

  @NonNull
  public final LinearLayoutCompat linearLayout3;

  @NonNull
  public final LinearLayoutCompat linearLayout4;

  @NonNull
  public final LinearLayoutCompat linearLayout5;

  @NonNull
  public final LinearLayoutCompat lnLayGuidePageHelp;

  /**
   * Declared as plain View, so any view class carrying id navigation_bar passes bind without a
   * cast failure; statusBar works the same way.
   */
  @NonNull
  public final View navigationBar;

  @NonNull
  public final NestedScrollView nsvLayout;

  @NonNull
  public final View statusBar;

  /**
   * Thirteen positional parameters, several sharing a type; swapping two LinearLayoutCompat
   * arguments compiles and silently mislabels the fields, so the order must match the field list.
   */
  public MsgGuideBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flNavigation,
      @NonNull FrameLayout flTitleBar, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayoutCompat linearLayout1, @NonNull LinearLayoutCompat linearLayout2,
      @NonNull LinearLayoutCompat linearLayout3, @NonNull LinearLayoutCompat linearLayout4,
      @NonNull LinearLayoutCompat linearLayout5, @NonNull LinearLayoutCompat lnLayGuidePageHelp,
      @NonNull View navigationBar, @NonNull NestedScrollView nsvLayout, @NonNull View statusBar) {
    this.rootView = rootView;
    this.flNavigation = flNavigation;
    this.flTitleBar = flTitleBar;
    this.ivBack = ivBack;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.lnLayGuidePageHelp = lnLayGuidePageHelp;
    this.navigationBar = navigationBar;
    this.nsvLayout = nsvLayout;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent, when present, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_msg_guide, parent, false);
    if (attachToParent) {
      // Attaches by hand; this needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.fl_navigation;
      FrameLayout flNavigation = rootView.findViewById(id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      FrameLayout flTitleBar = rootView.findViewById(id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayoutCompat linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayoutCompat linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_3;
      LinearLayoutCompat linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_4;
      LinearLayoutCompat linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.ll_5;
      LinearLayoutCompat linearLayout5 = rootView.findViewById(id);
      if (linearLayout5 == null) {
        break missingId;
      }

      // Checked after ll_5 and before navigation_bar, so if both this and navigation_bar are
      // absent the error reports ln_lay_guide_page_help.
      id = R.id.ln_lay_guide_page_help;
      LinearLayoutCompat lnLayGuidePageHelp = rootView.findViewById(id);
      if (lnLayGuidePageHelp == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      View navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nsv_layout;
      NestedScrollView nsvLayout = rootView.findViewById(id);
      if (nsvLayout == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views; the root is cast to
      // ConstraintLayout here, which throws ClassCastException if the layout root is another
      // class.
      return new MsgGuideBinding((ConstraintLayout) rootView, flNavigation, flTitleBar, ivBack,
          linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5,
          lnLayGuidePageHelp, navigationBar, nsvLayout, statusBar);
    }
    // Resolves id, the last one assigned before the break, to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
