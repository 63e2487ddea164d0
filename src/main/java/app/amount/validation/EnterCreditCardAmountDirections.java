/*
 * Builds the navigation action from the credit card amount screen to the payment review details
 * screen; the action carries no arguments.
 */
package app.amount.validation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class EnterCreditCardAmountDirections {
  @NonNull
  public static NavDirections toPaymentReviewDetails() {
    return new ActionOnlyNavDirections(R.id.action_enterCreditCardAmountScreen_to_paymentReviewDetailsScreen);
  }
}
