/*
 * Holds typed references to the views of the activity_chat_detail layout, rooted at a
 * ConstraintLayout. Either inflate method builds that tree and passes it to bind, which looks up
 * eleven children by id and throws if any is absent; only when all are found does the constructor
 * store them. Callers then reach the root through getRoot and each child through its public final
 * field.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;

public final class ChatDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot and cast from the view bind receives.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id fl_back, not from an id named after this field.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView ivChatIcon;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final View navigation;

  @NonNull
  public final RecyclerView rvChatDetail;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout wsDelStatusBarBackground;

  public ChatDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView ivChatIcon, @NonNull ImageView ivEmpty, @NonNull LinearLayout llEmpty,
      @NonNull View navigation, @NonNull RecyclerView rvChatDetail, @NonNull View statusBar,
      @NonNull TextView tvEmptyTip, @NonNull TextView tvSelect, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout wsDelStatusBarBackground) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.ivChatIcon = ivChatIcon;
    this.ivEmpty = ivEmpty;
    this.llEmpty = llEmpty;
    this.navigation = navigation;
    this.rvChatDetail = rvChatDetail;
    this.statusBar = statusBar;
    this.tvEmptyTip = tvEmptyTip;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
    this.wsDelStatusBarBackground = wsDelStatusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated standalone, with no container layout parameters and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so inflate returns the layout root itself; attaching, when asked
    // for, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_chat_detail, parent, false);
    // A true attachToParent needs a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.fl_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_chat_icon;
      ImageView ivChatIcon = rootView.findViewById(id);
      if (ivChatIcon == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.rv_chat_detail;
      RecyclerView rvChatDetail = rootView.findViewById(id);
      if (rvChatDetail == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = rootView.findViewById(id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      // This id uses camel case, unlike the other ids looked up here.
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ws_del_status_bar_background;
      ConstraintLayout wsDelStatusBarBackground = rootView.findViewById(id);
      if (wsDelStatusBarBackground == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; the root view must be a ConstraintLayout or the
      // cast throws.
      return new ChatDetailBinding((ConstraintLayout) rootView, backButton, ivChatIcon, ivEmpty,
          llEmpty, navigation, rvChatDetail, statusBar, tvEmptyTip, tvSelect, tvTitle,
          wsDelStatusBarBackground);
    }
    // id holds the last id tried, which is the missing one, and the error message uses its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
