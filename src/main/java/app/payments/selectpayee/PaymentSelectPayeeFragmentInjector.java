package app.payments.selectpayee;

import uk.co.zaldarix.mobile.ui.payments.paymentSelectPayee.PaymentSelectPayeeFragment;

/**
 * Interface that HiltPaymentSelectPayeeFragment casts its generated component to, in order to
 * inject the fragment.
 */
public interface PaymentSelectPayeeFragmentInjector {
    void inject(PaymentSelectPayeeFragment fragment);
}
