/*
 * Builds the navigation action from the DOB request fragment to the postcode request fragment,
 * carrying an action id and no arguments.
 */
package accountlookup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class AccountDobRequestDirections {
  @NonNull
  public static NavDirections toAccountPostCodeRequest() {
    return new ActionOnlyNavDirections(R.id.action_accountDOBRequestFragment_to_accountPostCodeRequestFragment);
  }
}
