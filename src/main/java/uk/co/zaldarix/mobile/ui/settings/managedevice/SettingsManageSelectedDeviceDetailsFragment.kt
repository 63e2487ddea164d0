/*
 * Fragment whose content is the selected-device details Compose screen, on the shared base
 * fragment.
 */
package uk.co.zaldarix.mobile.ui.settings.managedevice

import androidx.compose.runtime.Composable

class SettingsManageSelectedDeviceDetailsFragment :
    SettingsManageSelectedDeviceDetailsFragmentBase() {

    override val content: @Composable () -> Unit = { SettingsManageSelectedDeviceDetailsScreen() }
}
