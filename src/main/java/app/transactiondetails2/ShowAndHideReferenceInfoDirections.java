/*
 * Supplies the navigation from the show-and-hide reference info screen to its success screen as
 * NavDirections with no arguments, built from one resource action id.
 */
package app.transactiondetails2;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class ShowAndHideReferenceInfoDirections {
  @NonNull
  public static NavDirections toShowAndHideReferenceSuccess() {
    return new ActionOnlyNavDirections(R.id.action_showAndHideReferenceInfoScreen_to_showAndHideReferenceSuccessScreen);
  }
}
