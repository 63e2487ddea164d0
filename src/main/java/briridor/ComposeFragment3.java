package briridor;

import uk.co.zaldarix.mobile.ui.payments.briridor.PaymentCancellationFragment;

/**
 * Injector for PaymentCancellationFragment: HiltPaymentCancellationFragment casts its component
 * to this type before injecting.
 */
public interface ComposeFragment3 {
    void injectPaymentCancellationFragment(PaymentCancellationFragment paymentCancellationFragment);
}
