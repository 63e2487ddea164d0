/*
 * Declares the single injection method that PaymentChannelFragmentBase calls on its generated
 * component.
 */
package payments.scamwarning;

import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentChannelFragment;

public interface PaymentChannelEntryPoint {
    void injectPaymentChannelFragment(PaymentChannelFragment arg0);
}
