/*
 * Injection entry point that the enter-amount fragment base casts its generated component to.
 */
package app.amount.validation;

import uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.PaymentEnterAmountFragment;

public interface PaymentEnterAmountInjector {
  void injectFragment(PaymentEnterAmountFragment destination);
}
