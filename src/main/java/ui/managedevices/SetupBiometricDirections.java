package ui.managedevices;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Navigation out of the biometric set-up step of enrolment.
 */
public class SetupBiometricDirections {
  @NonNull
  public static NavDirections actionToPushNotification() {
    return new ActionOnlyNavDirections(R.id.pushNotificationFragment);
  }

  @NonNull
  public static NavDirections actionToEnrolmentComplete() {
    return new ActionOnlyNavDirections(R.id.enrolmentCompleteFragment);
  }
}
