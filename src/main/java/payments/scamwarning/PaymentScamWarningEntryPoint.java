/*
 * Declares the one inject method that PaymentScamWarningFragmentBase invokes on its cast generated
 * component.
 */
package payments.scamwarning;

import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentScamWarningFragment;

public interface PaymentScamWarningEntryPoint {
    void injectPaymentScamWarningFragment(PaymentScamWarningFragment arg0);
}
