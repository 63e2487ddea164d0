/*
 * Shows the post-logout information screen and tells the main activity the session has expired
 * once the view model reports that clearing is done. LogoutScreen collects the view model's state
 * and passes it, with a callback that navigates home, to a stateless content function. The preview
 * reuses that content function with default state.
 */
package uk.co.zaldarix.mobile.ui.customer.logout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.screens.InformationScreen as InformationScreenLayout
import app.util3.findMainActivity

import co.uk.Nationwide.Mobile.R

@Composable
fun LogoutScreen(viewModel: LogoutViewModel = viewModel()) {
    // Lifecycle-aware collection pauses updates while the screen is below the started state;
    // clearSession turns true here only after the view model's cleanup coroutine finishes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    LogoutScreenContent(uiState = uiState, onLogout = { viewModel.navigateToLogin() })
}

@Composable
private fun LogoutScreenContent(
    uiState: LogoutViewModel.UiState,
    onLogout: () -> Unit,
) {
    // This is a plain call in composition, so it runs again on every recomposition of this
    // content.
    trackScreen(AnalyticsCategory.SECURITY, "loggedout")

    val context = LocalContext.current
    // This is null when no main activity is found from the context, and the session-expired call
    // below is then skipped.
    val mainActivity = context.findMainActivity()

    InformationScreenLayout(
        title = stringResource(id = R.string.logout_title),
        body = null,
        primaryText = stringResource(id = R.string.logout_timeout_button),
        onPrimaryClick = { onLogout() },
        imageContent = {
            Image(
                painter = painterResource(R.drawable.ic_information_success),
                contentDescription = null,
                modifier = Modifier
                    .testTag("logout screen icon test tag")
                    .size(60.dp),
            )
        },
    )
    // This runs during composition rather than in an effect, so onSessionExpired repeats whenever
    // this content recomposes while the flag is true.
    if (uiState.clearSession) {
        mainActivity?.onSessionExpired()
    }
}

@Preview
@Composable
private fun LogoutScreenPreview() {
    // The default UiState has clearSession false, so the preview never reaches the activity call.
    LogoutScreenContent(uiState = LogoutViewModel.UiState(), onLogout = {})
}
