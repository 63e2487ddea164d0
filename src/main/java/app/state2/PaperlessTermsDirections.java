/*
 * Builds the argument-free navigation action from the paperless terms screen to the paperless
 * confirmation screen.
 */
package app.state2;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class PaperlessTermsDirections {
  @NonNull
  public static NavDirections toPaperlessConfirmationScreen() {
    return new ActionOnlyNavDirections(R.id.action_paperlessTerms_to_paperlessConfirmationScreen);
  }
}
