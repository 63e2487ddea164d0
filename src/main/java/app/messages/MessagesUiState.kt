package app.messages

import uk.co.zaldarix.mobile.ui.security.securemessage.CheckForNewAndExpiredMessagesViewModel

/** The secure-message screen's state: the expired messages, loading, and the dialog or error shown. */
typealias MessagesUiState = CheckForNewAndExpiredMessagesViewModel.UiState
