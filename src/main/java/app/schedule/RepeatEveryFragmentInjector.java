/*
 * Injection entry point that HiltRepeatEveryFragment casts its generated component to.
 */
package app.schedule;

import uk.co.zaldarix.mobile.ui.payments.schedulePayment.RepeatEveryFragment;

public interface RepeatEveryFragmentInjector {
    void injectRepeatEveryFragment(RepeatEveryFragment fragment);
}
