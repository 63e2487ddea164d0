/*
 * The class implements a function type taking a nullable code and four callbacks, so callers
 * invoke it directly. "TryLater" and "Restart" get fixed English text with a "Try another way"
 * secondary button. Only "TryLater" uses navigateToPasnumberScreen. Only the mapper fallback uses
 * serviceStatusAction.
 */
package login.error

import app.sellara.FullScreenMessageFactory
import app.theme.StringValue.Literal
import app.ui.error.ErrorMessageModel
import javax.inject.Inject

/**
 * Builds the full-screen technical error model for an error code, falling back to the
 * technical full-screen error mapper for codes it does not handle itself.
 */
class TechnicalErrorScreenFactory @Inject constructor(
    private val technicalFullScreenErrorMapper: FullScreenMessageFactory,
) : (
    String?,
    () -> Unit,
    () -> Unit,
    () -> Unit,
    () -> Unit,
) -> ErrorMessageModel {
    /**
     * Matching is exact and case-sensitive, and a null code goes to the fallback. The fallback
     * never receives navigateToPasnumberScreen or tryAnotherWayAction.
     */
    override fun invoke(
        errorCode: String?,
        navigateToPasnumberScreen: () -> Unit,
        restartAction: () -> Unit,
        tryAnotherWayAction: () -> Unit,
        serviceStatusAction: () -> Unit,
    ): ErrorMessageModel =
        when (errorCode) {
            "TryLater" -> ErrorMessageModel(
                title = Literal("Something went wrong"),
                description = Literal(
                    value = "Sorry, there’s been a technical issue on our side. <br><br>You can try again later or try another way to reset your passnumber.",
                ),
                primaryButtonText = Literal("Done"),
                primaryButtonAction = { navigateToPasnumberScreen() },
                secondaryButtonText = Literal("Try another way"),
                secondaryButtonAction = { tryAnotherWayAction() },
            )

            "Restart" -> ErrorMessageModel(
                title = Literal("Something went wrong"),
                description = Literal(
                    value = "Sorry, there’s been a technical issue on our side. <br><br>In most cases restarting the app should solve the problem. Or you can try another way.",
                ),
                primaryButtonText = Literal("Restart"),
                primaryButtonAction = { restartAction() },
                secondaryButtonText = Literal("Try another way"),
                secondaryButtonAction = { tryAnotherWayAction() },
            )

            else -> technicalFullScreenErrorMapper.createFullScreenMessage(
                primaryAction = restartAction,
                serviceAvailabilityAction = serviceStatusAction,
            )
        }
}
