/*
 * Builds argument-free navigation actions that leave the overseas postcode fragment: one enters
 * the customer lookup navigation graph, and the other goes to the customer number help fragment.
 */
package accountlookup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class OverseasPostcodeDirections {
  @NonNull
  public static NavDirections toCustomerLookupNavigationGraph() {
    return new ActionOnlyNavDirections(R.id.action_overseasPostcodeFragment_to_customer_lookup_navigation_graph);
  }

  @NonNull
  public static NavDirections toCustomerNumberHelp() {
    return new ActionOnlyNavDirections(R.id.action_overseasPostcodeFragment_to_customerNumberHelpFragment);
  }
}
