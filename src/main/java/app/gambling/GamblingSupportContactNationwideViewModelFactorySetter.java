/*
 * Writes the given MainActivityOverlay into the public bottomNavController field of a
 * GamblingSupportContactNationwideFragment. Only that field changes, and no view-model factory is
 * set.
 */
package app.gambling;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportContactNationwideFragment;

public final class GamblingSupportContactNationwideViewModelFactorySetter {

    public static void setViewModelFactory(GamblingSupportContactNationwideFragment gamblingSupportContactNationwideFragment, MainActivityOverlay bottomNavController) {
        gamblingSupportContactNationwideFragment.bottomNavController = bottomNavController;
    }

}
