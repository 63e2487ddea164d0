package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.runtime.Composable
import ui.managedevices.ComposeFragment

class ManageDevicesRenameCurrentDeviceFragment : ManageDevicesRenameCurrentDeviceFragmentBase() {

    override fun getContent(): @Composable () -> Unit = content

    /**
     * Every instance shows the same shared lambda from ComposeFragment.
     */
    private val content: @Composable () -> Unit = ComposeFragment.renameCurrentDeviceLambda
}
