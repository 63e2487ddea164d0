package ui.enrolment.lookup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Directions leaving the customer postcode request screen.
 */
public class CustomerPostcodeRequestFragmentDirections {
  private CustomerPostcodeRequestFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCustomerPostcodeRequestFragmentToCustomerDOBRequestFragment() {
    return new ActionOnlyNavDirections(R.id.action_customerPostcodeRequestFragment_to_customerDOBRequestFragment);
  }
}
