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

/**
 * The expired messages of the state, as the check-for-new screen lists them, with actions that
 * update nothing.
 */
@Composable
fun expiredMessageInfoNoUpdate(state: MessagesUiState) =
    CheckForNewAndExpiredMessagesScreenContent(
        expiredMessages = state.expiredMessages,
        getMessages = {},
        goToFraudHelp = {},
        clearAll = {}
    )
