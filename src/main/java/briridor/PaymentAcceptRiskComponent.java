package briridor;

import uk.co.zaldarix.mobile.ui.payments.briridor.PaymentAcceptRiskFragment;

public interface PaymentAcceptRiskComponent {
    /**
     * The object returned by generatedComponent() in HiltPaymentAcceptRiskFragment is cast to this type for
     * injection.
     */
    void injectPaymentAcceptRiskFragment(PaymentAcceptRiskFragment paymentAcceptRiskFragment);
}
