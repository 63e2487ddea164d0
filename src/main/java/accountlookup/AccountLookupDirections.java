package accountlookup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Directions to the review of the account look-up details: after the request screens, or back to
 * it (replacing the earlier one) after an edit.
 */
public class AccountLookupDirections {
  private AccountLookupDirections() {
  }

  @NonNull
  public static NavDirections accountDetails() {
    return new ActionOnlyNavDirections(R.id.action_global_reviewAccountLookUpDetailsFragment);
  }

  @NonNull
  public static NavDirections editAccountDetails() {
    return new ActionOnlyNavDirections(R.id.action_global_editedReviewAccountLookUpDetailsFragment);
  }
}
