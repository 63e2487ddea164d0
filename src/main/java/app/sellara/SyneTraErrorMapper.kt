/*
 * Builds a pop-up error dialog from an error code, where only the code changes per call and the
 * title, body, buttons, style and category stay fixed. The secondary button, when pressed, reads a
 * service-availability URL through the given activity and opens it.
 */
package app.sellara

import android.content.Context
import app.util2.openUrl
import app.util3.DialogStyle
import app.util3.ErrorMessage
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.MainActivity
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Maps an error code to an [ErrorMessage] to be displayed as a pop-up dialog.
 */
class SyneTraErrorMapper @Inject constructor(@ApplicationContext context: Context) : (String) -> ErrorMessage {

    /**
     * Taken once from the application context at construction and reused on each invoke.
     */
    val resources = context.resources

    /**
     * Any code string, empty included, yields the same dialog text.
     */
    override fun invoke(errorCode: String): ErrorMessage {
        return ErrorMessage(
            isPopUp = true,
            type = DialogStyle.DialogAnimation.POP01,
            code = errorCode,
            category = "system",
            title = resources.getString(R.string.auth_uplift_complete_M001_error_title),
            body = resources.getString(R.string.auth_uplift_complete_M001_error_body),
            primaryButtonText = resources.getString(R.string.message_default_primary_button_text),
            secondaryButtonText = resources.getString(R.string.auth_uplift_service_availability_button_text),
            secondaryButtonAction = { activity: MainActivity ->
                val url = activity.getString(R.string.service_availability)
                activity.openUrl(url)
            }
        )
    }
}
