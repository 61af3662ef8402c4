package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalin.transfer.R;

/**
 * Holds the root of the transfer tab's page.
 */
public final class FragmentTransferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentTransferBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.fragment_transfer, null, false);
    return new FragmentTransferBinding((FrameLayout) root);
  }
}
