package app.customise;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.customer.customise.HomeScreenLayoutFragment;

/**
 * Used to provide field injections to the HomeScreenLayoutFragment.
 */
public final class HomeScreenLayoutInjections {
    /**
     * Sets the injected field on the fragment.
     *
     * @param instance               The injectee.
     * @param bottomNavController    to be provided for injection.
     */
    public static void injectViewModelFactory(
            HomeScreenLayoutFragment instance,
            MainActivityOverlay bottomNavController
    ) {
        // Only bottomNavController is set; no other field on the fragment is touched.
        instance.bottomNavController = bottomNavController;
    }
}
