/*
 * Assigns the given MainActivityOverlay to the splash fragment's bottomNavController field, as a
 * static member injector.
 */
package app.synetra;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraSplashFragment;

public final class SplashBottomNavInjector {

    public static void injectBottomNavController(SyneTraSplashFragment instance, MainActivityOverlay bottomNavController) {
        instance.bottomNavController = bottomNavController;
    }
}
