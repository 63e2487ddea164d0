/*
 * PaymentDailyLimitFragmentBase casts its component to this type to inject the fragment.
 */
package app.payments.limits;

import uk.co.zaldarix.mobile.ui.payments.riskBasedPayments.PaymentDailyLimitFragment;

public interface PaymentDailyLimitInjector {

  void injectPaymentDailyLimit(PaymentDailyLimitFragment fragment);
}
