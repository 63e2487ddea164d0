/*
 * Injection entry point that fills a PaymentErrorFragment's dependencies, called from inject.
 */
package app.paymenterror;

import uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorFragment;

public interface PaymentErrorInjector {
    void injectFragment(PaymentErrorFragment fragment);
}
