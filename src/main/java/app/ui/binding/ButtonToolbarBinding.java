/*
 * Binds a layout with a LinearLayout root that contains a Button, an AppCompat Toolbar, a
 * RelativeLayout, two ImageViews and three TextViews, and holds each as a final field. inflate
 * builds the tree from a layout resource and hands its root to bind. bind looks up the eight
 * children by id and constructs the binding only when all are found; otherwise it throws, naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import c.l0.a;

public final class ButtonToolbarBinding implements a {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final RelativeLayout container;

  /**
   * This is the AppCompat Toolbar, so the cast in bind fails with ClassCastException if the layout
   * declares the platform android.widget.Toolbar under this id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  public ButtonToolbarBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView imageLeft, @NonNull ImageView imageRight,
      @NonNull RelativeLayout container, @NonNull Toolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.container = container;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root here because attachToRoot is false; parent is used only for
    // LayoutParams until it is attached below.
    View root = inflater.inflate(2131558500, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonToolbarBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks to the throw after this block with id left at the id just tried;
    // for example, a missing toolbar leaves id at the toolbar's id.
    missingId: {
      id = 2131362083;
      Button actionButton = (Button) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362734;
      ImageView imageLeft = (ImageView) rootView.findViewById(id);
      if (imageLeft == null) {
        break missingId;
      }

      id = 2131362781;
      ImageView imageRight = (ImageView) rootView.findViewById(id);
      if (imageRight == null) {
        break missingId;
      }

      id = 2131363508;
      RelativeLayout container = (RelativeLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = 2131363801;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363943;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364001;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364130;
      TextView footerText = (TextView) rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight children are found.
      return new ButtonToolbarBinding((LinearLayout) rootView, actionButton, imageLeft, imageRight,
          container, toolbar, titleText, subtitleText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned: any missing child ends the call with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
