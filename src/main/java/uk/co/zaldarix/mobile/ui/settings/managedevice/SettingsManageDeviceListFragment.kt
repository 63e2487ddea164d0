/*
 * Fills the inherited content slot with the shared device-list composable, so the base fragment
 * renders it.
 */
package uk.co.zaldarix.mobile.ui.settings.managedevice

import androidx.compose.runtime.Composable
import managedevice.ManageDeviceListComposables

class SettingsManageDeviceListFragment : SettingsManageDeviceListFragmentBase() {
    override val content: @Composable () -> Unit = ManageDeviceListComposables.content
}
