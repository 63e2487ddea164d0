package app.payments.mapper;

import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.CancelScheduledPaymentFragment;

/**
 * Declares the single method that injects dependencies into a CancelScheduledPaymentFragment.
 */
public interface CancelScheduledPaymentInjector {
    void injectCancelScheduledPayment(CancelScheduledPaymentFragment fragment);
}
