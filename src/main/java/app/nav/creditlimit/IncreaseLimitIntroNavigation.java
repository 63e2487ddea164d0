/*
 * Builds an action with no arguments from the introduction screen on to the screen where the
 * desired credit limit is entered.
 */
package app.nav.creditlimit;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class IncreaseLimitIntroNavigation {
  @NonNull
  public static NavDirections increaseLimitIntroNavigation() {

    return new ActionOnlyNavDirections(R.id.action_increaseCreditLimitIntroductionScreen_to_enterDesiredCreditLimitScreen);
  }
}
