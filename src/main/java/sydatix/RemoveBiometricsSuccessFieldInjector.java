/*
 * Static helper that stores the given MainActivityOverlay in the removal success fragment's
 * bottomNavController field, overwriting any earlier value.
 */
package sydatix;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.settings.biometrics.RemoveBiometricsSuccessFragment;

public final class RemoveBiometricsSuccessFieldInjector {
    public static void injectViewModelFactory(RemoveBiometricsSuccessFragment removeBiometricsSuccessFragment, MainActivityOverlay factory) {
        removeBiometricsSuccessFragment.bottomNavController = factory;
    }
}
