/*
 * Stores the given MainActivityOverlay in the GamblingSupportContactGamcareFragment's public
 * bottomNavController field. Despite the method name, it installs no view-model factory.
 */
package app.gambling;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportContactGamcareFragment;

public final class GamblingSupportContactGamcareViewModelFactorySetter {

    public static void setViewModelFactory(GamblingSupportContactGamcareFragment supportContactGamcareFragment, MainActivityOverlay bottomNavController) {
        supportContactGamcareFragment.bottomNavController = bottomNavController;
    }

}
