/*
 * Maps a backend error code to the model for an error dialog and attaches the caller's primary
 * action to its button. The class is itself a function type, so callers invoke it directly with
 * the code and two callbacks. Listed codes get fixed literal text with a "Close" button. Any other
 * code is handed to FullScreenMessageFactory, and that branch is the only one that uses the
 * secondary action.
 */
package app.errordialog

import javax.inject.Inject
import app.sellara.FullScreenMessageFactory
import app.theme.StringValue
import app.ui.error.ErrorMessageModel

/**
 * Because it implements the function type, an instance can be injected and passed wherever a
 * (String, () -> Unit, () -> Unit) -> ErrorMessageModel is expected.
 */
class ErrorDialogMapper @Inject constructor(
    private val technicalFullScreenErrorMapper: FullScreenMessageFactory,
) : (String, () -> Unit, () -> Unit) -> ErrorMessageModel {
    /**
     * A new model is built on each call, and the callbacks are only stored in it, never invoked
     * here.
     */
    override fun invoke(
        errorCode: String,
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit,
    ): ErrorMessageModel {
        // Matching is exact and case-sensitive, so "m338" or " M338" falls through to the else
        // branch; each code appears in one branch only.
        return when (errorCode) {
            "FF_NOT_ENABLED",
            "M338",
            "M350",
            -> {
                ErrorMessageModel(
                    title = StringValue.Literal("Sorry, we cannot process your request right now"),
                    description =
                        StringValue.Literal("Something went wrong on our side. Please try again later."),
                    primaryButtonText = StringValue.Literal("Close"),
                    primaryButtonAction = primaryAction,
                )
            }

            "M335",
            "M337",
            "M339",
            "M341",
            "M342",
            "M348",
            "M349",
            -> {
                // The description embeds HTML anchor markup, so it shows as a link only if
                // whatever renders the model interprets HTML.
                ErrorMessageModel(
                    title = StringValue.Literal("We cannot transfer your balance"),
                    description =
                        StringValue.Literal("If you have any questions, call Credit Card Services on <a href=tel:01632960000>01632 960 000</a>."),
                    primaryButtonText = StringValue.Literal("Close"),
                    primaryButtonAction = primaryAction,
                )
            }

            "M336" -> {
                ErrorMessageModel(
                    title = StringValue.Literal("We cannot transfer your balance"),
                    description =
                        StringValue.Literal("You’ve recently amended your credit limit and your account is in a review period, typically for 6 months. During this time you won’t be able to increase your credit limit. To decrease your credit limit, please call us on <a href=tel:01632960000>01632 960 000</a> or log onto the Internet Bank."),
                    primaryButtonText = StringValue.Literal("Close"),
                    primaryButtonAction = primaryAction,
                )
            }

            "M513" -> {
                // The two literals are joined with + into one string; its <br><br> break and
                // anchor are HTML markup, as in the branches above.
                ErrorMessageModel(
                    title = StringValue.Literal("We cannot transfer your balance"),
                    description =
                        StringValue.Literal(
                            "We cannot transfer this balance because your account is in persistent debt.<br><br>" +
                                "Persistent debt is when the amount you are paying in interest is more than the amount you are repaying your balance by. <a href=\"https://www.bank.example/credit-cards/help/persistent-debt/\">Find out more about persistent debt</a>.",
                        ),
                    primaryButtonText = StringValue.Literal("Close"),
                    primaryButtonAction = primaryAction,
                )
            }

            // Unrecognised codes fall back to the technical full-screen error
            else -> {
                // Here secondaryAction becomes serviceAvailabilityAction and the button reads
                // "Done" rather than "Close"; every listed code ignores secondaryAction.
                technicalFullScreenErrorMapper.createFullScreenMessage(
                    primaryButtonText = StringValue.Literal("Done"),
                    primaryAction = primaryAction,
                    serviceAvailabilityAction = secondaryAction,
                )
            }
        }
    }
}
