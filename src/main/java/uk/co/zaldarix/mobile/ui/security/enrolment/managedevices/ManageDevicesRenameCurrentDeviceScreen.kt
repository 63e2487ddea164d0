/*
 * Shows a form for renaming the current device, driven by the view model's UiState, which is
 * collected as Compose state. Device loading is started once when the screen enters composition.
 * The form sits inside a non-scrollable Screen with no navigation icon. An optional message dialog
 * and a loading overlay are drawn on top of the form.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import app.ui.compose2.MessageDialog
import ui.managedevices.ManageDevicesChangeNameContent

@Composable
fun ManageDevicesRenameCurrentDeviceScreen(
        model: ManageDevicesChangeNameViewModel = viewModel()
) {
        val state = model.uiState.collectAsState()
        // Keyed on Unit, so loadDevices runs once when the screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { model.loadDevices() }

        Screen(
                title = stringResource(R.string.manage_device_title),
                navigationIcon = null,
                onNavigationClick = {},
                scrollable = false
        ) {
                RenameScreenContent(model, state)
        }

        // Emitted after Screen so they draw above it; a null messageModel shows no dialog.
        readViewState(state).messageModel?.also { MessageDialog(it) }
        if (readViewState(state).isLoading)
                loadingOverlay()
}

/**
 * Reading state.value during composition makes the caller recompose when UiState changes.
 */
private fun readViewState(state: State<ManageDevicesChangeNameViewModel.UiState>) = state.value

@Composable
private fun ColumnScope.RenameScreenContent(
        model: ManageDevicesChangeNameViewModel,
        state: State<ManageDevicesChangeNameViewModel.UiState>
) = ManageDevicesChangeNameContent(
        deviceName = readViewState(state).deviceName,
        continueButtonText = stringResource(id = R.string.device_enrolment_name_continue),
        updateDeviceName = model::onDeviceNameChanged,
        onContinueAction = model::onCurrentDeviceSubmit,
        continueEnabled = readViewState(state).deviceName.isNotBlank(),
        hasError = readViewState(state).deviceName.isBlank()
)
