/*
 * Static helper that stores the given MainActivityOverlay in the account biometrics fragment's
 * bottomNavController field, replacing any earlier value.
 */
package sydatix;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.settings.biometrics.AccountBiometricsFragment;

public final class AccountBiometricsFieldInjector {
    public static void injectViewModelFactory(AccountBiometricsFragment accountBiometricsFragment, MainActivityOverlay factory) {
        accountBiometricsFragment.bottomNavController = factory;
    }
}
