/*
 * Assigns the given MainActivityOverlay to the interstitial fragment's bottomNavController field,
 * as a static member injector.
 */
package app.synetra;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraInterstitialFragment;

public final class StateStorage {

    public static void injectBottomNavController(SyneTraInterstitialFragment instance, MainActivityOverlay bottomNavController) {
        instance.bottomNavController = bottomNavController;
    }
}
