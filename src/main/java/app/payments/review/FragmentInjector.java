package app.payments.review;

import uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails.PaymentReviewDetailsFragment;

public interface FragmentInjector {
    /**
     * The object from generatedComponent() is cast to this to inject fields.
     */
    void injectPaymentReviewDetails(PaymentReviewDetailsFragment fragment);
}
