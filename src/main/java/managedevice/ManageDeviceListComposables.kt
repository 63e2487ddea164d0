package managedevice

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.settings.managedevice.SettingsManageDeviceListScreen

/**
 * The content of Settings' list of the customer's registered devices, created once.
 */
object ManageDeviceListComposables {
    val content: @Composable () -> Unit = { SettingsManageDeviceListScreen() }
}
