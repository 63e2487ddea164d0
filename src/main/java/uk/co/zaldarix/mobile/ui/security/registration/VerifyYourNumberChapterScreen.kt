/*
 * Shows the get-your-one-time-code step of registration. The entry composable obtains its view
 * model, collects uiState with lifecycle awareness, records an analytics view, and forwards the
 * loading flag, any message model and the code request action to the content. The content disables
 * system back and hides the bottom navigation. It draws an information screen with an image and a
 * high-priority request button. It then layers a loading overlay while loading and a message
 * dialog whenever the state carries a message model.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import app.ui.screens.ButtonPriority
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose.WithBottomNav
import app.ui.compose.loadingOverlay
import app.ui.compose2.DisableBackAction
import app.ui.compose2.MessageDialog
import app.message.ui.MessageModel
import app.ui.screens.InformationScreen

@Composable
fun VerifyYourNumberChapterScreen() {

    val model = viewModel<VerifyYourNumberChapterViewModel>()
    val state by model.uiState.collectAsStateWithLifecycle()

    trackScreen(AnalyticsCategory.SECURITY, "registration", "verifyingyourid")

    VerifyYourNumberChapterScreenContent(
        isLoading = state.isLoading,
        messageModel = state.messageModel,
        onRequest = model::requestOneTimeCodeAction,
    )
}

@Composable
fun VerifyYourNumberChapterScreenContent(
    isLoading: Boolean,
    messageModel: MessageModel?,
    onRequest: () -> Unit,
) {

    DisableBackAction()
    WithBottomNav(false)

    InformationScreen(
        imageContent = { ChapterImageContent() },
        title = "Get your \none-time code",
        body = "We'll send you a one-time code to prove it's you registering.",
        primaryText = "Request code",
        onPrimaryClick = { onRequest() },
        priority = ButtonPriority.HIGH,
    )

    // The overlay and the dialog are composed after the information screen, so both draw above it.
    // The dialog comes last and sits above the overlay when both are present.
    if (isLoading) {
        loadingOverlay()
    }

    messageModel?.let {
        MessageDialog(messageModel = it)
    }

}

/**
 * Private top-level functions are file-private, so this can share its name with the image helper
 * in the device chapter file of the same package. This one uses a 182 dp height.
 */
@Composable
private fun ChapterImageContent() {
    Image(
        painter = painterResource(id = R.drawable.mobile_notification),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(182.dp)
    )
}
