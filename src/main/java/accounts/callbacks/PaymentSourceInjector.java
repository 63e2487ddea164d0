package accounts.callbacks;

import uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount.PaymentSourceAccountFragment;

/**
 * PaymentSourceBaseFragment.injectFragment casts the result of generatedComponent() to this interface.
 */
public interface PaymentSourceInjector {
    void injectPaymentSourceAccount(PaymentSourceAccountFragment paymentSourceAccountFragment);
}
