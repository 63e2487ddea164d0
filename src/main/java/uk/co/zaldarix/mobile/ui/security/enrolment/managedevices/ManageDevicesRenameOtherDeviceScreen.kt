/*
 * Shows a screen for renaming another device, driven by a view model whose UI state is collected
 * and re-rendered on each change. The text field feeds name edits back to the model, and
 * submission goes through its other-device handler.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.NavigationIcons
import app.ui.compose.loadingOverlay
import ui.managedevices.ManageDevicesChangeNameContent
import app.ui.compose2.MessageDialog

@Composable
fun ManageDevicesRenameOtherDeviceScreen(model: ManageDevicesChangeNameViewModel = viewModel()) {

    // Keyed on Unit, so devices load once when the screen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        model.loadDevices()
    }

    val state by model.uiState.collectAsState()

    Screen(
        title = stringResource(id = R.string.manage_device_title),
        onNavigationClick = model::clearAndNavigateBack,
        navigationIcon = NavigationIcons.back,
        scrollable = false
    ) {
        val name = state.deviceName

        // The last argument is true only when the name has non-whitespace text.
        ManageDevicesChangeNameContent(
            name,
            stringResource(id = R.string.done),
            model::onDeviceNameChanged,
            model::onOtherDeviceSubmit,
            state.showInlineError,
            state.deviceName.isNotBlank()
        )
    }

    // The dialog is shown only while state.messageModel is non-null.
    state.messageModel?.run {
        MessageDialog(this)
    }

    // Draws the loading overlay whenever the state reports loading.
    if (state.isLoading) {
        loadingOverlay()
    }
}
