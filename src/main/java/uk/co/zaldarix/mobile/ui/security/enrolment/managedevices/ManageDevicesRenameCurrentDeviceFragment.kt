/*
 * Supplies the rename current device screen's Compose content to its base fragment from a shared
 * lambda.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.runtime.Composable
import ui.managedevices.ComposeFragment

class ManageDevicesRenameCurrentDeviceFragment : ManageDevicesRenameCurrentDeviceFragmentBase() {

    override val content: @Composable () -> Unit = ComposeFragment.renameCurrentDeviceLambda
}
