/*
 * Hands a GamblingSettingsFragment its MainActivityOverlay by writing the fragment's public
 * bottomNavController field; no view-model factory is set.
 */
package app.gambling;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSettingsFragment;

public final class GamblingSettingsViewModelFactorySetter {

    public static void setViewModelFactory(GamblingSettingsFragment gamblingSettingsFragment, MainActivityOverlay bottomNavController) {
        gamblingSettingsFragment.bottomNavController = bottomNavController;
    }

}
