/*
 * Binds a layout whose root is a LinearLayoutCompat holding an ad container FrameLayout, a QR code
 * Button, a how-to-use row and two AppCompatTextViews. inflate loads a fixed layout resource,
 * optionally attaches it and calls bind. bind resolves the five children by ID in order and fails
 * on the first one that is missing.
 */
package com.cydalin.drfoneapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cydalin.drfoneapp.R;

public final class QrcodeGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final Button btnQrcode;

  @NonNull
  public final LinearLayoutCompat lnLayUseIt;

  @NonNull
  public final AppCompatTextView tvDrfoneManager;

  @NonNull
  public final AppCompatTextView tvHowToUse;

  /**
   * Called only by bind after every lookup succeeds, so none of the fields is null.
   */
  private QrcodeGuideBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout adViewContainer, @NonNull Button btnQrcode,
      @NonNull LinearLayoutCompat lnLayUseIt, @NonNull AppCompatTextView tvDrfoneManager,
      @NonNull AppCompatTextView tvHowToUse) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnQrcode = btnQrcode;
    this.lnLayUseIt = lnLayUseIt;
    this.tvDrfoneManager = tvDrfoneManager;
    this.tvHowToUse = tvHowToUse;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens separately below, so bind
    // receives the inflated root itself.
    View root = inflater.inflate(2131558706, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every child view and fails with the name of the first one that is missing.
  @NonNull
  public static QrcodeGuideBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      // The XML ID is camelCase here, unlike the others, but the failure text uses the field name,
      // adViewContainer.
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        missingId = "adViewContainer";
        break missingId;
      }

      id = R.id.btn_qrcode;
      Button btnQrcode = rootView.findViewById(id);
      if (btnQrcode == null) {
        missingId = "btnQrcode";
        break missingId;
      }

      id = R.id.ln_lay_use_it;
      LinearLayoutCompat lnLayUseIt = rootView.findViewById(id);
      if (lnLayUseIt == null) {
        missingId = "lnLayUseIt";
        break missingId;
      }

      id = R.id.tv_drfone_manager;
      AppCompatTextView tvDrfoneManager = rootView.findViewById(id);
      if (tvDrfoneManager == null) {
        missingId = "tvDrfoneManager";
        break missingId;
      }

      id = R.id.tv_how_to_use;
      AppCompatTextView tvHowToUse = rootView.findViewById(id);
      if (tvHowToUse == null) {
        missingId = "tvHowToUse";
        break missingId;
      }

      // Unlike the other bindings in this package, the root is cast to LinearLayoutCompat; a
      // different root type throws ClassCastException.
      return new QrcodeGuideBinding((LinearLayoutCompat) rootView, adViewContainer, btnQrcode,
          lnLayUseIt, tvDrfoneManager, tvHowToUse);
    }
    // For example, a missing btn_qrcode yields "Missing required view with ID: btnQrcode".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
