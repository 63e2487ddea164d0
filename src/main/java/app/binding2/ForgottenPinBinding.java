/*
 * Holds typed references to a LinearLayout-rooted view tree with a PrimaryButton, a PinNumberView
 * and a TextView. There is no inflate method, so callers must pass an already built root to bind.
 * bind looks up each child by ID in a fixed order and passes the results to the constructor, which
 * does no checking of its own.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.ui.widget.PinNumberView;

public final class ForgottenPinBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PrimaryButton forgottenPasscodeButton;

  @NonNull
  public final PinNumberView pinNumberView;

  @NonNull
  public final TextView textEnterPin;

  public ForgottenPinBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButton forgottenPasscodeButton, @NonNull PinNumberView pinNumberView,
      @NonNull TextView textEnterPin) {
    this.rootView = rootView;
    this.forgottenPasscodeButton = forgottenPasscodeButton;
    this.pinNumberView = pinNumberView;
    this.textEnterPin = textEnterPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgottenPinBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in the order written, and the first null one breaks out. So if both the button
    // and the text were absent, only the button's ID would be reported.
    missingId: {
      id = R.id.cta_forgotten_passnumber;
      PrimaryButton forgottenPasscodeButton = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasscodeButton == null) {
        break missingId;
      }

      id = R.id.pin_number_view;
      PinNumberView pinNumberView = ViewBindings.findChildViewById(rootView, id);
      if (pinNumberView == null) {
        break missingId;
      }

      id = R.id.text_enter_numbers;
      TextView textEnterPin = ViewBindings.findChildViewById(rootView, id);
      if (textEnterPin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a LinearLayout, even
      // when all children were found.
      return new ForgottenPinBinding((LinearLayout) rootView, forgottenPasscodeButton, pinNumberView,
          textEnterPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
