package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;

/**
 * Binding for fragment_enrolment_authentication_info: the button that goes on with the passnumber
 * and selfie, and the one that confirms it another way.
 */
public final class FragmentEnrolmentAuthenticationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButton authenticationInfoContinueButton;

  @NonNull
  public final TertiaryButton confirmItAnotherWayButton;

  private FragmentEnrolmentAuthenticationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButton authenticationInfoContinueButton,
      @NonNull TertiaryButton confirmItAnotherWayButton) {
    this.rootView = rootView;
    this.authenticationInfoContinueButton = authenticationInfoContinueButton;
    this.confirmItAnotherWayButton = confirmItAnotherWayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnrolmentAuthenticationInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.authentication_info_continue_button;
      PrimaryButton authenticationInfoContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (authenticationInfoContinueButton == null) {
        break missingId;
      }

      id = R.id.confirm_it_another_way_button;
      TertiaryButton confirmItAnotherWayButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmItAnotherWayButton == null) {
        break missingId;
      }

      return new FragmentEnrolmentAuthenticationInfoBinding((LinearLayout) rootView,
          authenticationInfoContinueButton, confirmItAnotherWayButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
