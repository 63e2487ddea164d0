/*
 * Binds an error screen under a ConstraintLayout root: a title, a message, an icon and two
 * PrimaryButtons. bind checks the five child IDs in a fixed order and throws with the resource
 * name of the first one absent; otherwise it passes them to the constructor, and the object just
 * holds them.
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

public final class SyneTraPassnumberErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PrimaryButton errorReaderButton;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final PrimaryButton reRegisterButton;

  @NonNull
  public final TextView errorTitle;

  public SyneTraPassnumberErrorBinding(@NonNull ConstraintLayout root,
      @NonNull PrimaryButton errorReaderButton, @NonNull AppCompatImageView errorIcon,
      @NonNull TextView errorMessage, @NonNull PrimaryButton reRegisterButton,
      @NonNull TextView errorTitle) {
    this.root = root;
    this.errorReaderButton = errorReaderButton;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.reRegisterButton = reRegisterButton;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SyneTraPassnumberErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both buttons are PrimaryButton, so nothing here tells them apart except their IDs;
      // swapping the IDs in the layout would not fail but would put each button in the other
      // field.
      id = R.id.auth_uplift_passnumber_check_error_card_reader_button;
      PrimaryButton errorReaderButton = ViewBindings.findChildViewById(rootView, id);
      if (errorReaderButton == null) {
        break missingId;
      }

      id = R.id.auth_uplift_passnumber_check_error_icon;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.auth_uplift_passnumber_check_error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // reRegisterButton comes from the re-register ID, errorReaderButton from the card reader ID
      // above.
      id = R.id.auth_uplift_passnumber_check_error_re_register_button;
      PrimaryButton reRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (reRegisterButton == null) {
        break missingId;
      }

      id = R.id.auth_uplift_passnumber_check_error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SyneTraPassnumberErrorBinding((ConstraintLayout) rootView, errorReaderButton,
          errorIcon, errorMessage, reRegisterButton, errorTitle);
    }
    // For example, with the icon absent, the reader button has already passed and id holds
    // auth_uplift_passnumber_check_error_icon, whose full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
