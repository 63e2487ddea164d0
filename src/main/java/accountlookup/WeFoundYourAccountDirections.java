/*
 * Builds argument-free navigation actions that leave the found-account fragment: one enters the
 * registration navigation graph, and the other goes to the terms and conditions fragment.
 */
package accountlookup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class WeFoundYourAccountDirections {
  @NonNull
  public static NavDirections toRegistrationNavigationGraph() {
    return new ActionOnlyNavDirections(R.id.action_weFoundYourAccountFragment_to_registration_navigation_graph);
  }

  @NonNull
  public static NavDirections toTermsAndConditions() {
    return new ActionOnlyNavDirections(R.id.action_weFoundYourAccountFragment_to_termsAndConditionsFragment);
  }
}
