package interestandtax;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Directions out of the interest and tax paid screen: its error screen and its more-information
 * screen. Neither takes arguments.
 */
public class InterestAndTaxPaidFragmentDirections {
  @NonNull
  public static NavDirections accountOptionsToInterestAndTaxPaidError() {
    return new ActionOnlyNavDirections(R.id.accountOptionsToInterestAndTaxPaidError);
  }

  @NonNull
  public static NavDirections interestAndTaxPaidFragmentToMoreInfoFragment() {
    return new ActionOnlyNavDirections(R.id.interestAndTaxPaidFragmentToMoreInfoFragment);
  }
}
