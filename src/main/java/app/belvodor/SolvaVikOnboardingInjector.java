/*
 * Member-injection entry point taking the SolvaVikOnboardingFragment whose injected fields are to
 * be filled.
 */
package app.belvodor;

import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikOnboardingFragment;

public interface SolvaVikOnboardingInjector {
    void injectOnboardingFragment(SolvaVikOnboardingFragment fragment);
}
