/*
 * Builds an action with no arguments from the employment and income screen on to the monthly
 * outgoings screen.
 */
package app.nav.creditlimit;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class EmploymentIncomeNavigation {

  @NonNull
  public static NavDirections employmentIncomeNavigation() {
    return new ActionOnlyNavDirections(R.id.action_employmentAndIncomeScreen_to_increaseCreditLimitMonthlyOutgoingScreen);
  }
}
