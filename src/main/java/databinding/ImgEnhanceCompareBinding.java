package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.jaltalor.R;
import com.cydalin.jaltalor.view.DragView;

/**
 * View binding for the img_enhance_compare layout: the before image fills the container, the
 * divider view clips the after image to the split position, and the drag view moves the split.
 */
public final class ImgEnhanceCompareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView afterImage;

  @NonNull
  public final View alignView;

  @NonNull
  public final AppCompatImageView beforeImage;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final FrameLayout dividerView;

  @NonNull
  public final DragView dragView;

  private ImgEnhanceCompareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView afterImage, @NonNull View alignView,
      @NonNull AppCompatImageView beforeImage, @NonNull FrameLayout containerView,
      @NonNull FrameLayout dividerView, @NonNull DragView dragView) {
    this.rootView = rootView;
    this.afterImage = afterImage;
    this.alignView = alignView;
    this.beforeImage = beforeImage;
    this.containerView = containerView;
    this.dividerView = dividerView;
    this.dragView = dragView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgEnhanceCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.img_enhance_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgEnhanceCompareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.after_image;
      AppCompatImageView afterImage = rootView.findViewById(id);
      if (afterImage == null) {
        break missingId;
      }

      id = R.id.align_view;
      View alignView = rootView.findViewById(id);
      if (alignView == null) {
        break missingId;
      }

      id = R.id.before_image;
      AppCompatImageView beforeImage = rootView.findViewById(id);
      if (beforeImage == null) {
        break missingId;
      }

      id = R.id.container_view;
      FrameLayout containerView = rootView.findViewById(id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      FrameLayout dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.drag_view;
      DragView dragView = rootView.findViewById(id);
      if (dragView == null) {
        break missingId;
      }

      return new ImgEnhanceCompareBinding((ConstraintLayout) rootView, afterImage, alignView,
          beforeImage, containerView, dividerView, dragView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
