/*
 * Member-injection helper that only stores the given MainActivityOverlay in the daily-limit
 * fragment's bottomNavController field.
 */
package app.payments.limits;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.riskBasedPayments.PaymentDailyLimitFragment;

public final class PaymentDailyLimitFragmentInjector {
  public static void injectNavigator(
      PaymentDailyLimitFragment fragment, MainActivityOverlay navigator) {
    fragment.bottomNavController = navigator;
  }
}
