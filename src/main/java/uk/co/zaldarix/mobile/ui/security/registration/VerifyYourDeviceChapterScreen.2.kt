package uk.co.zaldarix.mobile.ui.security.registration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import components.WithBottomNav
import components.loadingOverlay
import app.ui.compose2.DisableBackAction
import app.ui.screens.ButtonPriority
import app.ui.screens.InformationScreen
import app.util2.AnalyticsCategory
import analytics.trackScreen

@Composable
fun VerifyYourDeviceChapterScreen() {
    val model = viewModel<VerifyYourDeviceChapterViewModel>()
    val deviceUiState by model.uiState.collectAsStateWithLifecycle()

    VerifyYourDeviceChapterScreenContent(
        isLoading = deviceUiState.isLoading,
        requestCodeButtonAction = model::onRequestOneTimeCodeAction
    )

    trackScreen(AnalyticsCategory.SECURITY, "registration", "verifydevice")
}

/**
 * Takes plain state and a callback rather than the view model, so it can be drawn without one.
 */
@Composable
fun VerifyYourDeviceChapterScreenContent(
    isLoading: Boolean,
    requestCodeButtonAction: () -> Unit,
) {
    // This step cannot be left by pressing back, and the bottom navigation is hidden while it
    // shows.
    DisableBackAction()
    WithBottomNav(display = false)

    InformationScreen(
        contentBodyText = "We'll send you a one-time code to prove it's you registering.",
        topContent = { VerifyYourDeviceChapterScreenIllustration() },
        title = "We need to verify your device",
        actionButtonText = "Request code",
        buttonsPriority = ButtonPriority.HIGH,
        actionButtonOnClick = { requestCodeButtonAction() }
    )

    // The overlay is added only while isLoading is true.
    if (isLoading) loadingOverlay()
}
