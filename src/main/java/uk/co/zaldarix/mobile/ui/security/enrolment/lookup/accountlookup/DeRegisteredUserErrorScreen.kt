/*
 * Shows an error screen for a deregistered user, with one button that starts self-registration
 * through the view model. Before the screen is drawn, the content calls DisableBackAction and
 * hides the bottom navigation.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.WithBottomNav
import app.ui.compose2.DisableBackAction
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import co.uk.Nationwide.Mobile.R

@Composable
fun DeRegisteredUserErrorScreen(
    model: DeRegisteredUserErrorViewModel = viewModel()
) {
    DeRegisteredUserErrorScreenContent(onPrimaryButtonAction = model::openSelfRegistration)
}

@Composable
fun DeRegisteredUserErrorScreenContent(
    onPrimaryButtonAction: () -> Unit
) {
    DisableBackAction()
    WithBottomNav(visible = false)
    ErrorInfoScreen(
        title = stringResource(id = R.string.login_error_m017_title),
        description = stringResource(id = R.string.login_error_m017_text),
        primaryButtonText = stringResource(id = R.string.login_error_register_button),
        onPrimaryClick = {
            onPrimaryButtonAction()
        }
    )
}
