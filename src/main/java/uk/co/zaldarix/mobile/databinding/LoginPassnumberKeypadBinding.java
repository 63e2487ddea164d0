package uk.co.zaldarix.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.TertiaryButton;
import uk.co.zaldarix.mobile.ui.widget.PinNumberView;

/**
 * Binding for login_passnumber_keypad, the passnumber entry that the login screen includes: the
 * digit boxes and the forgotten-passnumber button.
 */
public final class LoginPassnumberKeypadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PinNumberView passNumberview;

  @NonNull
  public final TertiaryButton forgottenPassnumberButton;

  private LoginPassnumberKeypadBinding(@NonNull LinearLayout rootView,
      @NonNull PinNumberView passNumberview, @NonNull TertiaryButton forgottenPassnumberButton) {
    this.rootView = rootView;
    this.passNumberview = passNumberview;
    this.forgottenPassnumberButton = forgottenPassnumberButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPassnumberKeypadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pass_numberview;
      PinNumberView passNumberview = ViewBindings.findChildViewById(rootView, id);
      if (passNumberview == null) {
        break missingId;
      }

      id = R.id.forgotten_passnumber_button;
      TertiaryButton forgottenPassnumberButton = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPassnumberButton == null) {
        break missingId;
      }

      return new LoginPassnumberKeypadBinding((LinearLayout) rootView, passNumberview,
          forgottenPassnumberButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
