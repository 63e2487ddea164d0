/*
 * Sets the fragment's bottomNavController field to the given overlay controller by direct
 * assignment, so a later call replaces the earlier value.
 */
package app.amount.validation;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.PaymentEnterAmountFragment;

public final class PaymentEnterAmountFragmentInjection {
  public static void setListener(PaymentEnterAmountFragment destination,
      MainActivityOverlay bottomNavController) {
    destination.bottomNavController = bottomNavController;
  }
}
