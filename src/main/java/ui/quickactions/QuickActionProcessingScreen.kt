package ui.quickactions

import androidx.compose.runtime.Composable
import app.theme.StringValue
import app.ui.error.ErrorMessageModel

@Composable
fun QuickActionProcessing() {
    // Shows the Processing state; nothing here moves it to another state.
    showContent(
        state = QuickActionProcessingViewModel.ProcessingState.Processing
    )
}

@Composable
fun QuickActionError() {
    // The error button's onClick is empty, so pressing it changes nothing.
    showContent(
        state = QuickActionProcessingViewModel.ProcessingState.Error(
            model = ErrorMessageModel(
                title = StringValue.Literal("Something went wrong"),
                message = StringValue.Literal("There was a problem with this quick action"),
                buttonTitle = StringValue.Literal("Ok"),
                onClick = { /* no-op */ }
            )
        )
    )
}
