package rb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.drfoneapp.R;

/**
 * Unlock guide: back, send-by-email and use-URL buttons.
 */
public final class UnlockPcGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoginBack;

  @NonNull
  public final Button btnEmail;

  @NonNull
  public final Button btnUrl;

  private UnlockPcGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLoginBack,
      @NonNull Button btnEmail,
      @NonNull Button btnUrl) {
    this.rootView = rootView;
    this.ivLoginBack = ivLoginBack;
    this.btnEmail = btnEmail;
    this.btnUrl = btnUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockPcGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockPcGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unlock_pc_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockPcGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_login_back;
      ImageView ivLoginBack = rootView.findViewById(id);
      if (ivLoginBack == null) {
        break missingId;
      }

      id = R.id.btn_email;
      Button btnEmail = rootView.findViewById(id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_url;
      Button btnUrl = rootView.findViewById(id);
      if (btnUrl == null) {
        break missingId;
      }

      return new UnlockPcGuideBinding((LinearLayout) rootView, ivLoginBack, btnEmail, btnUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
