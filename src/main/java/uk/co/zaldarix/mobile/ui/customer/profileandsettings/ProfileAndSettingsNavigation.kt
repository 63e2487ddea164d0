/*
 * Lists the outcomes a settings item can trigger: a route, a message code, deep-link params or
 * native NavDirections, each dispatched by handleNavigation.
 */
package uk.co.zaldarix.mobile.ui.customer.profileandsettings

import androidx.navigation.NavDirections

sealed class ProfileAndSettingsNavigation {
    class NavigateToRoute(
        val route: String,
        val isChildOfNative: Boolean = true
    ) : ProfileAndSettingsNavigation()

    class ShowMessage(val message: String) : ProfileAndSettingsNavigation()

    class NavigateToParams(val params: String) : ProfileAndSettingsNavigation()

    class NavigateToDirections(val navDirections: NavDirections) : ProfileAndSettingsNavigation()
}
