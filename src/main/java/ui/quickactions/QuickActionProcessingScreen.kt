/*
 * Renders QuickActionProcessingScreenContent once for each of two ProcessingState cases, the
 * in-progress ProcessingQuickAction and an Error, so both can be shown without a view model.
 */
package ui.quickactions

import androidx.compose.runtime.Composable
import app.theme.StringValue
import app.ui.error.ErrorMessageModel
import uk.co.zaldarix.mobile.ui.accounts.quickactions.QuickActionProcessingScreenContent
import uk.co.zaldarix.mobile.ui.accounts.quickactions.QuickActionProcessingViewModel

@Composable
fun QuickActionProcessing() {
    QuickActionProcessingScreenContent(
        state = QuickActionProcessingViewModel.ProcessingState.ProcessingQuickAction
    )
}

@Composable
fun QuickActionError() {
    // The error model takes literal strings instead of resources, and the primary button action it
    // supplies does nothing.
    QuickActionProcessingScreenContent(
        state = QuickActionProcessingViewModel.ProcessingState.Error(
            errorModel = ErrorMessageModel(
                title = StringValue.Literal("Something went wrong"),
                description = StringValue.Literal("There was a problem with this quick action"),
                primaryButtonText = StringValue.Literal("Ok"),
                primaryButtonAction = { /* no-op */ }
            )
        )
    )
}
