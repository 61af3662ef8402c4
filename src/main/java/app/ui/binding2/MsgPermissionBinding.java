/*
 * Gives typed access to the views of layout activity_msg_permission, whose root is a
 * NestedScrollView rather than a ConstraintLayout. inflate builds the tree and passes its root to
 * bind; bind resolves thirty-two children by id in a fixed order, reuses the root itself as
 * scrollView, and calls the constructor only once all lookups succeed. The first missing id ends
 * the search and is reported in a NullPointerException. All references are final and point into
 * the one tree given to bind, so rootView and scrollView are the same object.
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

public final class MsgPermissionBinding implements ViewBinding {
  /**
   * Same object as scrollView; both are set from the root passed to bind.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Bound from id btn_back, not iv_back, though the field is named ivBack.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ConstraintLayout clAutoStart;

  @NonNull
  public final ConstraintLayout clFilesAccess;

  /**
   * The five ivAllow fields map one to one onto ids iv_allow_auto_start, iv_allow_battery,
   * iv_allow_files, iv_allow_notification and iv_allow_storage.
   */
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

  /**
   * The Left and Right image fields map onto ids ending in _left and _right; only files and
   * storage have a right-hand image bound here.
   */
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

  @NonNull
  public final LinearLayoutCompat lnLayGuidePagePer;

  @NonNull
  public final LinearLayoutCompat lnLayUseIt;

  /**
   * Not found by id; bind casts the root to NestedScrollView and stores it here, so it can never
   * be the cause of the missing-view error.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Declared as plain View, so any view class with id status_bar is accepted; the same holds for
   * viewFilesLine and viewLineAutoStart.
   */
  @NonNull
  public final View statusBar;

  /**
   * Each tvAllow field uses id tv_allow_ followed by the same suffix as the matching ivAllow
   * field's id.
   */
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

  /**
   * tvGuidePageTitle and tvHowToUse are looked up like the others and have no image field with a
   * matching suffix.
   */
  @NonNull
  public final AppCompatTextView tvGuidePageTitle;

  @NonNull
  public final AppCompatTextView tvHowToUse;

  @NonNull
  public final AppCompatTextView tvNotification;

  @NonNull
  public final AppCompatTextView tvStorage;

  /**
   * viewFilesLine comes from id view_files_line while viewLineAutoStart comes from
   * view_line_auto_start; the word order in the two ids differs.
   */
  @NonNull
  public final View viewFilesLine;

  @NonNull
  public final View viewLineAutoStart;

  /**
   * Thirty-four positional parameters, mostly of two types; a swapped pair of AppCompatImageView
   * or AppCompatTextView arguments still compiles and silently assigns views to the wrong fields,
   * so argument order must follow the field order.
   */
  public MsgPermissionBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView ivBack, @NonNull ConstraintLayout clAutoStart,
      @NonNull ConstraintLayout clFilesAccess, @NonNull AppCompatImageView ivAllowAutoStart,
      @NonNull AppCompatImageView ivAllowBattery, @NonNull AppCompatImageView ivAllowFiles,
      @NonNull AppCompatImageView ivAllowNotification,
      @NonNull AppCompatImageView ivAllowStorage, @NonNull AppCompatImageView ivAutoStartLeft,
      @NonNull AppCompatImageView ivBatteryLeft, @NonNull AppCompatImageView ivFilesLeft,
      @NonNull AppCompatImageView ivFilesRight,
      @NonNull AppCompatImageView ivNotificationLeft, @NonNull AppCompatImageView ivStorageLeft,
      @NonNull AppCompatImageView ivStorageRight,
      @NonNull LinearLayoutCompat lnLayGuidePagePer,
      @NonNull LinearLayoutCompat lnLayUseIt, @NonNull NestedScrollView scrollView,
      @NonNull View statusBar, @NonNull AppCompatTextView tvAllowAutoStart,
      @NonNull AppCompatTextView tvAllowBattery, @NonNull AppCompatTextView tvAllowFiles,
      @NonNull AppCompatTextView tvAllowNotification,
      @NonNull AppCompatTextView tvAllowStorage, @NonNull AppCompatTextView tvAutoStart,
      @NonNull AppCompatTextView tvBattery, @NonNull AppCompatTextView tvFiles,
      @NonNull AppCompatTextView tvGuidePageTitle, @NonNull AppCompatTextView tvHowToUse,
      @NonNull AppCompatTextView tvNotification, @NonNull AppCompatTextView tvStorage,
      @NonNull View viewFilesLine, @NonNull View viewLineAutoStart) {
    // Each assignment stores a reference only; views are not found again if the tree later
    // changes.
    this.rootView = rootView;
    this.ivBack = ivBack;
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
    this.lnLayUseIt = lnLayUseIt;
    this.scrollView = scrollView;
    this.statusBar = statusBar;
    this.tvAllowAutoStart = tvAllowAutoStart;
    this.tvAllowBattery = tvAllowBattery;
    this.tvAllowFiles = tvAllowFiles;
    this.tvAllowNotification = tvAllowNotification;
    this.tvAllowStorage = tvAllowStorage;
    this.tvAutoStart = tvAutoStart;
    this.tvBattery = tvBattery;
    this.tvFiles = tvFiles;
    this.tvGuidePageTitle = tvGuidePageTitle;
    this.tvHowToUse = tvHowToUse;
    this.tvNotification = tvNotification;
    this.tvStorage = tvStorage;
    this.viewFilesLine = viewFilesLine;
    this.viewLineAutoStart = viewLineAutoStart;
  }

  /**
   * Return type is NestedScrollView, matching the root class this layout is cast to in bind.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent, if given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_msg_permission, parent, false);
    if (attachToParent) {
      // Manual attach; parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgPermissionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // First lookup, so a tree missing every child reports btn_back.
      id = R.id.btn_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // findViewById casts to the declared ConstraintLayout type, so a view of a different class
      // under this id raises ClassCastException instead of the missing-view error.
      id = R.id.cl_auto_start;
      ConstraintLayout clAutoStart = rootView.findViewById(id);
      if (clAutoStart == null) {
        break missingId;
      }

      id = R.id.cl_files_access;
      ConstraintLayout clFilesAccess = rootView.findViewById(id);
      if (clFilesAccess == null) {
        break missingId;
      }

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

      // ln_lay_guide_page_per and ln_lay_use_it are the only LinearLayoutCompat children, and both
      // are required.
      id = R.id.ln_lay_guide_page_per;
      LinearLayoutCompat lnLayGuidePagePer = rootView.findViewById(id);
      if (lnLayGuidePagePer == null) {
        break missingId;
      }

      id = R.id.ln_lay_use_it;
      LinearLayoutCompat lnLayUseIt = rootView.findViewById(id);
      if (lnLayUseIt == null) {
        break missingId;
      }

      // Uses the root directly with no lookup and no null check; the cast throws
      // ClassCastException if the layout root is not a NestedScrollView, before the remaining
      // children are checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // id is reassigned right after the cast, so a missing status_bar is still reported under its
      // own name.
      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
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

      // The lookup order decides which missing id is reported; for example if tv_files and
      // tv_storage are both absent, only tv_files is named in the error.
      id = R.id.tv_guide_page_title;
      AppCompatTextView tvGuidePageTitle = rootView.findViewById(id);
      if (tvGuidePageTitle == null) {
        break missingId;
      }

      id = R.id.tv_how_to_use;
      AppCompatTextView tvHowToUse = rootView.findViewById(id);
      if (tvHowToUse == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      AppCompatTextView tvNotification = rootView.findViewById(id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_storage;
      AppCompatTextView tvStorage = rootView.findViewById(id);
      if (tvStorage == null) {
        break missingId;
      }

      // view_files_line and view_line_auto_start are the last two lookups; either one missing is
      // reported only if every earlier child was present.
      id = R.id.view_files_line;
      View viewFilesLine = rootView.findViewById(id);
      if (viewFilesLine == null) {
        break missingId;
      }

      id = R.id.view_line_auto_start;
      View viewLineAutoStart = rootView.findViewById(id);
      if (viewLineAutoStart == null) {
        break missingId;
      }

      // The root is cast again for rootView and passed separately as scrollView, so both
      // constructor slots receive the same NestedScrollView.
      return new MsgPermissionBinding((NestedScrollView) rootView, ivBack, clAutoStart, clFilesAccess,
          ivAllowAutoStart, ivAllowBattery, ivAllowFiles, ivAllowNotification, ivAllowStorage,
          ivAutoStartLeft, ivBatteryLeft, ivFilesLeft, ivFilesRight, ivNotificationLeft,
          ivStorageLeft, ivStorageRight, lnLayGuidePagePer, lnLayUseIt, scrollView, statusBar,
          tvAllowAutoStart, tvAllowBattery, tvAllowFiles, tvAllowNotification, tvAllowStorage,
          tvAutoStart, tvBattery, tvFiles, tvGuidePageTitle, tvHowToUse, tvNotification, tvStorage,
          viewFilesLine, viewLineAutoStart);
    }
    // getResourceName gives the full resource name for the id held at the break, for example the
    // btn_back entry when that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
