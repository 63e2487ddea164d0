package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.compose.runtime.Composable
import app.messages.MessagesUiState

/**
 * Renders the expired-message info straight from the given state.
 */
@Composable
fun ScreenContent(
    state: MessagesUiState
) {
    expiredMessageInfoNoUpdate(state)
}
