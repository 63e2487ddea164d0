/*
 * Builds the dialog model shown for an OTP error code, reading every text from string resources on
 * each call. The class is itself a function of a code and three callbacks, so injected callers
 * just invoke it. Two known codes offer a single retry button, and every other code gets a generic
 * two-button technical-error dialog.
 */
package otp.errors

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import co.uk.Nationwide.Mobile.R
import app.message.ui.MessageModel
import app.message.ui.MessageType2

class ErrorDialogFactory @Inject constructor(@ApplicationContext context: Context) : (String, () -> Unit, () -> Unit, () -> Unit) -> MessageModel {

    /**
     * Held once at construction; getString runs on every invoke, so each dialog reads the strings
     * at the time it is built.
     */
    private val resources = context.resources

    /**
     * M490 and M492 differ only in their strings and reported code: both use tryAgainAction as the
     * only button and dismissDialog for dismissal. Any other code, such as "M491" or an empty
     * string, builds the technical error, where toExternalUrl drives the primary button and
     * dismissDialog drives both the secondary button and dismissal. Its messageType reports
     * "M001", not the code passed in.
     */
    override operator fun invoke(
        code: String,
        tryAgainAction: () -> Unit,
        dismissDialog: () -> Unit,
        toExternalUrl: () -> Unit
    ): MessageModel = when (code) {
        "M490" -> MessageModel(
            title = resources.getString(R.string.otp_attempt_error_title),
            body = resources.getString(R.string.otp_attempt_error_description),
            primaryButtonText = resources.getString(R.string.otp_attempt_error_primary_button_text),
            primaryButtonAction = tryAgainAction,
            dismissDialog = dismissDialog,
            messageType = MessageType2.ErrorType(code = "M490", category = "business")
        )

        "M492" -> MessageModel(
            title = resources.getString(R.string.otp_one_chance_left_error_title),
            body = resources.getString(R.string.otp_one_chance_left_error_description),
            primaryButtonText = resources.getString(R.string.otp_one_chance_left_error_primary_button_text),
            primaryButtonAction = tryAgainAction,
            dismissDialog = dismissDialog,
            messageType = MessageType2.ErrorType(code = "M492", category = "business")
        )

        else -> MessageModel(
            title = resources.getString(R.string.technical_error_title),
            body = resources.getString(R.string.technical_error_body),
            primaryButtonText = resources.getString(R.string.technical_error_primary_button_text),
            primaryButtonAction = toExternalUrl,
            secondaryButtonText = resources.getString(R.string.technical_error_secondary_button_text),
            secondaryButtonAction = dismissDialog,
            dismissDialog = dismissDialog,
            messageType = MessageType2.ErrorType(code = "M001", category = "business")
        )
    }
}
