/*
 * Writes the given MainActivityOverlay into the public bottomNavController field of a
 * GamblingSupportContactSamaritansFragment. Only that field changes, and no view-model factory is
 * set.
 */
package app.gambling;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportContactSamaritansFragment;

public final class GamblingSupportContactSamaritansViewModelFactorySetter {

    public static void setViewModelFactory(GamblingSupportContactSamaritansFragment supportContactSamaritansFragment, MainActivityOverlay bottomNavController) {
        supportContactSamaritansFragment.bottomNavController = bottomNavController;
    }

}
