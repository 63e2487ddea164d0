/*
 * Builds argument-free navigation actions that leave the postcode request fragment, one to the
 * email request fragment and one to the overseas postcode fragment. Each call returns a new
 * ActionOnlyNavDirections.
 */
package accountlookup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class AccountPostcodeRequestDirections {
  @NonNull
  public static NavDirections toEmailRequest() {
    return new ActionOnlyNavDirections(R.id.action_accountPostCodeRequestFragment_to_emailRequestFragment);
  }

  @NonNull
  public static NavDirections toOverseasPostcode() {
    return new ActionOnlyNavDirections(R.id.action_accountPostCodeRequestFragment_to_overseasPostcodeFragment);
  }
}
