/*
 * Builds the navigation action from the change credit limit screen to the increase limit
 * introduction screen, with no arguments attached.
 */
package app.nav.creditlimit;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class ChangeLimitNavigation {
  @NonNull
  public static NavDirections changeLimitNavigation() {

    return new ActionOnlyNavDirections(R.id.action_changeCreditLimitScreen_to_increaseCreditLimitIntroductionScreen);

  }
}
