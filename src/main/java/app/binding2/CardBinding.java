package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class CardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView cardShadow;

  @NonNull
  public final ImageView iconFreeze;

  @NonNull
  public final ImageView iconStopped;

  @NonNull
  public final ImageView iconWarning;

  public CardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardImage,
      @NonNull ConstraintLayout container, @NonNull ImageView cardShadow,
      @NonNull ImageView iconFreeze, @NonNull ImageView iconStopped,
      @NonNull ImageView iconWarning) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.container = container;
    this.cardShadow = cardShadow;
    this.iconFreeze = iconFreeze;
    this.iconStopped = iconStopped;
    this.iconWarning = iconWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.card_image;

      // findChildViewById searches beneath rootView and returns null instead of throwing when the
      // id is absent, and that null is what sends control to the error path.
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // The root doubles as the container field. This cast runs only after card_image is found, so
      // a missing image is reported before a wrong root type can raise ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.card_shadow;

      ImageView cardShadow = ViewBindings.findChildViewById(rootView, id);
      if (cardShadow == null) {
        break missingId;
      }

      id = R.id.icon_freeze;

      ImageView iconFreeze = ViewBindings.findChildViewById(rootView, id);
      if (iconFreeze == null) {
        break missingId;
      }

      id = R.id.icon_stopped;

      ImageView iconStopped = ViewBindings.findChildViewById(rootView, id);
      if (iconStopped == null) {
        break missingId;
      }

      id = R.id.icon_warning;

      ImageView iconWarning = ViewBindings.findChildViewById(rootView, id);
      if (iconWarning == null) {
        break missingId;
      }

      return new CardBinding(container, cardImage, container, cardShadow,
          iconFreeze, iconStopped, iconWarning);
    }
    // id still holds the last value assigned. For example, if icon_freeze is absent, the message
    // names icon_freeze even though the later icons were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
