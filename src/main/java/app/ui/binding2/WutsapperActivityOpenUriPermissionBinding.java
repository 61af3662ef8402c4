/*
 * Binds wutsapper_activity_open_uri_permission, a LinearLayout root with a button, two step text
 * views and a toolbar, to typed final fields. Both inflate overloads end in bind. bind looks up
 * four ids in order and throws a NullPointerException carrying the resource name of the first one
 * absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;

public final class WutsapperActivityOpenUriPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button btnWaAuthorize;

  @NonNull
  public final TextView tvWaAuthorizeStep1;

  @NonNull
  public final TextView tvWaAuthorizeStep2;

  /**
   * Looked up under R.id.whats_delete_toolbar, the same id WutsapperActivityWebBinding uses for
   * its toolbar.
   */
  @NonNull
  public final Toolbar whatsDeleteToolbar;

  public WutsapperActivityOpenUriPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnWaAuthorize, @NonNull TextView tvWaAuthorizeStep1,
      @NonNull TextView tvWaAuthorizeStep2, @NonNull Toolbar whatsDeleteToolbar) {
    this.root = rootView;
    this.btnWaAuthorize = btnWaAuthorize;
    this.tvWaAuthorizeStep1 = tvWaAuthorizeStep1;
    this.tvWaAuthorizeStep2 = tvWaAuthorizeStep2;
    this.whatsDeleteToolbar = whatsDeleteToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WutsapperActivityOpenUriPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperActivityOpenUriPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back and goes to bind.
    View root = inflater.inflate(R.layout.wutsapper_activity_open_uri_permission, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperActivityOpenUriPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup. For example, if tvWAAuthorizeStep2 is missing, the
    // first two lookups succeed, id holds R.id.tvWAAuthorizeStep2 and the thrown message names it.
    missingId: {
      id = R.id.btnWAAuthorize;
      // A view of another type under this id throws ClassCastException here rather than the
      // missing-view error.
      Button btnWaAuthorize = (Button) rootView.findViewById(id);
      if (btnWaAuthorize == null) {
        break missingId;
      }

      id = R.id.tvWAAuthorizeStep1;
      TextView tvWaAuthorizeStep1 = (TextView) rootView.findViewById(id);
      if (tvWaAuthorizeStep1 == null) {
        break missingId;
      }

      id = R.id.tvWAAuthorizeStep2;
      TextView tvWaAuthorizeStep2 = (TextView) rootView.findViewById(id);
      if (tvWaAuthorizeStep2 == null) {
        break missingId;
      }

      id = R.id.whats_delete_toolbar;
      Toolbar whatsDeleteToolbar = (Toolbar) rootView.findViewById(id);
      if (whatsDeleteToolbar == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass.
      return new WutsapperActivityOpenUriPermissionBinding((LinearLayout) rootView, btnWaAuthorize,
          tvWaAuthorizeStep1, tvWaAuthorizeStep2, whatsDeleteToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
