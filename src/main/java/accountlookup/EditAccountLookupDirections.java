package accountlookup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Directions used while the account look-up details are being edited.
 */
public class EditAccountLookupDirections {
  private EditAccountLookupDirections() {
  }

  @NonNull
  public static NavDirections toEditPostcode() {
    return new ActionOnlyNavDirections(R.id.action_global_editAccountPostCodeFragment);
  }
}
