/*
 * Draws the manage-devices chapter page. The stateful entry point reads the view model's state
 * flow and passes it to a stateless content function, along with the model's routeFromStart as the
 * continue action. The content function draws the chapter screen, adds an overlay while the state
 * is loading, and disables back navigation.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.loadingOverlay
import app.ui.compose2.DisableBackAction
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.compose.composables.ChapterScreen

@Composable
fun ManageDevicesChapterScreen(
    model: ManageDevicesChapterViewModel = viewModel()
) {
    // Collection pauses when the lifecycle drops below started, so states emitted while the screen
    // is hidden only show once it is visible again.
    val uiState by model.stateFlow.collectAsStateWithLifecycle()
    ManageDevicesChapterScreenContent(uiState, model::routeFromStart)
}

@Composable
fun ManageDevicesChapterScreenContent(
    uiState: ManageDevicesChapterViewModel.ViewState,
    continueAction: () -> Unit,
) {
    DisableBackAction()
    ChapterScreen(
        imageRes = R.drawable.phone_settings_illustration,
        title = stringResource(R.string.manage_device_chapter_title),
        description = stringResource(R.string.manage_device_chapter_description),
        buttonText = stringResource(R.string.manage_device_chapter_continue_button),
        buttonAction = { continueAction() }
    )
    // The chapter content is composed in both states; Loading only adds the overlay.
    when (uiState) {
        is ManageDevicesChapterViewModel.ViewState.InitialState -> {}

        is ManageDevicesChapterViewModel.ViewState.Loading ->
            loadingOverlay()
    }
}
