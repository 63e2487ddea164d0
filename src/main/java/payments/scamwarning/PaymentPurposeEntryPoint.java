/*
 * Declares the single injection method that PaymentPurposeFragmentBase calls on its generated
 * component.
 */
package payments.scamwarning;

import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentPurposeFragment;

public interface PaymentPurposeEntryPoint {
    void injectPaymentPurposeFragment(PaymentPurposeFragment arg0);
}
