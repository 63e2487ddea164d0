/*
 * Static helper that stores the given MainActivityOverlay in the remove-biometrics fragment's
 * bottomNavController field, overwriting any earlier value.
 */
package sydatix;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.settings.biometrics.RemoveBiometricsFragment;

public final class RemoveBiometricsFieldInjector {
    public static void injectViewModelFactory(RemoveBiometricsFragment removeBiometricsFragment, MainActivityOverlay factory) {
        removeBiometricsFragment.bottomNavController = factory;
    }
}
