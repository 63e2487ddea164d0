/*
 * Builds argument-free navigation actions from the paperless settings screen, one to the
 * confirmation screen and one to the add-or-edit email screen. Each call returns a new action
 * object.
 */
package app.state2;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class PaperlessSettingsDirections {
  @NonNull
  public static NavDirections toPaperlessConfirmationScreen() {
    return new ActionOnlyNavDirections(R.id.action_paperlessSettings_to_paperlessConfirmationScreen);
  }

  @NonNull
  public static NavDirections toAddOrEditEmail() {
    return new ActionOnlyNavDirections(R.id.action_paperlessSettings_to_addOrEditEmail);
  }
}
