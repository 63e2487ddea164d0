/*
 * Renders the selfie two-step chapter page. The entry composable collects the view model's UI
 * state, records a screen view and passes the back and primary callbacks, plus that state, to a
 * stateless content composable. The content composable draws an information screen with one
 * high-priority button. It adds a message dialog and a loading overlay on top whenever the state
 * asks for them.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import app.ui.compose2.MessageDialog
import app.message.ui.MessageModel
import app.ui.screens.ButtonPriority
import app.ui.screens.InformationScreen

@Composable
fun Selfie2StepChapterScreen(model: Selfie2StepChapterViewModel = viewModel()) {
    // Collection pauses while the lifecycle is below STARTED, so state changes are only rendered
    // while the screen is visible.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    trackScreen(
        AnalyticsCategory.SECURITY,
        "passnumberandselfie",
        "chapter",
    )

    // The bound references keep this composable free of the view model, so the content can be
    // driven by plain callbacks and values.
    Selfie2StepChapterScreenContent(
        model::onBackClicked,
        model::onPrimaryButtonClick,
        uiState.messageModel,
        uiState.loading
    )
}

/**
 * Holds no state of its own: what it shows depends only on its four parameters.
 */
@Composable
fun Selfie2StepChapterScreenContent(
    onBackClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    messageModel: MessageModel?,
    loading: Boolean
) {
    Screen(onNavigationClick = onBackClick) {
        InformationScreen(
            title = stringResource(R.string.selfie_two_auth_chapter_title),
            body = stringResource(R.string.selfie_two_auth_chapter_description),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            primaryText = stringResource(R.string.selfie_two_auth_chapter_primary_button_text),
            onPrimaryClick = { onPrimaryClick() },
            priority = ButtonPriority.HIGH,
            imageContent = {
                chapterLambda()
            }
        )
    }

    // A non-null model, such as the back confirmation set by the view model, shows the dialog;
    // setting it back to null in state removes it.
    messageModel?.let { MessageDialog(messageModel = messageModel) }
    if (loading) {
        loadingOverlay()
    }
}
