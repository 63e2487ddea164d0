/*
 * Supplies the device edit-info screen as the composable content that the fragment base hosts.
 */
package uk.co.zaldarix.mobile.ui.settings.managedevice

import androidx.compose.runtime.Composable

class SettingsManageDeviceEditInfoFragment : SettingsManageDeviceEditInfoFragmentBase() {
    override val content = @Composable {
        SettingsManageDeviceEditInfoScreen()
    }
}
