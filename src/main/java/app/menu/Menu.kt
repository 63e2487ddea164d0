/*
 * Holds one menu entry: an optional drawable icon, a navigation target, a subtitle and child menus
 * keyed by Int.
 */
package app.menu

import androidx.annotation.DrawableRes
import uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsNavigation

data class Menu(
        @DrawableRes val icon: Int? = null,
        val navigation: ProfileAndSettingsNavigation? = null,
        val subMenus: Map<Int, Menu>? = null,
        val subtitle: Int? = null
)
