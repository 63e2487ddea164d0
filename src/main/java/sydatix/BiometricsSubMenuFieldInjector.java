/*
 * Static helper that stores the given MainActivityOverlay in the biometrics submenu fragment's
 * bottomNavController field, replacing any earlier value.
 */
package sydatix;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.settings.biometrics.BiometricsSubMenuFragment;

public final class BiometricsSubMenuFieldInjector {
    public static void injectViewModelFactory(BiometricsSubMenuFragment biometricsSubMenuFragment, MainActivityOverlay factory) {
        biometricsSubMenuFragment.bottomNavController = factory;
    }
}
