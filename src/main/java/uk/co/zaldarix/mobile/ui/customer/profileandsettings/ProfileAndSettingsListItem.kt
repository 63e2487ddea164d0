package uk.co.zaldarix.mobile.ui.customer.profileandsettings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class ProfileAndSettingsListItem {
    data class LastLogin(
        val lastLogin: String,
    ) : ProfileAndSettingsListItem()

    data class Header(
        @StringRes val title: Int,
    ) : ProfileAndSettingsListItem()

    /**
     * showPartialFooterDivider is a constructor var. Changing it after construction also changes
     * the item's equals and hashCode.
     */
    data class Item(
        @StringRes val title: Int,
        @DrawableRes val startIcon: Int,
        val navigation: ProfileAndSettingsNavigation?,
        var showPartialFooterDivider: Boolean = true,
    ) : ProfileAndSettingsListItem()

    data class AppVersion(
        val appVersion: String,
        val isFMSLiveProvingEnabled: Boolean,
    ) : ProfileAndSettingsListItem()
}
