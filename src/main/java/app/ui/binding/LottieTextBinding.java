/*
 * Binds a small layout with a LinearLayoutCompat root, a message text view and a Lottie animation
 * view. inflate creates the tree and passes its root to bind, which looks up both children by id
 * and throws, naming the id, when either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;

import c.l0.a;

public final class LottieTextBinding implements a {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final LottieAnimationView animationView;

  public LottieTextBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView messageText, @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; parent supplies LayoutParams and is
    // attached to only if requested.
    View root = inflater.inflate(2131558504, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieTextBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      // TabPagerBinding looks up this same id for its titleText; ids only need to be unique within
      // the tree being searched.
      id = 2131362050;
      AppCompatTextView messageText = (AppCompatTextView) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131362895;
      LottieAnimationView animationView = (LottieAnimationView) rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      // The root cast happens only after both children are found.
      return new LottieTextBinding((LinearLayoutCompat) rootView, messageText, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
