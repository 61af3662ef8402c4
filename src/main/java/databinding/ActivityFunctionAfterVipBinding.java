package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.billing.R;

/**
 * Holds the views of the feature page shown after buying: the feature grid and the Next button.
 */
public final class ActivityFunctionAfterVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btnToNext;

  private ActivityFunctionAfterVipBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView btnToNext) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.btnToNext = btnToNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFunctionAfterVipBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_function_after_vip, null, false);
    return new ActivityFunctionAfterVipBinding((LinearLayout) root,
        root.findViewById(R.id.recycler_view), root.findViewById(R.id.btn_to_next));
  }
}
