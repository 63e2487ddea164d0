/*
 * Builds the information dialog model for account lookup from three string resources, as a
 * function of two callbacks that injected callers can call directly.
 */
package app.errormapping

import android.content.Context
import app.message.ui.MessageModel
import app.message.ui.MessageType
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class AccountLookupDialogFactory @Inject constructor(
    @ApplicationContext private val context: Context
) : (() -> Unit, () -> Unit) -> MessageModel {
    /**
     * The primary button and the dialog's own dismissal both run dismissDialog, while the
     * secondary button runs only the given action, so that action must close the dialog itself if
     * that is wanted.
     */
    override fun invoke(
        dismissDialog: () -> Unit,
        secondaryButtonAction: () -> Unit
    ): MessageModel {
        val title = context.getString(R.string.account_lookup_dialog_message)
        val primaryButtonText = context.getString(R.string.account_lookup_dialog_button_editing)
        val secondaryButtonText = context.getString(R.string.account_lookup_dialog_button_discard)
        return MessageModel(
            title = title,
            primaryButtonText = primaryButtonText,
            primaryButtonAction = dismissDialog,
            secondaryButtonText = secondaryButtonText,
            secondaryButtonAction = secondaryButtonAction,
            dismissDialog = dismissDialog,
            messageType = MessageType.INFORMATION,
        )
    }
}
