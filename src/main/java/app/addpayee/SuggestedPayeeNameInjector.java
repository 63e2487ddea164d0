/*
 * Contract that SuggestedPayeeNameFragmentBase casts its component to, used once per fragment.
 */
package app.addpayee;

import uk.co.zaldarix.mobile.ui.payments.addpayee.SuggestedPayeeNameFragment;

public interface SuggestedPayeeNameInjector {
    void inject(SuggestedPayeeNameFragment fragment);
}
