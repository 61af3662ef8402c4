/*
 * Binds the fragment_newbie_guide3_permissions layout, a NestedScrollView root, to 28 required
 * child views: two ConstraintLayouts, twelve image views, eleven text views, one
 * LinearLayoutCompat and two plain Views. inflate builds the layout and hands the root to bind.
 * bind searches for every child by ID in one fixed order and calls the constructor only once all
 * 28 are found. A binding returned by bind therefore has no null field. A layout missing any child
 * yields no binding, only a NullPointerException naming the first missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;

public final class FragmentNewbieGuide3PermissionsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it by casting the view passed in, not through an ID lookup.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clAutoStart;

  @NonNull
  public final ConstraintLayout clFilesAccess;

  @NonNull
  public final AppCompatImageView ivAllowAutoStart;

  @NonNull
  public final AppCompatImageView ivAllowBattery;

  @NonNull
  public final AppCompatImageView ivAllowFiles;

  @NonNull
  public final AppCompatImageView ivAllowNotification;

  @NonNull
  public final AppCompatImageView ivAllowStorage;

  @NonNull
  public final AppCompatImageView ivAutoStartLeft;

  @NonNull
  public final AppCompatImageView ivBatteryLeft;

  @NonNull
  public final AppCompatImageView ivFilesLeft;

  @NonNull
  public final AppCompatImageView ivFilesRight;

  @NonNull
  public final AppCompatImageView ivNotificationLeft;

  @NonNull
  public final AppCompatImageView ivStorageLeft;

  @NonNull
  public final AppCompatImageView ivStorageRight;

  /**
   * Shares its ID, ln_lay_guide_page_per, with the single child bound by the other newbie guide
   * bindings.
   */
  @NonNull
  public final LinearLayoutCompat lnLayGuidePagePer;

  @NonNull
  public final AppCompatTextView tvAllowAutoStart;

  @NonNull
  public final AppCompatTextView tvAllowBattery;

  @NonNull
  public final AppCompatTextView tvAllowFiles;

  @NonNull
  public final AppCompatTextView tvAllowNotification;

  @NonNull
  public final AppCompatTextView tvAllowStorage;

  @NonNull
  public final AppCompatTextView tvAutoStart;

  @NonNull
  public final AppCompatTextView tvBattery;

  @NonNull
  public final AppCompatTextView tvFiles;

  @NonNull
  public final AppCompatTextView tvNotification;

  /**
   * Searched between tv_notification and tv_storage. As with each text field, the view with its ID
   * must be an AppCompatTextView or the cast in bind fails.
   */
  @NonNull
  public final AppCompatTextView tvNotificationSub;

  @NonNull
  public final AppCompatTextView tvStorage;

  /**
   * Typed as plain View, so a widget of any class carrying this ID passes the lookup without a
   * cast failure.
   */
  @NonNull
  public final View viewFilesLine;

  @NonNull
  public final View viewLineAutoStart;

  /**
   * Assigns all 29 arguments in declaration order without checks. When it is called directly
   * rather than through bind, the caller must pass non-null views.
   */
  public FragmentNewbieGuide3PermissionsBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clAutoStart, @NonNull ConstraintLayout clFilesAccess,
      @NonNull AppCompatImageView ivAllowAutoStart, @NonNull AppCompatImageView ivAllowBattery,
      @NonNull AppCompatImageView ivAllowFiles, @NonNull AppCompatImageView ivAllowNotification,
      @NonNull AppCompatImageView ivAllowStorage, @NonNull AppCompatImageView ivAutoStartLeft,
      @NonNull AppCompatImageView ivBatteryLeft, @NonNull AppCompatImageView ivFilesLeft,
      @NonNull AppCompatImageView ivFilesRight, @NonNull AppCompatImageView ivNotificationLeft,
      @NonNull AppCompatImageView ivStorageLeft, @NonNull AppCompatImageView ivStorageRight,
      @NonNull LinearLayoutCompat lnLayGuidePagePer, @NonNull AppCompatTextView tvAllowAutoStart,
      @NonNull AppCompatTextView tvAllowBattery, @NonNull AppCompatTextView tvAllowFiles,
      @NonNull AppCompatTextView tvAllowNotification, @NonNull AppCompatTextView tvAllowStorage,
      @NonNull AppCompatTextView tvAutoStart, @NonNull AppCompatTextView tvBattery,
      @NonNull AppCompatTextView tvFiles, @NonNull AppCompatTextView tvNotification,
      @NonNull AppCompatTextView tvNotificationSub, @NonNull AppCompatTextView tvStorage,
      @NonNull View viewFilesLine, @NonNull View viewLineAutoStart) {
    this.rootView = rootView;
    this.clAutoStart = clAutoStart;
    this.clFilesAccess = clFilesAccess;
    this.ivAllowAutoStart = ivAllowAutoStart;
    this.ivAllowBattery = ivAllowBattery;
    this.ivAllowFiles = ivAllowFiles;
    this.ivAllowNotification = ivAllowNotification;
    this.ivAllowStorage = ivAllowStorage;
    this.ivAutoStartLeft = ivAutoStartLeft;
    this.ivBatteryLeft = ivBatteryLeft;
    this.ivFilesLeft = ivFilesLeft;
    this.ivFilesRight = ivFilesRight;
    this.ivNotificationLeft = ivNotificationLeft;
    this.ivStorageLeft = ivStorageLeft;
    this.ivStorageRight = ivStorageRight;
    this.lnLayGuidePagePer = lnLayGuidePagePer;
    this.tvAllowAutoStart = tvAllowAutoStart;
    this.tvAllowBattery = tvAllowBattery;
    this.tvAllowFiles = tvAllowFiles;
    this.tvAllowNotification = tvAllowNotification;
    this.tvAllowStorage = tvAllowStorage;
    this.tvAutoStart = tvAutoStart;
    this.tvBattery = tvBattery;
    this.tvFiles = tvFiles;
    this.tvNotification = tvNotification;
    this.tvNotificationSub = tvNotificationSub;
    this.tvStorage = tvStorage;
    this.viewFilesLine = viewFilesLine;
    this.viewLineAutoStart = viewLineAutoStart;
  }

  /**
   * Returns the NestedScrollView stored at construction, typed exactly so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewbieGuide3PermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params, while false keeps the root
    // detached. attachToParent true with a null parent fails in addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_newbie_guide3_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Control moves to bind, so an inflated layout lacking any of the 28 children fails there
    // rather than here.
    return bind(root);
  }

  @NonNull
  public static FragmentNewbieGuide3PermissionsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labeled block stands in for 28 nested ifs. Every lookup writes its ID to id first, so a
    // break leaves exactly the failing ID for the message below.
    missingId: {
      id = R.id.cl_auto_start;
      // findViewById searches the root and all its descendants, and the assignment casts the
      // result. A view with this ID but another class throws ClassCastException instead of taking
      // the missing-view path.
      ConstraintLayout clAutoStart = rootView.findViewById(id);
      if (clAutoStart == null) {
        break missingId;
      }

      id = R.id.cl_files_access;
      ConstraintLayout clFilesAccess = rootView.findViewById(id);
      if (clFilesAccess == null) {
        break missingId;
      }

      // Lookup order decides which name is reported. If both iv_allow_battery and tv_storage are
      // missing, the break fires at iv_allow_battery and tv_storage is never searched.
      id = R.id.iv_allow_auto_start;
      AppCompatImageView ivAllowAutoStart = rootView.findViewById(id);
      if (ivAllowAutoStart == null) {
        break missingId;
      }

      id = R.id.iv_allow_battery;
      AppCompatImageView ivAllowBattery = rootView.findViewById(id);
      if (ivAllowBattery == null) {
        break missingId;
      }

      id = R.id.iv_allow_files;
      AppCompatImageView ivAllowFiles = rootView.findViewById(id);
      if (ivAllowFiles == null) {
        break missingId;
      }

      id = R.id.iv_allow_notification;
      AppCompatImageView ivAllowNotification = rootView.findViewById(id);
      if (ivAllowNotification == null) {
        break missingId;
      }

      id = R.id.iv_allow_storage;
      AppCompatImageView ivAllowStorage = rootView.findViewById(id);
      if (ivAllowStorage == null) {
        break missingId;
      }

      id = R.id.iv_auto_start_left;
      AppCompatImageView ivAutoStartLeft = rootView.findViewById(id);
      if (ivAutoStartLeft == null) {
        break missingId;
      }

      id = R.id.iv_battery_left;
      AppCompatImageView ivBatteryLeft = rootView.findViewById(id);
      if (ivBatteryLeft == null) {
        break missingId;
      }

      id = R.id.iv_files_left;
      AppCompatImageView ivFilesLeft = rootView.findViewById(id);
      if (ivFilesLeft == null) {
        break missingId;
      }

      id = R.id.iv_files_right;
      AppCompatImageView ivFilesRight = rootView.findViewById(id);
      if (ivFilesRight == null) {
        break missingId;
      }

      id = R.id.iv_notification_left;
      AppCompatImageView ivNotificationLeft = rootView.findViewById(id);
      if (ivNotificationLeft == null) {
        break missingId;
      }

      id = R.id.iv_storage_left;
      AppCompatImageView ivStorageLeft = rootView.findViewById(id);
      if (ivStorageLeft == null) {
        break missingId;
      }

      id = R.id.iv_storage_right;
      AppCompatImageView ivStorageRight = rootView.findViewById(id);
      if (ivStorageRight == null) {
        break missingId;
      }

      // This child is searched after the fourteen views before it, so a layout holding only this
      // child fails earlier, at cl_auto_start, not here.
      id = R.id.ln_lay_guide_page_per;
      LinearLayoutCompat lnLayGuidePagePer = rootView.findViewById(id);
      if (lnLayGuidePagePer == null) {
        break missingId;
      }

      id = R.id.tv_allow_auto_start;
      AppCompatTextView tvAllowAutoStart = rootView.findViewById(id);
      if (tvAllowAutoStart == null) {
        break missingId;
      }

      id = R.id.tv_allow_battery;
      AppCompatTextView tvAllowBattery = rootView.findViewById(id);
      if (tvAllowBattery == null) {
        break missingId;
      }

      id = R.id.tv_allow_files;
      AppCompatTextView tvAllowFiles = rootView.findViewById(id);
      if (tvAllowFiles == null) {
        break missingId;
      }

      id = R.id.tv_allow_notification;
      AppCompatTextView tvAllowNotification = rootView.findViewById(id);
      if (tvAllowNotification == null) {
        break missingId;
      }

      id = R.id.tv_allow_storage;
      AppCompatTextView tvAllowStorage = rootView.findViewById(id);
      if (tvAllowStorage == null) {
        break missingId;
      }

      id = R.id.tv_auto_start;
      AppCompatTextView tvAutoStart = rootView.findViewById(id);
      if (tvAutoStart == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      AppCompatTextView tvBattery = rootView.findViewById(id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_files;
      AppCompatTextView tvFiles = rootView.findViewById(id);
      if (tvFiles == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      AppCompatTextView tvNotification = rootView.findViewById(id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_notification_sub;
      AppCompatTextView tvNotificationSub = rootView.findViewById(id);
      if (tvNotificationSub == null) {
        break missingId;
      }

      id = R.id.tv_storage;
      AppCompatTextView tvStorage = rootView.findViewById(id);
      if (tvStorage == null) {
        break missingId;
      }

      // The last two lookups use plain View, so they can fail only by absence, never by type.
      id = R.id.view_files_line;
      View viewFilesLine = rootView.findViewById(id);
      if (viewFilesLine == null) {
        break missingId;
      }

      // Reaching this check means 27 children were already found, yet a null here still discards
      // them all and throws.
      id = R.id.view_line_auto_start;
      View viewLineAutoStart = rootView.findViewById(id);
      if (viewLineAutoStart == null) {
        break missingId;
      }

      // The root is cast only after all 28 lookups pass, so a root of another type is caught here
      // as ClassCastException rather than as a missing ID.
      return new FragmentNewbieGuide3PermissionsBinding((NestedScrollView) rootView, clAutoStart,
          clFilesAccess, ivAllowAutoStart, ivAllowBattery, ivAllowFiles, ivAllowNotification,
          ivAllowStorage, ivAutoStartLeft, ivBatteryLeft, ivFilesLeft, ivFilesRight,
          ivNotificationLeft, ivStorageLeft, ivStorageRight, lnLayGuidePagePer, tvAllowAutoStart,
          tvAllowBattery, tvAllowFiles, tvAllowNotification, tvAllowStorage, tvAutoStart, tvBattery,
          tvFiles, tvNotification, tvNotificationSub, tvStorage, viewFilesLine, viewLineAutoStart);
    }
    // getResourceName maps the stored integer ID back to its full resource name, so the message
    // shows a readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
