package accountlookup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Directions leaving the account look-up's email step.
 */
public class EmailRequestFragmentDirections {
  private EmailRequestFragmentDirections() {
  }

  /** To the review of the look-up details. */
  @NonNull
  public static NavDirections actionEmailRequestFragmentToAccountDetailsFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_reviewAccountLookUpDetailsFragment);
  }
}
