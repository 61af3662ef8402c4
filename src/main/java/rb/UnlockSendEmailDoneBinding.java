package rb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.drfoneapp.R;

/**
 * Unlock by email, done page: back, done and contact-support views.
 */
public final class UnlockSendEmailDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoginBack;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final TextView tvContact;

  private UnlockSendEmailDoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLoginBack,
      @NonNull Button btnDone,
      @NonNull TextView tvContact) {
    this.rootView = rootView;
    this.ivLoginBack = ivLoginBack;
    this.btnDone = btnDone;
    this.tvContact = tvContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockSendEmailDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockSendEmailDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unlock_send_email_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockSendEmailDoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_login_back;
      ImageView ivLoginBack = rootView.findViewById(id);
      if (ivLoginBack == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = rootView.findViewById(id);
      if (tvContact == null) {
        break missingId;
      }

      return new UnlockSendEmailDoneBinding((LinearLayout) rootView, ivLoginBack, btnDone, tvContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
