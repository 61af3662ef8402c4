/*
 * Holds typed references to the views of the fragment_apps_notify layout, so callers read them as
 * fields instead of searching the view tree. Callers either call inflate, which builds the layout
 * and passes its root to bind, or call bind directly on a root that is already inflated. bind
 * resolves each required child by ID and calls the constructor only after every lookup succeeds,
 * so every field of a binding returned by bind is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;

public final class FragmentAppsNotifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivManage;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llAppsTitleBar;

  /**
   * Same object as rootView. bind gets it by casting the root rather than by an ID lookup, so it
   * has no missing-view check of its own.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvEmptyTitle;

  /**
   * Stores the views as given without checking them; bind is where each one is checked to have
   * been found.
   */
  public FragmentAppsNotifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivManage, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llAppsTitleBar, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout llEmpty,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvChat,
      @NonNull TextView tvEmptyTip, @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.ivManage = ivManage;
    this.ivSearch = ivSearch;
    this.llAppsTitleBar = llAppsTitleBar;
    this.rootLayout = rootLayout;
    this.llEmpty = llEmpty;
    this.refreshLayout = refreshLayout;
    this.rvChat = rvChat;
    this.tvEmptyTip = tvEmptyTip;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppsNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false holds off
    // attaching it. When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_apps_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppsNotifyBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first null. If both iv_manage and tv_empty_tip
    // are absent, id still holds R.id.iv_manage when the block is left, and only that name is
    // reported.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_manage;
      ImageView ivManage = rootView.findViewById(id);
      if (ivManage == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_apps_title_bar;
      LinearLayout llAppsTitleBar = rootView.findViewById(id);
      if (llAppsTitleBar == null) {
        break missingId;
      }

      // The root is cast rather than searched for. If it is not a LinearLayout, this throws
      // ClassCastException after the first four lookups have already passed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_chat;
      RecyclerView rvChat = rootView.findViewById(id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = rootView.findViewById(id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = rootView.findViewById(id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      return new FragmentAppsNotifyBinding((LinearLayout) rootView, ivEmpty, ivManage, ivSearch,
          llAppsTitleBar, rootLayout, llEmpty, refreshLayout, rvChat, tvEmptyTip, tvEmptyTitle);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
