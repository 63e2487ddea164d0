/*
 * Member-injection entry point taking the SolvaVikUserNotEligibleFragment whose injected fields
 * are to be filled.
 */
package app.belvodor;

import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikUserNotEligibleFragment;

public interface SolvaVikUserNotEligibleInjector {
    void injectNotEligibleFragment(SolvaVikUserNotEligibleFragment fragment);
}
