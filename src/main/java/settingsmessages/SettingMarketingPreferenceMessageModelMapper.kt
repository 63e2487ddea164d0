package settingsmessages

import javax.inject.Inject
import app.message.ui.MessageModel
import app.message.ui.MessageType2

/**
 * The dialog shown when the customer leaves the marketing preferences with unsaved changes: the
 * primary button keeps editing, the secondary one drops the changes and leaves.
 */
class SettingMarketingPreferenceMessageModelMapper @Inject constructor() : (() -> Unit, () -> Unit, () -> Unit) -> MessageModel {
    override fun invoke(onRetry: () -> Unit, onCancel: () -> Unit, onDismiss: () -> Unit): MessageModel = MessageModel(
        title = "Discard your changes?",
        body = "If you leave now, the changes to your marketing preferences will not be saved.",
        primaryButtonText = "Keep editing",
        primaryButtonAction = onRetry,
        secondaryButtonText = "Discard changes",
        secondaryButtonAction = onCancel,
        dismissDialog = onDismiss,
        messageType = MessageType2.InformationType,
    )
}
