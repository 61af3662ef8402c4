package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cydalin.jaltalor.R;

/**
 * Binds the empty-album notice that the activity_img_enhance_main layout holds over its list.
 */
public final class ImgEnhanceMainHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat layoutEmpty;

  private ImgEnhanceMainHeaderBinding(@NonNull View rootView,
      @NonNull LinearLayoutCompat layoutEmpty) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgEnhanceMainHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.layout_empty;
    LinearLayoutCompat layoutEmpty = rootView.findViewById(id);
    if (layoutEmpty == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ImgEnhanceMainHeaderBinding(rootView, layoutEmpty);
  }
}
