/*
 * bindViewModel assigns the overlay to the fragment's bottomNavController field, overwriting any
 * prior value without a null check.
 */
package payments.scamwarning;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentChannelFragment;

public final class PaymentChannelFragmentBinder {
  public static void bindViewModel(final PaymentChannelFragment fragment,
      final MainActivityOverlay bottomNavController) {
    fragment.bottomNavController = bottomNavController;
  }
}
