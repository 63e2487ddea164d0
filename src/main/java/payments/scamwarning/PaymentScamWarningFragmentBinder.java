/*
 * bindViewModel assigns the overlay to the fragment's bottomNavController field, overwriting any
 * earlier value, with no null check.
 */
package payments.scamwarning;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentScamWarningFragment;

public final class PaymentScamWarningFragmentBinder {
  public static void bindViewModel(final PaymentScamWarningFragment fragment,
      final MainActivityOverlay bottomNavController) {
    fragment.bottomNavController = bottomNavController;
  }
}
