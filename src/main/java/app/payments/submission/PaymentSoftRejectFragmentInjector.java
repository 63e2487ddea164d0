package app.payments.submission;

import uk.co.zaldarix.mobile.ui.payments.paymentSubmission.PaymentSoftRejectFragment;

/**
 * The base class casts its generated component to this interface before injecting.
 */
public interface PaymentSoftRejectFragmentInjector {
    void injectFragment(PaymentSoftRejectFragment fragment);
}
