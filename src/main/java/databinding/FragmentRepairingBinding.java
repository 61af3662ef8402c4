package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cydalin.filerepair.R;

/**
 * Holds the views of one repair records tab: the list, its empty notice and the delete bar.
 */
public final class FragmentRepairingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNoRecord;

  @NonNull
  public final TextView tvNoRecord;

  @NonNull
  public final RecyclerView rcRecord;

  @NonNull
  public final LinearLayout llEditLayout;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvDelete;

  private FragmentRepairingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.llNoRecord = rootView.findViewById(R.id.ll_no_record);
    this.tvNoRecord = rootView.findViewById(R.id.tv_no_record);
    this.rcRecord = rootView.findViewById(R.id.rc_record);
    this.llEditLayout = rootView.findViewById(R.id.ll_edit_layout);
    this.ivDelete = rootView.findViewById(R.id.iv_delete);
    this.tvDelete = rootView.findViewById(R.id.tv_delete);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepairingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_repairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentRepairingBinding((LinearLayout) root);
  }
}
