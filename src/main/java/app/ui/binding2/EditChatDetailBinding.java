/*
 * Holds typed references to the views of the activity_edit_chat_detail layout, rooted at a
 * ConstraintLayout. inflate builds the view tree, then bind looks up eight children by id and
 * throws a NullPointerException naming the first one missing. The constructor stores those views
 * for callers, and getRoot returns the root.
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

import com.google.android.material.button.MaterialButton;
import com.cydalin.cydalor.R;

public final class EditChatDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Button of the Material components library, found under id delete_chat.
   */
  @NonNull
  public final MaterialButton deleteChat;

  @NonNull
  public final ImageView flBack;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvChatDetail;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitle;

  public EditChatDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton deleteChat, @NonNull ImageView flBack, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvChatDetail,
      @NonNull TextView tvEmptyTip, @NonNull TextView tvSelect, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.deleteChat = deleteChat;
    this.flBack = flBack;
    this.ivEmpty = ivEmpty;
    this.llEmpty = llEmpty;
    this.rvChatDetail = rvChatDetail;
    this.tvEmptyTip = tvEmptyTip;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so inflate returns the layout root; the parent, if any, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_edit_chat_detail, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditChatDetailBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.delete_chat;
      MaterialButton deleteChat = rootView.findViewById(id);
      if (deleteChat == null) {
        break missingId;
      }

      id = R.id.fl_back;
      ImageView flBack = rootView.findViewById(id);
      if (flBack == null) {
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

      id = R.id.rv_chat_detail;
      RecyclerView rvChatDetail = rootView.findViewById(id);
      if (rvChatDetail == null) {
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

      // Looked up by the camel-case id tvTitle, the same id the chat detail layout uses.
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast needs the root view to be a ConstraintLayout.
      return new EditChatDetailBinding((ConstraintLayout) rootView, deleteChat, flBack, ivEmpty,
          llEmpty, rvChatDetail, tvEmptyTip, tvSelect, tvTitle);
    }
    // id still names the lookup that failed, so the message reports that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
