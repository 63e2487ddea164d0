/*
 * Fragment whose Compose content is the shared rename lambda from ManageDevicesRenameSingletons,
 * kept in a JVM field and returned by content.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.runtime.Composable
import ui.managedevices.ManageDevicesRenameSingletons

class ManageDevicesRenameOtherDeviceFragment :
    ManageDevicesRenameOtherDeviceFragmentBase() {

    @JvmField
    val screenContent: @Composable () -> Unit = ManageDevicesRenameSingletons.renameLambda

    override val content: @Composable () -> Unit get() = screenContent
}
