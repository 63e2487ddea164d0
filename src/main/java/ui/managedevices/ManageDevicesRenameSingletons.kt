/*
 * Holds one composable lambda that renders ManageDevicesRenameOtherDeviceScreen, letting callers
 * hand that rename screen around as a plain value.
 */
package ui.managedevices

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.ManageDevicesRenameOtherDeviceScreen

@Suppress("FunctionName")
object ManageDevicesRenameSingletons {
    val renameLambda: @Composable () -> Unit = @Composable {
        RenameOtherDeviceContent()
    }

    @Composable
    fun RenameOtherDeviceContent() {
        ManageDevicesRenameOtherDeviceScreen()
    }
}
