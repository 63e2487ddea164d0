/*
 * Shows a success screen titled from a string resource. While it is displayed, back navigation is
 * disabled and the bottom navigation is hidden.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.WithBottomNav
import app.ui.screens.SuccessScreen as SuccessScreenWithBody
import app.ui.compose2.DisableBackAction

@Composable
fun WeFoundYourAccountScreen(
    model: WeFoundYourAccountViewModel = viewModel()
) {
    WeFoundYourAccountScreenContent()
}

@Composable
fun WeFoundYourAccountScreenContent() {
    DisableBackAction()
    WithBottomNav(visible = false)
    // Only the title is passed, so every other SuccessScreen parameter keeps its default value.
    SuccessScreenWithBody(
        title = stringResource(R.string.we_found_your_account_title),
    )
}
