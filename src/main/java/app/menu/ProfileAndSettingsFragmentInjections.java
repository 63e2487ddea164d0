/*
 * Static helper that assigns the given MainActivityOverlay to the fragment's bottomNavController
 * field, setting it from outside the fragment.
 */
package app.menu;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsFragment;

public final class ProfileAndSettingsFragmentInjections {
    public static void injectNavigator(ProfileAndSettingsFragment fragment, MainActivityOverlay navigator) {
        fragment.bottomNavController = navigator;
    }
}
