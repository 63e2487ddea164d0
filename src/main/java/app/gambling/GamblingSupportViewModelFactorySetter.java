/*
 * Hands a GamblingSupportFragment its MainActivityOverlay by writing the fragment's public
 * bottomNavController field; no view-model factory is set.
 */
package app.gambling;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportFragment;

public final class GamblingSupportViewModelFactorySetter {

    public static void setViewModelFactory(GamblingSupportFragment gamblingSupportFragment, MainActivityOverlay bottomNavController) {
        gamblingSupportFragment.bottomNavController = bottomNavController;
    }

}
