/*
 * Builds the argument-free navigation action from the add-or-edit email screen to the paperless
 * terms screen.
 */
package app.state2;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class AddOrEditEmailFlowDirections {
  @NonNull
  public static NavDirections toPaperlessTermsScreen() {
    return new ActionOnlyNavDirections(R.id.action_addOrEditEmailScreen_to_paperlessTermsScreen);
  }
}
