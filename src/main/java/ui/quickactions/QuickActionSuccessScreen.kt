package ui.quickactions

import androidx.compose.runtime.Composable

@Composable
fun QuickActionSuccess() {
    // onCloseClicked is empty, so closing does nothing here.
    QuickActionSuccessScreenContent(
        buttonTitle = "You can manage your quick actions in the settings menu.",
        onCloseClicked = {}
    )
}
