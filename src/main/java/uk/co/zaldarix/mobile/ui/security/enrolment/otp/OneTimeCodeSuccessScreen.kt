/*
 * Shows the one-time-code success message with back navigation disabled and the bottom navigation
 * hidden, and creates the view model that handles analytics and moving on.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose2.DisableBackAction
import app.ui.compose.WithBottomNav
import app.ui.screens.SuccessScreen as SuccessScreenWithBody
import co.uk.Nationwide.Mobile.R

@Composable
fun OneTimeCodeSuccessScreen() {
    // Creating the view model here runs its init, which tracks the page and schedules navigation.
    val model = viewModel<OneTimeCodeSuccessViewModel>()
    OneTimeCodeSuccessContent()
}

@Composable
fun OneTimeCodeSuccessContent() {
    DisableBackAction()
    WithBottomNav(visible = false)
    SuccessScreenWithBody(
        title = stringResource(R.string.confirm_its_you_success_message)
    )
}
