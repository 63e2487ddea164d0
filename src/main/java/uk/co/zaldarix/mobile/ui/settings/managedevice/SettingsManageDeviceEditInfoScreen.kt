/*
 * Renders a screen for renaming a device. The stateful entry point reads UI state from its view
 * model and passes plain values and callbacks to a stateless content composable. That composable
 * draws the name editor, an optional message dialog and a loading overlay. User actions go back to
 * the view model, and its new state flows down again on recomposition.
 */
package uk.co.zaldarix.mobile.ui.settings.managedevice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.ComposableSingletons
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import app.ui.compose2.MessageDialog
import ui.managedevices.ManageDevicesChangeNameContent
import app.message.ui.MessageModel

@Composable
fun SettingsManageDeviceEditInfoScreen(
    model: SettingsManageDeviceEditInfoViewModel = viewModel()
) {
    // Collects the state only while the lifecycle is at least started, so updates pause while the
    // screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The unnamed arguments depend on matching the parameter order of the content function.
    SettingsManageDeviceEditInfoScreenContent(
        uiState.deviceName,
        onBackPress = model::showDiscardDialog,
        updateDeviceName = model::onDeviceNameChanged,
        onSaveChange = model::saveDevice,
        uiState.isLoading,
        uiState.messageModel,
        uiState.showInlineError,
        uiState.isSaveButtonEnabled
    )
}

@Composable
fun SettingsManageDeviceEditInfoScreenContent(
    deviceName: String,
    onBackPress: () -> Unit,
    updateDeviceName: (String) -> Unit,
    onSaveChange: () -> Unit,
    isLoading: Boolean,
    messageModel: MessageModel?,
    showInlineError: Boolean,
    isSaveButtonEnabled: Boolean
) {
    Screen(
        title = stringResource(R.string.manage_device_title),
        navigationIcon = ComposableSingletons.navigationIcon,
        onNavigationClick = { onBackPress() },
        scrollable = false
    ) {
        ManageDevicesChangeNameContent(
            deviceName,
            stringResource(R.string.save_changes),
            updateDeviceName = updateDeviceName,
            onContinueAction = {
                onSaveChange()
            },
            showInlineError,
            isSaveButtonEnabled
        )
    }

    // A null message shows no dialog.
    messageModel?.let { MessageDialog(it) }

    if (isLoading) {
        loadingOverlay()
    }
}
