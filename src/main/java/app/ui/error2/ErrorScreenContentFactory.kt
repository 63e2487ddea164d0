/*
 * Maps an error code to the content of a full-screen error message. The class itself implements a
 * function type with five parameters, so callers invoke the instance directly with a code and four
 * callbacks. Three known codes get fixed literal text and a single button wired to one of the
 * given callbacks. Every other code, including null, goes to the injected FullScreenMessageFactory
 * together with the restart and service-availability callbacks.
 */
package app.ui.error2

import app.sellara.FullScreenMessageFactory
import app.theme.StringValue
import app.ui.error.ErrorMessageModel
import javax.inject.Inject

/**
 * Because it implements (String?, () -> Unit ×4) -> ErrorMessageModel, an injected instance can be
 * passed anywhere such a function is expected, and the four callbacks must be supplied in this
 * order.
 */
class ErrorScreenContentFactory @Inject constructor(
    private val technicalFullScreenErrorMapper: FullScreenMessageFactory
) : (
    String?,
    () -> Unit,
    () -> Unit,
    () -> Unit,
    () -> Unit
) -> ErrorMessageModel {
    override fun invoke(
        errorCode: String?,
        restartAction: () -> Unit,
        doneAction: () -> Unit,
        tryAgainAction: () -> Unit,
        serviceAvailabilityAction: () -> Unit
    ): ErrorMessageModel {
        // Codes match as exact strings, so null, lowercase "m428" or an unlisted code such as
        // "M430" all fall through to the else branch.
        return when (errorCode) {
            "M428" -> {
                // This is the only fixed case whose button calls doneAction; the two passnumber
                // cases send the user back through restartAction instead.
                return ErrorMessageModel(
                    title = StringValue.Literal("There was a problem"),
                    description = StringValue.Literal("You've been de-registered from Internet Banking. You'll need to re-register if you want to use this service."),
                    primaryButtonText = StringValue.Literal("Close"),
                    primaryButtonAction = doneAction
                )
            }

            "M429" -> {
                return ErrorMessageModel(
                    title = StringValue.Literal("There was a problem"),
                    description = StringValue.Literal("Please enter a passnumber that is not your date of birth or your memorable date. "),
                    primaryButtonText = StringValue.Literal("Restart"),
                    primaryButtonAction = restartAction
                )
            }

            "M447" -> {
                return ErrorMessageModel(
                    title = StringValue.Literal("There was a problem"),
                    description = StringValue.Literal("Your new passnumber cannot be the same as a passnumber you have used before."),
                    primaryButtonText = StringValue.Literal("Restart"),
                    primaryButtonAction = restartAction
                )
            }

            else -> {
                // Any unrecognised code produces the generic technical message, with restartAction
                // as its primary action and serviceAvailabilityAction passed through unchanged.
                return technicalFullScreenErrorMapper.createFullScreenMessage(
                    primaryAction = restartAction,
                    serviceAvailabilityAction = serviceAvailabilityAction
                )
            }
        }
    }

}
