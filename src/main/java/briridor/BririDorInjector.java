/*
 * Static setter that assigns a MainActivityOverlay to the bottomNavController field of the
 * BririDorFragment passed first.
 */
package briridor;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.briridor.BririDorFragment;

public final class BririDorInjector {

    public static void injectFragmentDependency(
            BririDorFragment bottomNavController,
            MainActivityOverlay bottomNavControllerImpl) {
        bottomNavController.bottomNavController = bottomNavControllerImpl;
    }
}
