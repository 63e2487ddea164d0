/*
 * Supplies the navigation from the show-and-hide reference success screen back to the transaction
 * details fragment as NavDirections with no arguments, from one action id.
 */
package app.transactiondetails2;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class ShowAndHideReferenceSuccessDirections {
  @NonNull
  public static NavDirections toTransactionDetails() {
    return new ActionOnlyNavDirections(R.id.action_showAndHideReferenceSuccessScreen_to_transactionDetailsFragment);
  }
}
