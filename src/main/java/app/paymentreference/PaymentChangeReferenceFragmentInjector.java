package app.paymentreference;

import uk.co.zaldarix.mobile.ui.payments.paymentChangeReference.PaymentChangeReferenceFragment;

/**
 * Interface for field injections into a PaymentChangeReferenceFragment.
 */
public interface PaymentChangeReferenceFragmentInjector {
    /**
     * The base fragment casts the generated component from generatedComponent() to this type before calling it.
     */
    void injectPaymentChangeReferenceFragment(PaymentChangeReferenceFragment paymentChangeReferenceFragment);
}
