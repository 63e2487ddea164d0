/*
 * Renders the blocked-customer error page. BlockedCustomerErrorScreen reads the view model's state
 * and passes plain strings and a click callback to BlockedCustomerErrorScreenContent, which draws
 * an information screen with back navigation disabled and the bottom bar hidden. Because the
 * content function takes no view model, it can be shown with fixed values.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import uk.co.zaldarix.mobile.ui.security.challenge.ErrorIcon
import app.ui.compose.WithBottomNav
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose2.DisableBackAction
import app.ui.screens.InformationScreen
import co.uk.Nationwide.Mobile.R

@Composable
internal fun BlockedCustomerErrorScreen(
    model: BlockedCustomerErrorViewModel = viewModel(),
) {
    // Collection follows the lifecycle, and the first frame uses the StateFlow's current value,
    // which already holds the CMS text.
    val state by model.stateFlow.collectAsStateWithLifecycle()
    // The description is the fixed resource text, a space, then the CMS text, so an empty CMS text
    // leaves a trailing space.
    BlockedCustomerErrorScreenContent(
        descriptionText = "${stringResource(R.string.login_error_m021_text)} ${state.descriptionText}",
        primaryButtonText = state.primaryButtonText,
        onPrimaryButtonClick = model::onPrimaryButtonClick,
    )
}

/**
 * descriptionText may hold HTML; it is turned into an annotated string and centred.
 */
@Composable
fun BlockedCustomerErrorScreenContent(
    descriptionText: String,
    primaryButtonText: String,
    onPrimaryButtonClick: () -> Unit,
) {
    DisableBackAction()
    WithBottomNav(visible = false)
    // The button label formats the resource string with the CMS button text, and the same text is
    // later turned into the number that is dialled.
    InformationScreen(
        title = stringResource(R.string.login_error_m021_title),
        primaryText = stringResource(R.string.login_error_call_button, primaryButtonText),
        imageContent = { ErrorIcon() },
        // The button text handed back by the screen is not needed here
        onPrimaryClick = { onPrimaryButtonClick() },
        content = {
            bodyText(htmlToAnnotatedString(descriptionText), textAlign = TextAlign.Center)
        },
    )
}
