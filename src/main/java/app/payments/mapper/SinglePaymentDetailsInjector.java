package app.payments.mapper;

import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.SinglePaymentDetailsFragment;

/**
 * Declares the single method that injects dependencies into a SinglePaymentDetailsFragment.
 */
public interface SinglePaymentDetailsInjector {
    void injectSinglePaymentDetails(SinglePaymentDetailsFragment fragment);
}
