package app.nav.creditlimit;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Handles navigation from the enter desired credit limit screen.
 */
public class EnterLimitNavigation {
  @NonNull
  public static NavDirections enterLimitNavigation() {
    // Carries no arguments. The action id must be reachable from the current destination, or
    // navigating throws.
    return new ActionOnlyNavDirections(R.id.action_enterDesiredCreditLimitScreen_to_confirmNameAndAddressScreen);
  }
}
