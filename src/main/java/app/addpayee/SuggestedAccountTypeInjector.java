/*
 * Contract that SuggestedAccountTypeFragmentBase casts its component to in order to inject the
 * fragment once.
 */
package app.addpayee;

import uk.co.zaldarix.mobile.ui.payments.addpayee.SuggestedAccountTypeFragment;

public interface SuggestedAccountTypeInjector {
    void inject(SuggestedAccountTypeFragment fragment);
}
