/*
 * bindViewModel stores the overlay in the fragment's bottomNavController field, replacing any
 * earlier value without a null check.
 */
package payments.scamwarning;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentPurposeFragment;

public final class PaymentPurposeFragmentBinder {
  public static void bindViewModel(final PaymentPurposeFragment fragment,
      final MainActivityOverlay bottomNavController) {
    fragment.bottomNavController = bottomNavController;
  }
}
