/*
 * Lets the fragment's component, once cast to this type, inject a PaymentSubmissionFragment's
 * members.
 */
package app.payments.submission;

import uk.co.zaldarix.mobile.ui.payments.paymentSubmission.PaymentSubmissionFragment;

public interface PaymentSubmissionFragmentInjector {
    void injectFragment(PaymentSubmissionFragment fragment);
}
