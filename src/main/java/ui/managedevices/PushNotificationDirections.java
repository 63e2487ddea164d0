package ui.managedevices;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Navigation out of the push-notification opt-in of enrolment.
 */
public class PushNotificationDirections {
  @NonNull
  public static NavDirections actionToEnrolmentComplete() {
    return new ActionOnlyNavDirections(R.id.enrolmentCompleteFragment);
  }
}
