package app.menu;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsSubMenuFragment;

/**
 * Static helper that stores the given MainActivityOverlay in the sub-menu fragment's
 * bottomNavController field, so the field is set from outside the fragment.
 */
public final class ProfileAndSettingsSubMenuFragmentInjections {
    public static void injectNavigator(ProfileAndSettingsSubMenuFragment fragment, MainActivityOverlay navigator) {
        fragment.bottomNavController = navigator;
    }
}
