/*
 * Static setter that stores a MainActivityOverlay into the bottomNavController field of the
 * UNSanctionsFragmentNew given as its first argument.
 */
package accounts2;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.accounts.UNSanctionsFragmentNew;

public final class UnsanctionsFragmentInjector {

    public static void injectFragmentDependency(
            UNSanctionsFragmentNew bottomNavController,
            MainActivityOverlay bottomNavControllerImpl) {
        bottomNavController.bottomNavController = bottomNavControllerImpl;
    }
}
