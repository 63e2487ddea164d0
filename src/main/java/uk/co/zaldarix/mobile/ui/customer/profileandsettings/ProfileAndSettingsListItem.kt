/*
 * Defines the kinds of row in the profile and settings list as a sealed set, so code that handles
 * them can cover every kind with an exhaustive when.
 */
package uk.co.zaldarix.mobile.ui.customer.profileandsettings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class ProfileAndSettingsListItem {
    data class LastLoginItem(
        val lastLogin: String,
    ) : ProfileAndSettingsListItem()

    data class HeaderItem(
        @StringRes val title: Int,
    ) : ProfileAndSettingsListItem()

    /**
     * showPartialFooterDivider is the only mutable property among these items, so a caller can
     * change it on an existing item; it defaults to true.
     */
    data class SettingsItem(
        @StringRes val title: Int,
        @DrawableRes val startIcon: Int,
        val navigation: ProfileAndSettingsNavigation?,
        var showPartialFooterDivider: Boolean = true,
    ) : ProfileAndSettingsListItem()

    data class AppVersionItem(
        val appVersion: String,
        val isFMSLiveProvingEnabled: Boolean,
    ) : ProfileAndSettingsListItem()
}
