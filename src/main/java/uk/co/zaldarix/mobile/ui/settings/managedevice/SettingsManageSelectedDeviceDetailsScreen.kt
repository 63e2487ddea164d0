/*
 * Renders the selected-device details. The stateful entry point collects the view model's uiState
 * and hands plain values and callbacks to a stateless content composable. That content shows
 * either a full error screen, when deregistration failed, or the device info screen with edit and
 * forget actions. A message dialog and a loading overlay are drawn on top of either view when the
 * state asks for them.
 */
package uk.co.zaldarix.mobile.ui.settings.managedevice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.message.ui.MessageModel
import app.ui.compose.Screen
import app.ui.compose.WithBottomNav
import app.ui.compose.loadingOverlay
import app.ui.compose2.DisableBackAction
import app.ui.compose2.MessageDialog
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDeviceModel
import uk.co.zaldarix.mobile.ui.compose.composables.SelectedDeviceInfoScreen

@Composable
fun SettingsManageSelectedDeviceDetailsScreen(
    model: SettingsManageSelectedDeviceDetailsViewModel = viewModel(),
) {

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates arrive only while the screen is visible.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    SettingsManageSelectedDeviceDetailsScreenContent(
        showDeregisterError = uiState.showDeviceRegistrationError,
        device = uiState.registeredDeviceModel,
        showLoading = uiState.isLoading,
        message = uiState.messageModel,
        editAction = model::navigateToEditInfo,
        forgetAction = model::showDeregisterPrompt,
        backAction = model::canNavigateBack,
        continueAction = model::skipThisStep,
    )
}

@Composable
private fun SettingsManageSelectedDeviceDetailsScreenContent(
    showDeregisterError: Boolean,
    device: RegisteredDeviceModel?,
    showLoading: Boolean,
    message: MessageModel?,
    editAction: () -> Unit,
    forgetAction: () -> Unit,
    backAction: () -> Unit,
    continueAction: () -> Unit,
) {
    // While the error shows, back is disabled and the bottom navigation hidden; its button runs
    // continueAction.
    if (showDeregisterError) {
        DisableBackAction()
        WithBottomNav(false)
        ErrorInfoScreen(
            title = stringResource(id = R.string.manage_device_deregister_error_prompt_title),
            description = stringResource(id = R.string.manage_device_deregister_error_prompt_message),
            primaryButtonText = stringResource(id = R.string.continue_button_txt),
            onPrimaryClick = {
                continueAction()
            },
        )
    } else {
        // device may be null here and is passed to SelectedDeviceInfoScreen as it is.
        Screen(
            title = stringResource(id = R.string.manage_device_title),
            onNavigationClick = { backAction() },
            scrollable = false,
            screenContent = {
                SelectedDeviceInfoScreen(
                    forgotDeviceText = stringResource(id = R.string.device_enrolment_device_info_forgot),
                    model = device,
                    onForgetDeviceAction = { forgetAction() },
                    onDeviceInfoClick = editAction,
                )
            },
        )
    }

    // The dialog and overlay come after the branch, so they draw over whichever screen is showing.
    if (message != null) {
        MessageDialog(messageModel = message)
    }

    // The overlay does not depend on the error flag, so it can appear over the error screen too.
    if (showLoading) {
        loadingOverlay(
            message = stringResource(id = R.string.device_info_deregister_loading_message),
        )
    }
}
