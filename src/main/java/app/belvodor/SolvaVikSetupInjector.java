/*
 * Member-injection entry point taking the SolvaVikSetupFragment whose injected fields are to be
 * filled.
 */
package app.belvodor;

import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikSetupFragment;

public interface SolvaVikSetupInjector {
    void injectSetupFragment(SolvaVikSetupFragment fragment);
}
