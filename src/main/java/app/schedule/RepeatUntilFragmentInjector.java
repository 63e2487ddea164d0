/*
 * Injection entry point that HiltRepeatUntilFragment casts its generated component to.
 */
package app.schedule;

import uk.co.zaldarix.mobile.ui.payments.schedulePayment.RepeatUntilFragment;

public interface RepeatUntilFragmentInjector {
    void injectRepeatUntilFragment(RepeatUntilFragment fragment);
}
