/*
 * Shows a full-screen prompt offering payments without a card reader, with a primary and a
 * secondary button whose clicks go to PaymentsSyneTraPromptViewModel. The public composable gets
 * the view model and passes its two handlers into a private stateless content composable, which
 * the preview can call with no-op lambdas.
 */
package uk.co.zaldarix.mobile.ui.payments

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.screens.InformationScreen
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun PaymentsSyneTraPromptScreen() {
    val viewModel = viewModel<PaymentsSyneTraPromptViewModel>()

    PaymentsSyneTraPromptScreenContent(
        onSyneTra = viewModel::onSyneTra,
        onKeepCardReader = viewModel::onKeepCardReader
    )
}

@Composable
private fun PaymentsSyneTraPromptScreenContent(onSyneTra: () -> Unit, onKeepCardReader: () -> Unit) {
    // Tracking sits inside the content composable, so it runs whenever this content is composed.
    trackScreen(AnalyticsCategory.PAYMENTS, "authupliftprompt")

    // Image and body text come from lambdas held in SyneTraPromptSingletons, not lambdas built
    // here.
    InformationScreen(
        modifier = Modifier.padding(16.dp),
        imageContent = SyneTraPromptSingletons.imageLambda,
        title = "Make your next payment without a card reader",
        primaryText = "Start making easier payments",
        secondaryText = "Keep using my card reader",
        onPrimaryClick = { onSyneTra() },
        onSecondaryClick = { onKeepCardReader() },
        content = SyneTraPromptSingletons.infoTextLambda
    )
}

@Preview
@Composable
private fun ContentPreview() {
    PaymentsSyneTraPromptScreenContent(onSyneTra = {}, onKeepCardReader = {})
}
