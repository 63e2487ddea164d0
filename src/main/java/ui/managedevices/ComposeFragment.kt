package ui.managedevices

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.ManageDevicesRenameCurrentDeviceScreen

/**
 * The contents of the device set-up fragments that rename a device, created once.
 */
object ComposeFragment {
    /** The screen that renames this device. */
    val renameCurrentDeviceLambda: @Composable () -> Unit = { ManageDevicesRenameCurrentDeviceScreen() }
}
