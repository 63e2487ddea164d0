/*
 * Turns an error code string into an ErrorMessage that describes a dialog: its animation style,
 * category, title, body, button labels and optional button callbacks. The class is itself a
 * function of four arguments, so callers invoke the instance directly with the code and three
 * callbacks. invoke dispatches on the code either to one of the build methods or to the injected
 * mapper. Each builder reads its text from the Resources captured at construction. The companion
 * helpers supply the callbacks that act on the MainActivity handed in when a button is pressed.
 */
package app.error.popup

import android.content.Context
import android.content.res.Resources
import app.sellara.SyneTraErrorMapper
import app.util2.openUrl
import app.util3.DialogStyle
import app.util3.ErrorMessage
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.MainActivity
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Takes the application context, not an activity, and keeps only its Resources. Anything that
 * needs an activity is deferred to the button callbacks, which receive the MainActivity when
 * pressed.
 */
class ErrorPopUpFactory @Inject constructor(@ApplicationContext context: Context,
                        private val technicalPopUpErrorMapper: SyneTraErrorMapper
) : (String, () -> Unit, () -> Unit, () -> Unit) -> ErrorMessage {

    /**
     * Taken once at construction; every builder below reads its strings through it.
     */
    private val resources: Resources = context.resources

    /**
     * Matching is exact and case-sensitive on the whole string. For example, "m034" or " M034"
     * finds no branch and falls through to the default full-screen message. cardReaderAction
     * reaches only the M485 builder, and cancelChallengeAction reaches only the
     * challenge_cancel_initiated builder.
     */
    override fun invoke(errorCode: String,
                        forgettenPassnumberAction: () -> Unit,
                        cardReaderAction: () -> Unit,
                        cancelChallengeAction: () -> Unit): ErrorMessage {

        return when (errorCode) {
            "challenge_cancel_initiated" -> buildQuitChallengePopUp(errorCode, cancelChallengeAction)
            "M001" -> technicalPopUpErrorMapper(errorCode)
            "M011" -> technicalPopUpErrorMapper(errorCode)

            "M034" -> buildUpliftM034Error(errorCode)

            "M059" -> buildUpliftM059Error(errorCode)
            "M327" -> buildPassnumberAlternativeError(errorCode)
            "M376" -> buildPassnumberAlternativeError(errorCode)
            "M377" -> buildPassnumberAlternativeError(errorCode)
            "M400" -> buildPassnumberAlternativeError(errorCode)
            "M485" -> buildCardReaderPopUp(errorCode, cardReaderAction)
            "M487" -> buildUpliftM485Error(errorCode)
            "M492" -> buildUpliftM492Error(errorCode)
            "M493" -> buildUpliftM492Error(errorCode)
            "M526" -> buildUpliftM526Error(errorCode)
            "M527" -> buildUpliftM527Error(errorCode)

            else -> buildDefaultSorryPopUp(errorCode)
        }
    }

    /**
     * Builds a business-category pop-up with the POP02 style and a try-again label, and sets no
     * button action. Only the title and body strings differ from the other POP02 uplift builders.
     */
    fun buildUpliftM034Error(errorCode: String): ErrorMessage {
        val type = DialogStyle.DialogAnimation.POP02
        val title = resources.getString(R.string.auth_uplift_complete_M034_error_title)
        val body = resources.getString(R.string.auth_uplift_complete_M034_error_body)
        val primaryButton = resources.getString(R.string.auth_uplift_try_again)

        return ErrorMessage(
                isPopUp = true,
                type = type,
                code = errorCode,
                category = "business",
                title = title,
                body = body,
                primaryButtonText = primaryButton
        )
    }

    /**
     * Same shape as the M034 builder, with the M059 title and body.
     */
    fun buildUpliftM059Error(errorCode: String): ErrorMessage {
        val type = DialogStyle.DialogAnimation.POP02
        val title = resources.getString(R.string.auth_uplift_complete_M059_error_title)
        val body = resources.getString(R.string.auth_uplift_complete_M059_error_body)
        val primaryButton = resources.getString(R.string.auth_uplift_try_again)

        return ErrorMessage(
                isPopUp = true,
                type = type,
                code = errorCode,
                category = "business",
                title = title,
                body = body,
                primaryButtonText = primaryButton
        )
    }

    /**
     * Serves both M492 and M493; the code argument is copied into the message, so the two stay
     * distinguishable.
     */
    fun buildUpliftM492Error(errorCode: String): ErrorMessage {
        val type = DialogStyle.DialogAnimation.POP02
        val title = resources.getString(R.string.auth_uplift_complete_M492_error_title)
        val body = resources.getString(R.string.auth_uplift_complete_M492_error_body)
        val primaryButton = resources.getString(R.string.auth_uplift_try_again)

        return ErrorMessage(
                isPopUp = true,
                type = type,
                code = errorCode,
                category = "business",
                title = title,
                body = body, primaryButtonText = primaryButton
        )
    }

    /**
     * The only uplift builder that uses the POP01 style; invoke reaches it for M487, not for M485.
     */
    fun buildUpliftM485Error(errorCode: String): ErrorMessage {
        val type = DialogStyle.DialogAnimation.POP01
        val title = resources.getString(R.string.auth_uplift_complete_M485_error_title)
        val body = resources.getString(R.string.auth_uplift_complete_M485_error_body)
        val primaryButton = resources.getString(R.string.auth_uplift_try_again)

        return ErrorMessage(
                isPopUp = true,
                type = type,
                code = errorCode,
                category = "business",
                title = title,
                body = body,
                primaryButtonText = primaryButton
        )
    }

    /**
     * Same shape as the M034 builder, with the M526 title and body.
     */
    fun buildUpliftM526Error(errorCode: String): ErrorMessage {
        val type = DialogStyle.DialogAnimation.POP02
        val title = resources.getString(R.string.auth_uplift_complete_M526_error_title)
        val body = resources.getString(R.string.auth_uplift_complete_M526_error_body)
        val primaryButton = resources.getString(R.string.auth_uplift_try_again)

        return ErrorMessage(
                isPopUp = true,
                type = type,
                code = errorCode,
                category = "business",
                title = title,
                body = body,
                primaryButtonText = primaryButton
        )
    }

    /**
     * Same layout again with the M527 text; like the others, it sets no button action.
     */
    fun buildUpliftM527Error(errorCode: String): ErrorMessage {
        val type = DialogStyle.DialogAnimation.POP02
        val title = resources.getString(R.string.auth_uplift_complete_M527_error_title)
        val body = resources.getString(R.string.auth_uplift_complete_M527_error_body)
        val primaryButton = resources.getString(R.string.auth_uplift_try_again)

        return ErrorMessage(
                isPopUp = true,
                type = type,
                code = errorCode,
                category = "business",
                title = title,
                body = body,
                primaryButtonText = primaryButton
        )
    }

    /**
     * The only builder with the user category. It uses POP01 and the default primary label, and
     * sets no button action.
     */
    fun buildPassnumberAlternativeError(errorCode: String): ErrorMessage {
        val type = DialogStyle.DialogAnimation.POP01
        val title = resources.getString(R.string.biometric_failure_passnumber_alternative_message_title)
        val body = resources.getString(R.string.biometric_failure_passnumber_alternative_message_body)
        val primaryButton = resources.getString(R.string.message_default_primary_button_text)

        return ErrorMessage(
            isPopUp = true,
            type = type,
            code = errorCode,
            category = "user",
            title = title,
            body = body,
            primaryButtonText = primaryButton
        )
    }

    /**
     * Adds a secondary button whose callback passes the supplied cancel action to runCancelAction.
     * The primary button gets a label here but no action.
     */
    fun buildQuitChallengePopUp(errorCode: String, action: () -> Unit): ErrorMessage {
        val type = DialogStyle.DialogAnimation.POP02
        val title = resources.getString(R.string.quit_challenge_message_title)
        val body = resources.getString(R.string.quit_challenge_message_body)
        val primaryButton = resources.getString(R.string.quit_challenge_message_primary_button_text)
        val secondaryButton = resources.getString(R.string.quit_challenge_message_secondary_button_text)

        return ErrorMessage(
                isPopUp = true,
                type = type,
                code = errorCode,
                category = "business",
                title = title,
                body = body,
                primaryButtonText = primaryButton,
                secondaryButtonText = secondaryButton,
                secondaryButtonAction = { activity: MainActivity -> runCancelAction(action, activity) }
        )
    }

    /**
     * Unlike buildUpliftM485Error, this wires the primary button to the supplied action; the
     * MainActivity passed at press time is not used.
     */
    fun buildCardReaderPopUp(errorCode: String, action: () -> Unit): ErrorMessage {
        val type = DialogStyle.DialogAnimation.POP01
        // Same copy as the auth uplift M485 error.
        val title = resources.getString(R.string.auth_uplift_complete_M485_error_title)
        val body = resources.getString(R.string.auth_uplift_complete_M485_error_body)
        val primaryButton = resources.getString(R.string.auth_uplift_try_again)


        return ErrorMessage(
                isPopUp = true,
                type = type,
                code = errorCode,
                category = "business",
                title = title,
                body = body,
                primaryButtonText = primaryButton,
                primaryButtonAction = { _: MainActivity -> action.invoke() }
        )
    }

    /**
     * The only builder that sets isPopUp to false. It uses the system category and two actions:
     * restart the app, or open the service availability page. invoke falls back to it for every
     * code it does not list.
     */
    fun buildDefaultSorryPopUp(errorCode: String): ErrorMessage {
        val type = DialogStyle.DialogAnimation.POP01
        val title = resources.getString(R.string.default_sorry_full_screen_message_title)
        val body = resources.getString(R.string.default_sorry_message_body)
        val primaryButton = resources.getString(R.string.message_restart_app_button_text)
        val secondaryButton = resources.getString(R.string.message_service_availability_button_text)

        return ErrorMessage(
                isPopUp = false,
                type = type,
                code = errorCode,
                category = "system",
                title = title,
                body = body,
                primaryButtonText = primaryButton,
                primaryButtonAction = { activity: MainActivity -> restartApp(activity) },
                secondaryButtonText = secondaryButton,
                secondaryButtonAction = { activity: MainActivity -> openServiceAvailability(activity) }
        )
    }

    companion object {
        /**
         * Invokes the action directly; nothing runs against the activity.
         */
        private fun runCancelAction(action: () -> Unit, activity: MainActivity) {
            action.invoke()
        }

        /**
         * Passes true to MainActivity.restartApp; what the flag selects is decided there.
         */
        private fun restartApp(mainActivity: MainActivity) {
            mainActivity.restartApp(true)
        }

        /**
         * The URL comes from a string resource read through the activity at press time and is then
         * handed to openUrl.
         */
        private fun openServiceAvailability(mainActivity: MainActivity) {
            val serviceAvailabilityUrl = mainActivity.getString(R.string.service_availability)
            mainActivity.openUrl(serviceAvailabilityUrl)
        }
    }
}
