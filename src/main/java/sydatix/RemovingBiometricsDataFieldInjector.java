/*
 * Static helper that stores the given MainActivityOverlay in the removing-data fragment's
 * bottomNavController field, overwriting any earlier value.
 */
package sydatix;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.settings.biometrics.RemovingBiometricsDataFragment;

public final class RemovingBiometricsDataFieldInjector {
    public static void injectViewModelFactory(RemovingBiometricsDataFragment removingBiometricsDataFragment, MainActivityOverlay factory) {
        removingBiometricsDataFragment.bottomNavController = factory;
    }
}
