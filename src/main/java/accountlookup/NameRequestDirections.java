/*
 * Builds the argument-free navigation action from the name request fragment to the DOB request
 * fragment.
 */
package accountlookup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class NameRequestDirections {
  @NonNull
  public static NavDirections toDobRequest() {
    return new ActionOnlyNavDirections(R.id.action_nameRequestFragment_to_dobRequestFragment);
  }
}
