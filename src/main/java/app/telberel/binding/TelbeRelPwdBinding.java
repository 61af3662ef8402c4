/*
 * Binds the activity_secret_space_pwd layout: a ConstraintLayout root, exposed both as rootView
 * and as content, and twenty descendants. These include two ConstraintLayout panels, cl_pwd and
 * cl_success, four LastInputEditText fields, five LinearLayoutCompat rows, four text views and bar
 * placeholders. inflate creates the layout detached and passes the root to bind. bind looks up
 * each descendant by ID in order, throws with the name of the first missing one, and builds the
 * binding only when all are present.
 */
package app.telberel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.telberel.LastInputEditText;
import com.cydalin.telberel.R;

public final class TelbeRelPwdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPwd;

  @NonNull
  public final ConstraintLayout clSuccess;

  @NonNull
  public final ConstraintLayout content;

  /**
   * The four etPwd lookups are typed to LastInputEditText, so the layout must use that class, or a
   * subclass of it, under et_pwd1 to et_pwd4.
   */
  @NonNull
  public final LastInputEditText etPwd1;

  @NonNull
  public final LastInputEditText etPwd2;

  @NonNull
  public final LastInputEditText etPwd3;

  @NonNull
  public final LastInputEditText etPwd4;

  @NonNull
  public final FrameLayout flNavigation;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivSuccess;

  @NonNull
  public final LinearLayoutCompat llInput;

  @NonNull
  public final LinearLayoutCompat llPwd1;

  @NonNull
  public final LinearLayoutCompat llPwd2;

  @NonNull
  public final LinearLayoutCompat llPwd3;

  @NonNull
  public final LinearLayoutCompat llPwd4;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppCompatTextView tvPin;

  @NonNull
  public final AppCompatTextView tvRememberPin;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvToast;

  /**
   * Parameter order must match the call at the end of bind. Swapping two views of the same type,
   * such as etPwd1 and etPwd2, would still compile but would bind the wrong fields.
   */
  public TelbeRelPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPwd, @NonNull ConstraintLayout clSuccess,
      @NonNull ConstraintLayout content, @NonNull LastInputEditText etPwd1,
      @NonNull LastInputEditText etPwd2, @NonNull LastInputEditText etPwd3,
      @NonNull LastInputEditText etPwd4, @NonNull FrameLayout flNavigation,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivSuccess,
      @NonNull LinearLayoutCompat llInput, @NonNull LinearLayoutCompat llPwd1,
      @NonNull LinearLayoutCompat llPwd2, @NonNull LinearLayoutCompat llPwd3,
      @NonNull LinearLayoutCompat llPwd4, @NonNull View navigationBar, @NonNull View statusBar,
      @NonNull AppCompatTextView tvPin, @NonNull AppCompatTextView tvRememberPin,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvToast) {
    // Plain assignments with no copy and no check, so the binding holds the same view instances
    // bind found.
    this.rootView = rootView;
    this.clPwd = clPwd;
    this.clSuccess = clSuccess;
    this.content = content;
    this.etPwd1 = etPwd1;
    this.etPwd2 = etPwd2;
    this.etPwd3 = etPwd3;
    this.etPwd4 = etPwd4;
    this.flNavigation = flNavigation;
    this.ivBack = ivBack;
    this.ivSuccess = ivSuccess;
    this.llInput = llInput;
    this.llPwd1 = llPwd1;
    this.llPwd2 = llPwd2;
    this.llPwd3 = llPwd3;
    this.llPwd4 = llPwd4;
    this.navigationBar = navigationBar;
    this.statusBar = statusBar;
    this.tvPin = tvPin;
    this.tvRememberPin = tvRememberPin;
    this.tvTitle = tvTitle;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, the same object as content, as ViewBinding requires.
    return rootView;
  }

  @NonNull
  public static TelbeRelPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent, so the root has no layout params until a caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelbeRelPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated root as the return value. The manual
    // addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_secret_space_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelbeRelPwdBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The first miss wins: if cl_pwd and et_pwd3 are both absent, the exception names cl_pwd
      // because that break happens first.
      id = R.id.cl_pwd;
      ConstraintLayout clPwd = rootView.findViewById(id);
      if (clPwd == null) {
        break missingId;
      }

      id = R.id.cl_success;
      ConstraintLayout clSuccess = rootView.findViewById(id);
      if (clSuccess == null) {
        break missingId;
      }

      // The content cast sits after two lookups. A root that is not a ConstraintLayout still
      // reports a missing cl_pwd or cl_success first if either is absent; otherwise it throws
      // ClassCastException here.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.et_pwd1;
      LastInputEditText etPwd1 = rootView.findViewById(id);
      if (etPwd1 == null) {
        break missingId;
      }

      id = R.id.et_pwd2;
      LastInputEditText etPwd2 = rootView.findViewById(id);
      if (etPwd2 == null) {
        break missingId;
      }

      id = R.id.et_pwd3;
      LastInputEditText etPwd3 = rootView.findViewById(id);
      if (etPwd3 == null) {
        break missingId;
      }

      id = R.id.et_pwd4;
      LastInputEditText etPwd4 = rootView.findViewById(id);
      if (etPwd4 == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      FrameLayout flNavigation = rootView.findViewById(id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_success;
      AppCompatImageView ivSuccess = rootView.findViewById(id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayoutCompat llInput = rootView.findViewById(id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_pwd1;
      LinearLayoutCompat llPwd1 = rootView.findViewById(id);
      if (llPwd1 == null) {
        break missingId;
      }

      id = R.id.ll_pwd2;
      LinearLayoutCompat llPwd2 = rootView.findViewById(id);
      if (llPwd2 == null) {
        break missingId;
      }

      id = R.id.ll_pwd3;
      LinearLayoutCompat llPwd3 = rootView.findViewById(id);
      if (llPwd3 == null) {
        break missingId;
      }

      id = R.id.ll_pwd4;
      LinearLayoutCompat llPwd4 = rootView.findViewById(id);
      if (llPwd4 == null) {
        break missingId;
      }

      // navigation_bar and status_bar are looked up as plain View, so any widget class is accepted
      // under those IDs.
      id = R.id.navigation_bar;
      View navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_pin;
      AppCompatTextView tvPin = rootView.findViewById(id);
      if (tvPin == null) {
        break missingId;
      }

      id = R.id.tv_remember_pin;
      AppCompatTextView tvRememberPin = rootView.findViewById(id);
      if (tvRememberPin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all twenty descendants exist, so the constructor
      // call below receives no null.
      id = R.id.tv_toast;
      AppCompatTextView tvToast = rootView.findViewById(id);
      if (tvToast == null) {
        break missingId;
      }

      // content and the first argument are the same root cast twice, so rootView and content
      // always refer to one object.
      return new TelbeRelPwdBinding((ConstraintLayout) rootView, clPwd, clSuccess, content,
          etPwd1, etPwd2, etPwd3, etPwd4, flNavigation, ivBack, ivSuccess, llInput, llPwd1, llPwd2,
          llPwd3, llPwd4, navigationBar, statusBar, tvPin, tvRememberPin, tvTitle, tvToast);
    }
    // getResourceName turns the integer id, which still holds the failed lookup's ID, into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
