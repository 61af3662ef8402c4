/*
 * Binds a row layout whose root is a LinearLayoutCompat and exposes three images, three text views
 * and four row layouts through the standard ViewBinding interface. inflate creates the tree from a
 * layout resource and passes the root to bind, which finds nine children by id. The fourth row is
 * not looked up because it is the root itself, so the same object fills both rootView and
 * rowFourth.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class ImageTextRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imageStart;

  @NonNull
  public final AppCompatImageView imageCenter;

  @NonNull
  public final AppCompatImageView imageEnd;

  @NonNull
  public final LinearLayoutCompat rowFirst;

  @NonNull
  public final LinearLayoutCompat rowSecond;

  @NonNull
  public final LinearLayoutCompat rowThird;

  /**
   * Always the same object as rootView, since bind fills it from the root rather than by lookup.
   */
  @NonNull
  public final LinearLayoutCompat rowFourth;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  public ImageTextRowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imageStart, @NonNull AppCompatImageView imageCenter,
      @NonNull AppCompatImageView imageEnd, @NonNull LinearLayoutCompat rowFirst,
      @NonNull LinearLayoutCompat rowSecond, @NonNull LinearLayoutCompat rowThird,
      @NonNull LinearLayoutCompat rowFourth, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.imageStart = imageStart;
    this.imageCenter = imageCenter;
    this.imageEnd = imageEnd;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.rowThird = rowThird;
    this.rowFourth = rowFourth;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row root itself; parent, if given, only supplies
    // LayoutParams until the optional addView below.
    View root = inflater.inflate(2131558958, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    // Any null lookup breaks to the throw with id holding the id just tried; for example, a
    // missing rowThird leaves id at the rowThird id.
    missingId: {
      id = 2131362794;
      // The generic findViewById infers the target type, so a view of another class under this id
      // still throws ClassCastException at this assignment.
      AppCompatImageView imageStart = rootView.findViewById(id);
      if (imageStart == null) {
        break missingId;
      }

      id = 2131362804;
      AppCompatImageView imageCenter = rootView.findViewById(id);
      if (imageCenter == null) {
        break missingId;
      }

      id = 2131362807;
      AppCompatImageView imageEnd = rootView.findViewById(id);
      if (imageEnd == null) {
        break missingId;
      }

      id = 2131362987;
      LinearLayoutCompat rowFirst = rootView.findViewById(id);
      if (rowFirst == null) {
        break missingId;
      }

      id = 2131362988;
      LinearLayoutCompat rowSecond = rootView.findViewById(id);
      if (rowSecond == null) {
        break missingId;
      }

      id = 2131362989;
      LinearLayoutCompat rowThird = rootView.findViewById(id);
      if (rowThird == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never be missing and does not change id; a
      // root that is not a LinearLayoutCompat throws ClassCastException here.
      LinearLayoutCompat rowFourth = (LinearLayoutCompat) rootView;

      id = 2131363954;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363960;
      AppCompatTextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363964;
      AppCompatTextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and again through rowFourth.
      return new ImageTextRowBinding((LinearLayoutCompat) rootView, imageStart, imageCenter,
          imageEnd, rowFirst, rowSecond, rowThird, rowFourth, titleText, subtitleText, valueText);
    }
    // Names the missing view by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
