package ui.managedevices;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Navigation out of the manage-devices chapter of enrolment, to the next set-up step; none passes arguments.
 */
public class AccountTransactions {
  @NonNull
  public static NavDirections actionToChangeName() {
    return new ActionOnlyNavDirections(R.id.manageDevicesChangeNameFragment);
  }

  @NonNull
  public static NavDirections actionToSetupBiometric() {
    return new ActionOnlyNavDirections(R.id.setupBiometricFragment);
  }

  @NonNull
  public static NavDirections actionToNotification() {
    return new ActionOnlyNavDirections(R.id.pushNotificationFragment);
  }

  @NonNull
  public static NavDirections actionToEnrolmentComplete() {
    return new ActionOnlyNavDirections(R.id.enrolmentCompleteFragment);
  }

  @NonNull
  public static NavDirections actionToMarketingPreference() {
    return new ActionOnlyNavDirections(R.id.marketingPreference);
  }
}
