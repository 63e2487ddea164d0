/*
 * Draws the device-info screen from one state snapshot. A titled, non-scrolling frame wraps the
 * device details. A message dialog and a loading overlay are added when the state calls for them.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.uk.Nationwide.Mobile.R
import app.ui.compose.LoadingOverlay
import app.ui.compose.Screen
import app.ui.compose2.MessageDialog
import uk.co.zaldarix.mobile.ui.compose.composables.SelectedDeviceInfoScreen

@Composable
fun ManageDevicesSelectedDeviceInfoScreen(
    uiState: ManageDevicesSelectedDeviceInfoViewModel.UiState,
    onForgetDeviceAction: () -> Unit,
    onDeviceInfoClick: () -> Unit,
    onBack: () -> Unit
) {
    Screen(stringResource(id = R.string.manage_device_title), onNavigationClick = onBack, scrollable = false) {
        // The forget and info callbacks pass straight through to the details composable. The first
        // argument is its forget-device label.
        SelectedDeviceInfoScreen(
            stringResource(R.string.device_enrolment_device_info_forgot),
            uiState.registeredDeviceModel,
            onForgetDeviceAction,
            onDeviceInfoClick
        )
    }

    // The dialog exists only while messageModel is non-null, so setting it back to null removes
    // the dialog.
    uiState.messageModel?.let {
        MessageDialog(it)
    }

    // The overlay shows the deregister loading text whenever isLoading is true.
    if (uiState.isLoading) {
        LoadingOverlay(initialText = stringResource(id = R.string.device_info_deregister_loading_message))
    }
}
