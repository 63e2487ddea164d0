/*
 * Shows a security verification screen built from a view model's UI state. The entry composable
 * collects that state, passes its analytic fields to trackScreen and hands plain values to a
 * private content composable. The content composable shows either an information layout with an
 * icon, a title and an HTML body, or an error screen when the state carries an error model.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.error.ErrorMessageModel
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.ui.screens.InformationScreen

@Composable
internal fun SecureMessageVerificationScreen() {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model and its state.
    val viewModel: SecureMessageVerificationViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, and each read of uiState.value below
    // makes this composable recompose when a new state arrives.
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()

    trackScreen(
        AnalyticsCategory.SECURITY,
        "verificationmessages",
        uiState.value.analyticScreen,
        uiState.value.analyticState,
    )

    // The close action is bound to the view model's noop, and all other arguments are copied
    // directly from the current state.
    SecureMessageVerificationScreenContent(
        title = uiState.value.title,
        body = uiState.value.body,
        iconRes = uiState.value.secureMessageIcon,
        iconDescriptionRes = uiState.value.secureMessageIconDescription,
        errorMessage = uiState.value.errorMessageModel,
        onClose = viewModel::noop,
    )
}

@Composable
private fun SecureMessageVerificationScreenContent(
    title: String,
    body: String,
    iconRes: Int,
    iconDescriptionRes: Int,
    errorMessage: ErrorMessageModel?,
    onClose: () -> Unit,
) {
    // A non-null error model replaces the whole layout, so the error branch does not receive
    // onClose or any navigation click.
    if (errorMessage == null) {
        Screen(
            onNavigationClick = { onClose() },
            screenContent = {
                InformationScreen(
                    imageContent = {
                        Image(
                            painter = painterResource(id = iconRes),
                            contentDescription = stringResource(id = iconDescriptionRes),
                            modifier = Modifier
                                .size(60.dp)
                                .testTag("error screen icon test tag"),
                        )
                    },
                    title = title,
                    content = {
                        bodyText(
                            text = body.htmlToAnnotatedString(),
                            modifier = Modifier
                                .testTag("information screen body test tag"),
                            textAlign = TextAlign.Center,
                        )
                    },
                )
            },
        )
    } else {
        ErrorMessageScreen(errorMessageModel = errorMessage)
    }
}
