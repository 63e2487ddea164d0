/*
 * Shows the verify-your-device step of registration. The entry composable obtains its view model,
 * collects uiState with lifecycle awareness, passes the loading flag and the OTP request action to
 * the content, and records an analytics screen view. The content blocks the system back action and
 * hides the bottom navigation. It draws an information screen with a fixed image, hard-coded text
 * and a high-priority request button, and adds a loading overlay while isLoading is true.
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
import app.ui.compose.WithBottomNav
import app.ui.compose.loadingOverlay
import app.ui.compose2.DisableBackAction
import app.ui.screens.InformationScreen
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun VerifyYourDeviceChapterScreen() {
    val model = viewModel<VerifyYourDeviceChapterViewModel>()
    val deviceUiState by model.uiState.collectAsStateWithLifecycle()

    VerifyYourDeviceChapterScreenContent(
        isLoading = deviceUiState.isLoading,
        requestCodeButtonAction = model::requestOtp
    )

    trackScreen(AnalyticsCategory.SECURITY, "registration", "verifydevice")
}

@Composable
fun VerifyYourDeviceChapterScreenContent(
    isLoading: Boolean,
    requestCodeButtonAction: () -> Unit,
) {
    // Back is disabled, so the request button is the only way forward from this step.
    DisableBackAction()
    WithBottomNav(visible = false)

    InformationScreen(
        body = "We'll send you a one-time code to prove it's you registering.",
        imageContent = { ChapterImageContent() },
        title = "We need to verify your device",
        primaryText = "Request code",
        priority = ButtonPriority.HIGH,
        onPrimaryClick = { requestCodeButtonAction() }
    )

    // Composed after InformationScreen so it draws over it while a request is in flight.
    if (isLoading) loadingOverlay()
}

/**
 * The image is decorative, with a null content description so accessibility services skip it. It
 * fills the width at a fixed 185 dp height, because requiredHeight ignores the parent's height
 * constraints.
 */
@Composable
private fun ChapterImageContent() {
    Image(
        painter = painterResource(id = R.drawable.mobile_notification),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(185.dp)
    )
}
