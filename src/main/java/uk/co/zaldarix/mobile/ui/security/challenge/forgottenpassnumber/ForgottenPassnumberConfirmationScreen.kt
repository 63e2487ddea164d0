/*
 * Shows the success screen after a forgotten passnumber has been changed, with one Restart button.
 * The outer composable gets the view model and logs screen analytics. It then passes only the
 * restart callback to the content composable, which never touches the view model itself.
 */
package uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import app.ui.compose.WithBottomNav
import app.ui.compose2.DisableBackAction
import app.ui.screens.SuccessScreen as SuccessScreenWithBody
import app.util2.AnalyticsCategory
import analytics.TrackScreenEvents

/**
 * Once the passnumber has been changed, show a confirmatory message to the user that they need to restart the app
 */
@Composable
fun ForgottenPassnumberConfirmationScreen() {
    val viewModel: ForgottenPassnumberConfirmationViewModel = viewModel()

    TrackScreenEvents(
        category = AnalyticsCategory.SECURITY,
        requestedTaskName = "forgottenpassnumber",
        methodName = "changepassnumbersuccess"
    )

    // Passing a method reference keeps the content composable free of the view model, so it can be
    // given any callback.
    ForgottenPassnumberConfirmationScreenContent(onRestart = viewModel::restart)
}

@Composable
fun ForgottenPassnumberConfirmationScreenContent(
    onRestart: () -> Unit,
) {
    // Back handling is turned off and the bottom nav hidden before the success body is drawn.
    DisableBackAction()
    WithBottomNav(visible = false)
    SuccessScreenWithBody(
        title = "Your passnumber has been changed",
        body = "Please restart the app and use your new passnumber to login",
        buttonText = "Restart",
        onButtonClick = { onRestart() },
    )
}
