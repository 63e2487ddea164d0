/*
 * Shows the screen confirming that quick-action changes are saved. It records an analytics screen
 * view and calls DisableBackAction, and its Done button calls close on
 * QuickActionsSuccessViewModel, which moves on to the account list.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose2.DisableBackAction
import app.ui.screens.SuccessScreen as SuccessScreenWithBody
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun QuickActionsSuccessScreen() {
    trackScreen(
        AnalyticsCategory.CUSTOMER,
        "personalisation", "quickactions", "saved"
    )
    val viewModel: QuickActionsSuccessViewModel = viewModel()
    DisableBackAction()
    SuccessScreenWithBody(
        title = "Your quick action changes have been saved",
        body = "Your home screen will show the changes to quick actions.",
        buttonText = "Done",
        onButtonClick = {
            viewModel.close()
        }
    )
}
