/*
 * Returns a new action with no arguments that leads on to the employment and income screen, the
 * next step of the flow.
 */
package app.nav.creditlimit;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Handles navigation from the confirm name and address screen.
 */
public class ConfirmNameAddressNavigation {
  @NonNull
  public static NavDirections confirmNameAddressNavigation() {
    return new ActionOnlyNavDirections(R.id.action_confirmNameAndAddressScreen_to_employmentAndIncomeScreen);
  }
}
