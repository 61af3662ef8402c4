package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalin.billing.R;

/**
 * Holds the views of the feature page shown before buying: skip, the five feature cards with
 * their arrows, and the Next button.
 */
public final class FunctionBeforeVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSkipFunctionChoose;

  @NonNull
  public final TextView btnToNext;

  @NonNull
  public final LinearLayout cvRecover;

  @NonNull
  public final LinearLayout cvUnlock;

  @NonNull
  public final LinearLayout cvTransfer;

  @NonNull
  public final LinearLayout cvRepair;

  @NonNull
  public final LinearLayout cvTools;

  @NonNull
  public final ImageView ivRecoverArrow;

  @NonNull
  public final ImageView ivUnlockArrow;

  @NonNull
  public final ImageView ivTransferArrow;

  @NonNull
  public final ImageView ivRepairArrow;

  @NonNull
  public final ImageView ivToolsArrow;

  private FunctionBeforeVipBinding(@NonNull LinearLayout rootView, @NonNull View root) {
    this.rootView = rootView;
    this.tvSkipFunctionChoose = root.findViewById(R.id.tv_skip_function_choose);
    this.btnToNext = root.findViewById(R.id.btn_to_next);
    this.cvRecover = root.findViewById(R.id.cv_recover);
    this.cvUnlock = root.findViewById(R.id.cv_unlock);
    this.cvTransfer = root.findViewById(R.id.cv_transfer);
    this.cvRepair = root.findViewById(R.id.cv_repair);
    this.cvTools = root.findViewById(R.id.cv_tools);
    this.ivRecoverArrow = root.findViewById(R.id.iv_recover_arrow);
    this.ivUnlockArrow = root.findViewById(R.id.iv_unlock_arrow);
    this.ivTransferArrow = root.findViewById(R.id.iv_transfer_arrow);
    this.ivRepairArrow = root.findViewById(R.id.iv_repair_arrow);
    this.ivToolsArrow = root.findViewById(R.id.iv_tools_arrow);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionBeforeVipBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.function_before_vip, null, false);
    return new FunctionBeforeVipBinding((LinearLayout) root, root);
  }
}
