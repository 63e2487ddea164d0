/*
 * Interface that HiltSavingYourSetupFragment casts its generated component to, to inject itself.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraSavingYourSetupFragment;

public interface SavingYourSetupFragmentInjector {
    void injectSavingYourSetupFragment(SyneTraSavingYourSetupFragment syneTraSavingYourSetupFragment);
}
