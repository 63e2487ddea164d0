/*
 * Binds a success screen rooted in a ConstraintLayout with six children: an inner content
 * ConstraintLayout, a done button, an image, message and description text, and a toolbar. bind
 * finds the six children by id in a fixed order. It either returns a binding of all of them or
 * throws, naming the first id it could not find.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class SuccessLostOrStolenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * successContent is found by the id SuccessLostOrStolenContent, whose name differs from the
   * field's, and it is a separate layout from rootView.
   */
  @NonNull
  public final ConstraintLayout successContent;

  @NonNull
  public final PrimaryButton doneButton;

  @NonNull
  public final TextView successDescription;

  @NonNull
  public final AppCompatImageView successImage;

  @NonNull
  public final TextView successMessage;

  @NonNull
  public final Toolbar toolbar;

  public SuccessLostOrStolenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout successContent, @NonNull PrimaryButton doneButton,
      @NonNull TextView successDescription, @NonNull AppCompatImageView successImage,
      @NonNull TextView successMessage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.successContent = successContent;
    this.doneButton = doneButton;
    this.successDescription = successDescription;
    this.successImage = successImage;
    this.successMessage = successMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessLostOrStolenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is PascalCase, unlike the rest, so the layout must declare exactly
      // SuccessLostOrStolenContent for the lookup to succeed.
      id = R.id.SuccessLostOrStolenContent;
      // The search covers only the views below rootView, never rootView itself, so this content
      // layout is always a different object from the root; a root that is not a ViewGroup makes
      // every lookup return null.
      ConstraintLayout successContent = ViewBindings.findChildViewById(rootView, id);
      if (successContent == null) {
        break missingId;
      }

      id = R.id.done_button;
      PrimaryButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.success_description;
      TextView successDescription = ViewBindings.findChildViewById(rootView, id);
      if (successDescription == null) {
        break missingId;
      }

      id = R.id.success_image;
      AppCompatImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.success_message;
      TextView successMessage = ViewBindings.findChildViewById(rootView, id);
      if (successMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The two ConstraintLayout arguments are the root and the inner content, and the root cast
      // happens only after all six lookups pass.
      return new SuccessLostOrStolenBinding((ConstraintLayout) rootView, successContent, doneButton,
          successDescription, successImage, successMessage, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
