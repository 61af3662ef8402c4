/*
 * Gives typed, non-null access to thirteen child views of the activity_img_enhance_main layout
 * plus its ConstraintLayout root. The static inflate methods create the layout and delegate to
 * bind. bind looks up each child by id in a fixed order and throws as soon as one is missing, so a
 * returned binding always has every field set.
 */
package app.enhance.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.stx.xhb.xbanner.XBanner;
import com.cydalin.jaltalor.R;

public final class JaltaLorMainBinding implements c.l0.a {
  /**
   * The inflated root itself, returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button btnPermission;

  @NonNull
  public final FrameLayout flNavigation;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayoutCompat llEnhance;

  @NonNull
  public final LinearLayoutCompat llPermission;

  @NonNull
  public final View navigationBar;

  /**
   * Found by id refresh_layout.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Found by id rv, not by a name matching the field.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppCompatTextView tvAiImg;

  @NonNull
  public final AppCompatTextView tvAiImgSub;

  @NonNull
  public final AppCompatTextView tvEnhance;

  /**
   * Found by id xbanner; a banner view from the XBanner library.
   */
  @NonNull
  public final XBanner xBanner;

  /**
   * Only assigns fields and performs no lookups, so callers building a binding directly must
   * supply the real views themselves.
   */
  public JaltaLorMainBinding(@NonNull ConstraintLayout root, @NonNull Button btnPermission,
      @NonNull FrameLayout flNavigation, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayoutCompat llEnhance, @NonNull LinearLayoutCompat llPermission,
      @NonNull View navigationBar, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull View statusBar,
      @NonNull AppCompatTextView tvAiImg, @NonNull AppCompatTextView tvAiImgSub,
      @NonNull AppCompatTextView tvEnhance, @NonNull XBanner xBanner) {
    this.root = root;
    this.btnPermission = btnPermission;
    this.flNavigation = flNavigation;
    this.ivBack = ivBack;
    this.llEnhance = llEnhance;
    this.llPermission = llPermission;
    this.navigationBar = navigationBar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.tvAiImg = tvAiImg;
    this.tvAiImgSub = tvAiImgSub;
    this.tvEnhance = tvEnhance;
    this.xBanner = xBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With a null parent, the inflater has no parent to build layout params for the root.
   */
  @NonNull
  public static JaltaLorMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the view manually only when asked. attachToParent true
   * with a null parent would throw on addView.
   */
  @NonNull
  public static JaltaLorMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_img_enhance_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JaltaLorMainBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it holds the first missing view's id. The
    // order of the lookups below decides which id is reported when several are absent.
    missingId: {
      id = R.id.btn_permission;
      // A view found under the right id but of a different class throws ClassCastException here
      // instead of the missing-view error.
      Button btnPermission = (Button) rootView.findViewById(id);
      if (btnPermission == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      FrameLayout flNavigation = (FrameLayout) rootView.findViewById(id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_enhance;
      LinearLayoutCompat llEnhance = (LinearLayoutCompat) rootView.findViewById(id);
      if (llEnhance == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayoutCompat llPermission = (LinearLayoutCompat) rootView.findViewById(id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      View navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_ai_img;
      AppCompatTextView tvAiImg = (AppCompatTextView) rootView.findViewById(id);
      if (tvAiImg == null) {
        break missingId;
      }

      id = R.id.tv_ai_img_sub;
      AppCompatTextView tvAiImgSub = (AppCompatTextView) rootView.findViewById(id);
      if (tvAiImgSub == null) {
        break missingId;
      }

      id = R.id.tv_enhance;
      AppCompatTextView tvEnhance = (AppCompatTextView) rootView.findViewById(id);
      if (tvEnhance == null) {
        break missingId;
      }

      id = R.id.xbanner;
      XBanner xBanner = (XBanner) rootView.findViewById(id);
      if (xBanner == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. The arguments follow the constructor's parameter
      // order one to one.
      return new JaltaLorMainBinding((ConstraintLayout) rootView, btnPermission, flNavigation,
          ivBack, llEnhance, llPermission, navigationBar, refreshLayout, recyclerView, statusBar,
          tvAiImg, tvAiImgSub, tvEnhance, xBanner);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
