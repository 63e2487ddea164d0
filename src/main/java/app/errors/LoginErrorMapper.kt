/*
 * Maps error codes to ErrorMessage dialog descriptions, taking text from app string resources,
 * fixed literals or the DialogStyle builder.
 */
package app.errors

import android.content.Context
import app.util3.DialogStyle
import app.util3.ErrorMessage
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * The application context is used only to look up strings.
 */
class LoginErrorMapper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val messages: DialogStyle,
) {
    /**
     * M376 and M517 are built in full as POP01 pop-ups in the user category. M372 goes through the
     * builder with its own body, and every other code, unknown ones included, is built by the
     * builder as M001.
     */
    fun toErrorDetails(errorCode: String): ErrorMessage = when (errorCode) {
        "M376" -> ErrorMessage(
            isPopUp = true,
            type = DialogStyle.DialogAnimation.POP01,
            code = "M376",
            category = "user",
            title = context.getString(R.string.login_error_m376_title),
            body = context.getString(R.string.login_error_m376_text),
            primaryButtonText = context.getString(R.string.login_error_ok_button),
        )

        "M372" -> messages.create(
            errorCode = "M372",
            errorBody = context.getString(R.string.login_error_m372_text),
        )

        "M517" -> ErrorMessage(
            isPopUp = true,
            type = DialogStyle.DialogAnimation.POP01,
            code = "M517",
            category = "user",
            title = "One chance left",
            body = "If the wrong passnumber is entered again your card will be blocked",
            primaryButtonText = "Try again",
        )

        else -> messages.create(errorCode = "M001")
    }
}
