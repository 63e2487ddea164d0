/*
 * Shows a fixed error screen after a payment submission is terminated, with a cross icon, a
 * message and three actions. TerminateErrorScreen gets a TerminateErrorViewModel, disables back
 * and passes the view model's calls as lambdas to TerminateErrorScreenContent. The content holds
 * no state of its own; it hides the bottom navigation, lays out the InformationScreen and records
 * the screen view.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSubmission

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose2.DisableBackAction
import app.ui.compose.WithBottomNav
import co.uk.Nationwide.Mobile.R
import app.ui.screens.InformationScreen
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun TerminateErrorScreen() {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner.
    val viewModel: TerminateErrorViewModel = viewModel()

    // With back disabled, the user can leave only through the Call, Done or Contact actions.
    DisableBackAction()
    TerminateErrorScreenContent(
        onCallClick = { viewModel.callPhoneNumber(it) },
        onDoneClick = { viewModel.navigateToPaymentsGraph() },
        onContactClick = { viewModel.openAccessibilityHelp() },
    )
}

/**
 * Taking plain lambdas lets this content be composed without a view model.
 */
@Composable
fun TerminateErrorScreenContent(
    onCallClick: (String) -> Unit,
    onDoneClick: () -> Unit,
    onContactClick: () -> Unit,
) {
    // The bottom navigation is hidden while this screen is shown.
    WithBottomNav(visible = false)
    InformationScreen(
        imageContent = {
            Icon(
                painter = painterResource(id = R.drawable.ic_cross),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .size(height = 96.dp, width = 96.dp),
            )
        },
        title = "There was a problem",
        body = "No money has left your account. Please try again in a few minutes. If that does not work, contact us on 0800 555 01 23 and quote \u2018MSB1\u2019.",
        primaryText = "Call 0800 555 01 23",
        secondaryText = "Done",
        tertiaryText = "Contact us via Text Relay and SignVideo",
        onPrimaryClick = { onCallClick(it) },
        onSecondaryClick = { onDoneClick() },
        onTertiaryClick = { onContactClick() },
    )
    // The view is recorded under the payments category with the makepayment, submitpayment and
    // terminated labels.
    trackScreen(AnalyticsCategory.PAYMENTS, "makepayment", "submitpayment", "terminated")
}
