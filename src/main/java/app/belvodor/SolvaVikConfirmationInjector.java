/*
 * Member-injection entry point taking the SolvaVikConfirmationFragment whose injected fields are
 * to be filled.
 */
package app.belvodor;

import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikConfirmationFragment;

public interface SolvaVikConfirmationInjector {
    void injectConfirmationFragment(SolvaVikConfirmationFragment fragment);
}
