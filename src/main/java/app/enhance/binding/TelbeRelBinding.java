/*
 * Binds the three views of the secret-space row to typed final fields and fails fast with the
 * resource name of the first id it cannot find. It only wraps an existing view and has no inflate
 * step. The root is kept as a plain View, so any layout type can host these children.
 */
package app.enhance.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cydalin.jaltalor.R;

public final class TelbeRelBinding implements c.l0.a {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView telbeRelImage;

  @NonNull
  public final LinearLayoutCompat telbeRelLayout;

  @NonNull
  public final AppCompatTextView telbeRelText;

  public TelbeRelBinding(@NonNull View rootView,
      @NonNull AppCompatImageView telbeRelImage,
      @NonNull LinearLayoutCompat telbeRelLayout, @NonNull AppCompatTextView telbeRelText) {
    this.rootView = rootView;
    this.telbeRelImage = telbeRelImage;
    this.telbeRelLayout = telbeRelLayout;
    this.telbeRelText = telbeRelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TelbeRelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in field order: image, then layout, then text. That order decides which id
      // is reported when several are missing.
      id = R.id.iv_secret_space;
      AppCompatImageView telbeRelImage = rootView.findViewById(id);
      if (telbeRelImage == null) {
        break missingId;
      }

      id = R.id.layout_secret_space;
      LinearLayoutCompat telbeRelLayout = rootView.findViewById(id);
      if (telbeRelLayout == null) {
        break missingId;
      }

      id = R.id.tv_secret_space;
      AppCompatTextView telbeRelText = rootView.findViewById(id);
      if (telbeRelText == null) {
        break missingId;
      }

      // rootView is stored uncast, and findViewById finds the three children anywhere beneath it,
      // not only among its direct children.
      return new TelbeRelBinding(rootView, telbeRelImage, telbeRelLayout, telbeRelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
