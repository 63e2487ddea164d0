/*
 * Maps a backend error code to a ready-made error dialog model: invoke picks one private builder
 * per known code, and each builder reads its text from application resources and wires the
 * caller's callbacks to buttons. Three builders use a caller action on a button, and the other
 * four show a single button that only dismisses. Every result carries an error type holding the
 * code and a category.
 */
package app.errormapping

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import app.message.ui.MessageModel
import app.message.ui.MessageType
import co.uk.Nationwide.Mobile.R

class ErrorDialogFactory @Inject constructor(
    @ApplicationContext private val context: Context
) : (String, () -> Unit, () -> Unit, ()->Unit) -> MessageModel {

    /**
     * Taken from the application context once at construction, while each string is still looked
     * up every time a builder runs.
     */
    private val resources = context.resources

    /**
     * Only some callbacks are used for a given code: for example "M426" ignores both button
     * actions and uses only dismissDialog. Any code not listed falls back to the technical dialog,
     * which reports "M001" rather than the code received.
     */
    override operator fun invoke(
        errorCode: String,
        dismissDialog: () -> Unit,
        primaryButtonAction: () -> Unit,
        secondaryButtonAction: ()->Unit
    ) = when (errorCode) {
        "M001" -> technicalError(errorCode, dismissDialog, primaryButtonAction)
        "M022" -> customerNotFoundError(errorCode, dismissDialog, secondaryButtonAction)
        "M425" -> cantSendOtcError(errorCode, dismissDialog, primaryButtonAction)
        "M426" -> enrolmentInvalidAccountDetailsError(errorCode, dismissDialog)
        "M427" -> invalidAccountTypeError(errorCode, dismissDialog)
        "M534" -> customerNotRegisteredError(errorCode, dismissDialog)
        "M232" -> enrolmentServiceUnavailableError(errorCode, dismissDialog)
        else -> technicalError("M001", dismissDialog, primaryButtonAction)
    }

    /**
     * The category "system" sets this builder apart, since every other builder reports "business".
     * The primary button runs the caller's action without closing the dialog, and the secondary
     * button only dismisses.
     */
    private fun technicalError(
        errorCode: String,
        dismissDialog: () -> Unit,
        primaryButtonAction: () -> Unit
    ) = MessageModel(
        title = resources.getString(R.string.technical_error_title),
        body = resources.getString(R.string.technical_error_body),
        primaryButtonText = resources.getString(R.string.technical_error_primary_button_text),
        primaryButtonAction = { primaryButtonAction() },
        secondaryButtonText = resources.getString(R.string.technical_error_secondary_button_text),
        secondaryButtonAction = { dismissDialog() },
        dismissDialog = dismissDialog,
        messageType = MessageType.ERROR(errorCode, "system")
    )

    /**
     * Same button layout as the technical dialog, where primary runs the caller's action and
     * secondary only dismisses, but with the business category.
     */
    private fun cantSendOtcError(
        errorCode: String,
        dismissDialog: () -> Unit,
        primaryButtonAction: () -> Unit
    ) = MessageModel(
        title = resources.getString(R.string.cant_send_otc_error_title),
        body = resources.getString(R.string.cant_send_otc_error_body),
        primaryButtonText = resources.getString(R.string.cant_send_otc_error_take_me_ib_btn),
        primaryButtonAction = { primaryButtonAction() },
        secondaryButtonText = resources.getString(R.string.cant_send_otc_error_go_back_btn),
        secondaryButtonAction = { dismissDialog() },
        dismissDialog = dismissDialog,
        messageType = MessageType.ERROR(errorCode, "business")
    )

    /**
     * Here the caller's action sits on the secondary button and runs after dismissDialog, so the
     * dialog is closed before that action starts. The primary button only dismisses.
     */
    private fun customerNotFoundError(
        errorCode: String,
        dismissDialog: () -> Unit,
        secondaryButtonAction: () -> Unit
    ) = MessageModel(
        title = resources.getString(R.string.customer_not_found_error_title),
        body = resources.getString(R.string.customer_not_found_error_body),
        primaryButtonText = resources.getString(R.string.customer_not_found_error_try_again_btn),
        primaryButtonAction = { dismissDialog() },
        secondaryButtonText = resources.getString(R.string.customer_not_found_error_get_help_btn),
        secondaryButtonAction = { dismissDialog(); secondaryButtonAction() },
        dismissDialog = dismissDialog,
        messageType = MessageType.ERROR(errorCode, "business")
    )

    /**
     * One-button dialog: no secondary text or action is passed, so both keep their null defaults,
     * and the primary button only dismisses.
     */
    private fun enrolmentInvalidAccountDetailsError(
        errorCode: String,
        dismissDialog: () -> Unit
    ) = MessageModel(
        title = resources.getString(R.string.enrolment_invalid_account_details_error_title),
        body = resources.getString(R.string.enrolment_invalid_account_details_error_body),
        primaryButtonText = resources.getString(
            R.string.enrolment_invalid_account_details_error_primary_button_text
        ),
        primaryButtonAction = { dismissDialog() },
        dismissDialog = dismissDialog,
        messageType = MessageType.ERROR(errorCode, "business")
    )

    /**
     * Same one-button shape as the invalid account details dialog, with its own title, body and
     * button text.
     */
    private fun enrolmentServiceUnavailableError(
        errorCode: String,
        dismissDialog: () -> Unit
    ) = MessageModel(
        title = resources.getString(R.string.enrolment_service_unavailable_error_title),
        body = resources.getString(R.string.enrolment_service_unavailable_error_body),
        primaryButtonText = resources.getString(
            R.string.enrolment_service_unavailable_error_primary_button_text
        ),
        primaryButtonAction = { dismissDialog() },
        dismissDialog = dismissDialog,
        messageType = MessageType.ERROR(errorCode, "business")
    )

    /**
     * Uses the shared default button text rather than one of its own, and is otherwise a
     * one-button dialog that only dismisses.
     */
    private fun invalidAccountTypeError(
        errorCode: String,
        dismissDialog: () -> Unit
    ) = MessageModel(
        title = resources.getString(R.string.invalid_account_type_error_title),
        body = resources.getString(R.string.invalid_account_type_error_body),
        primaryButtonText = resources.getString(R.string.message_default_primary_button_text),
        primaryButtonAction = { dismissDialog() },
        dismissDialog = dismissDialog,
        messageType = MessageType.ERROR(errorCode, "business")
    )

    /**
     * Same shape as the invalid account type dialog, differing only in its title and body strings.
     */
    private fun customerNotRegisteredError(
        errorCode: String,
        dismissDialog: () -> Unit
    ) = MessageModel(
        title = resources.getString(R.string.customer_not_registered_error_title),
        body = resources.getString(R.string.customer_not_registered_error_body),
        primaryButtonText = resources.getString(R.string.message_default_primary_button_text),
        primaryButtonAction = { dismissDialog() },
        dismissDialog = dismissDialog,
        messageType = MessageType.ERROR(errorCode, "business")
    )
}
