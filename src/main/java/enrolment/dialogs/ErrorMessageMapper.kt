/*
 * Maps an enrolment error code to the dialog model to show, wiring the caller's callbacks onto its
 * buttons. As a function object, it is invoked directly with a code and three actions. Codes M451
 * and M452 get their own texts. Every other code goes to TechnicalErrorMessageMapper for the
 * generic system error dialog.
 */
package enrolment.dialogs

import android.content.Context
import android.content.res.Resources
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class ErrorMessageMapper @Inject constructor(
    @ApplicationContext context: Context,
    private val technicalErrorMessageModelMapper: TechnicalErrorMessageMapper
) : (String, () -> Unit, () -> Unit, () -> Unit) -> MessageModel {
    private val resources: Resources = context.resources

    override fun invoke(
        code: String,
        tryAgainAction: () -> Unit,
        skipThisStepAction: () -> Unit,
        dismissDialog: () -> Unit
    ): MessageModel =
        when (code) {
            "M451" -> MessageModel(
                title = resources.getString(R.string.device_enrolment_name_change_dialog_title),
                body = resources.getString(R.string.device_enrolment_name_change_dialog_description),
                primaryButtonText = resources.getString(R.string.OK),
                primaryButtonAction = dismissDialog,
                dismissDialog = dismissDialog,
                messageType = MessageType2.ErrorType(
                    code = "M451",
                    category = "business"
                )
            )
            "M452" -> MessageModel(
                title = resources.getString(R.string.device_enrolment_cant_be_rename),
                body = resources.getString(R.string.device_enrolment_cant_be_rename_description),
                primaryButtonText = resources.getString(R.string.OK),
                primaryButtonAction = tryAgainAction,
                dismissDialog = tryAgainAction,
                messageType = MessageType2.ErrorType(
                    code = "M452",
                    category = "business"
                )
            )
            else -> technicalErrorMessageModelMapper.invoke(
                dismissDialog,
                skipThisStepAction,
                dismissDialog
            )
        }
}
