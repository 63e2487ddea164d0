/*
 * Injection entry point that HiltWhenToPayFragment casts its generated component to.
 */
package app.schedule;

import uk.co.zaldarix.mobile.ui.payments.schedulePayment.WhenToPayFragment;

public interface WhenToPayFragmentInjector {
    void injectWhenToPayFragment(WhenToPayFragment fragment);
}
