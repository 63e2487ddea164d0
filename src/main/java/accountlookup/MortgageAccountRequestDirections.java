/*
 * Offers two argument-free navigation actions from the mortgage account request fragment to the
 * review details destination. Neither carries NavOptions, so any back-stack popping comes from how
 * each action id is defined in the navigation graph.
 */
package accountlookup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class MortgageAccountRequestDirections {
  @NonNull
  public static NavDirections popToReviewAccountLookUpDetails() {
    return new ActionOnlyNavDirections(R.id.action_mortgageAccountRequestFragment_popToInclusive_to_reviewAccountLookUpDetails);
  }

  @NonNull
  public static NavDirections toReviewAccountLookUpDetails() {
    return new ActionOnlyNavDirections(R.id.action_mortgageAccountRequestFragment_to_reviewAccountLookUpDetails);
  }
}
