package app.util3

import android.content.Context
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.MainActivity
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Builds the [ErrorMessage] shown for a message code: the caller's title and body when given,
 * otherwise the generic technical-error texts (as SyneTraErrorMapper does for M001).
 */
class DialogStyle @Inject constructor(@ApplicationContext context: Context) {

    /** How a message is shown: ERR types open the stop-error screen, POP types a pop-up. */
    enum class DialogAnimation { ERR01, ERR02, ERR03, POP01, POP02 }

    /** The same types under the shorter name that some callers use. */
    object Animation {
        val ERR01 = DialogAnimation.ERR01
        val ERR02 = DialogAnimation.ERR02
        val ERR03 = DialogAnimation.ERR03
        val POP01 = DialogAnimation.POP01
        val POP02 = DialogAnimation.POP02
    }

    private val resources = context.resources

    fun create(
        errorCode: String,
        errorTitle: String? = null,
        errorBody: String? = null,
        primaryButtonAction: ((MainActivity) -> Unit)? = null,
        secondaryButtonAction: ((MainActivity) -> Unit)? = null,
        clickOutsideCancelAction: ((MainActivity) -> Unit)? = null,
    ): ErrorMessage = ErrorMessage(
        isPopUp = true,
        type = DialogAnimation.POP01,
        code = errorCode,
        category = "system",
        title = errorTitle ?: resources.getString(R.string.auth_uplift_complete_M001_error_title),
        body = errorBody ?: resources.getString(R.string.auth_uplift_complete_M001_error_body),
        primaryButtonText = resources.getString(R.string.message_default_primary_button_text),
        primaryButtonAction = primaryButtonAction,
        secondaryButtonAction = secondaryButtonAction,
        clickOutsideCancelAction = clickOutsideCancelAction,
    )

    fun createMessage(
        code: String,
        title: String?,
        body: String?,
        primaryButtonAction: ((MainActivity) -> Unit)?,
        secondaryButtonAction: ((MainActivity) -> Unit)?,
        clickOutsideCancelAction: ((MainActivity) -> Unit)?,
    ): ErrorMessage = create(code, title, body, primaryButtonAction, secondaryButtonAction, clickOutsideCancelAction)

    fun forCode(code: String): ErrorMessage = create(code)

    fun errorMessageFor(code: String): ErrorMessage = create(code)
}
