/*
 * Static helper that stores the given MainActivityOverlay in the SyneTraNotEligibleFragment's
 * bottomNavController field, replacing any earlier value.
 */
package sydatix;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.settings.biometrics.SyneTraNotEligibleFragment;

public final class SyneTraNotEligibleFieldInjector {
    public static void injectViewModelFactory(SyneTraNotEligibleFragment syneTraNotEligibleFragment, MainActivityOverlay factory) {
        syneTraNotEligibleFragment.bottomNavController = factory;
    }
}
