package enrolmentlookup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Directions leaving the customer date of birth request screen.
 */
public class CustomerDOBRequestFragmentDirections {
  private CustomerDOBRequestFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCustomerDOBRequestFragmentToCustomerLookupDetailsFragment() {
    return new ActionOnlyNavDirections(R.id.action_customerDOBRequestFragment_to_customerLookupDetailsFragment);
  }
}
