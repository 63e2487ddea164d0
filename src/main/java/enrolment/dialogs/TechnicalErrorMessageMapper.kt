/*
 * Builds the generic technical-error dialog used during enrolment. It is a two-button model: the
 * primary button runs the first action and the secondary button the skip action. Strings come from
 * the application resources captured at construction.
 */
package enrolment.dialogs

import android.content.Context
import android.content.res.Resources
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class TechnicalErrorMessageMapper @Inject constructor(@ApplicationContext context: Context) : (() -> Unit, () -> Unit, () -> Unit) -> MessageModel {
    private val resources: Resources = context.resources

    /**
     * Every call yields the same texts and error code M001 in category system; only the three
     * actions vary.
     */
    override fun invoke(
        tryAgainAction: () -> Unit,
        skipThisStepAction: () -> Unit,
        dismissDialog: () -> Unit
    ): MessageModel = MessageModel(
        title = resources.getString(R.string.enrolment_technical_error_title),
        body = resources.getString(R.string.enrolment_technical_error_body),
        primaryButtonText = resources.getString(R.string.enrolment_technical_error_primary_button_text),
        primaryButtonAction = tryAgainAction,
        secondaryButtonText = resources.getString(R.string.enrolment_technical_error_secondary_button_text),
        secondaryButtonAction = skipThisStepAction,
        dismissDialog = dismissDialog,
        messageType = MessageType2.ErrorType(code = "M001", category = "system")
    )
}
