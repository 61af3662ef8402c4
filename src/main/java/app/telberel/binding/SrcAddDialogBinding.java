/*
 * Binds the dialog_secret_space_src_add layout, whose LinearLayoutCompat root is exposed both as
 * rootView and as content, plus a divider view and two option rows. Callers either call inflate,
 * which creates the layout and passes its root to bind, or call bind on a view they already hold.
 * bind resolves each child by ID and only then calls the constructor.
 */
package app.telberel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cydalin.telberel.R;

public final class SrcAddDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final View dialogCutLine;

  @NonNull
  public final LinearLayoutCompat llAlbum;

  @NonNull
  public final LinearLayoutCompat llCamera;

  public SrcAddDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat content, @NonNull View dialogCutLine,
      @NonNull LinearLayoutCompat llAlbum, @NonNull LinearLayoutCompat llCamera) {
    this.rootView = rootView;
    this.content = content;
    this.dialogCutLine = dialogCutLine;
    this.llAlbum = llAlbum;
    this.llCamera = llCamera;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SrcAddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation: with a null parent the root gets no layout params from a
    // container until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SrcAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_secret_space_src_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SrcAddDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // content needs no lookup because it is the root itself. The cast runs before any ID check,
      // so a root of another type fails with ClassCastException rather than with the missing-view
      // error.
      LinearLayoutCompat content = (LinearLayoutCompat) rootView;

      id = R.id.dialog_cut_line;
      View dialogCutLine = rootView.findViewById(id);
      if (dialogCutLine == null) {
        break missingId;
      }

      id = R.id.ll_album;
      LinearLayoutCompat llAlbum = rootView.findViewById(id);
      if (llAlbum == null) {
        break missingId;
      }

      id = R.id.ll_camera;
      LinearLayoutCompat llCamera = rootView.findViewById(id);
      if (llCamera == null) {
        break missingId;
      }

      return new SrcAddDialogBinding((LinearLayoutCompat) rootView, content, dialogCutLine,
          llAlbum, llCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
