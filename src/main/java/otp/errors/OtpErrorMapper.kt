/*
 * Maps an OTP error code to the full-screen error model that the caller renders, using string
 * resource references rather than resolved strings. Each known code picks its own title,
 * description and buttons, and wires the two callbacks in as button actions. Codes it does not
 * know, null included, go to the injected full-screen message factory along with the same
 * callbacks. Because the class is a function type, callers invoke it directly.
 */
package otp.errors

import co.uk.Nationwide.Mobile.R
import app.ui.error.ErrorMessageModel
import app.sellara.FullScreenMessageFactory
import app.theme.StringValue
import javax.inject.Inject

/**
 * Supplies the fallback model and is used only in the else branch.
 */
class OtpErrorMapper @Inject constructor(
    private val technicalFullScreenErrorMapper: FullScreenMessageFactory
) : (String?, () -> Unit, () -> Unit) -> ErrorMessageModel {

    /**
     * onSecondaryAction is wired only where a second button exists: M494, M495 and M497 use it,
     * and the fallback passes it as serviceAvailabilityAction. M430, M496, M498 and M499 use only
     * onPrimaryAction, and M431 uses neither.
     */
    override operator fun invoke(
        errorCode: String?,
        onPrimaryAction: () -> Unit,
        onSecondaryAction: () -> Unit
    ): ErrorMessageModel {
        // Matching uses exact string equality, so a null code, a lowercase "m494" or a code with
        // padding all fall through to else. The known cases wrap each callback in a new lambda
        // that calls it when the button fires, while the fallback passes the callbacks themselves.
        // M494 and M499 share a title but differ in description and buttons, and M497 and M498 do
        // the same.
        return when (errorCode) {
            "M430" -> {
                // Generic time out
                ErrorMessageModel(
                    title = StringValue.Resource(R.string.registration_otp_run_out_of_time_error_title),
                    description = StringValue.Resource(R.string.registration_otp_run_out_of_time_error_description),
                    primaryButtonText = StringValue.Resource(R.string.registration_otp_run_out_of_time_error_button_text),
                    primaryButtonAction = { onPrimaryAction() }
                )
            }

            "M431" -> {
                // Sets no button text or action, so the model keeps its constructor defaults for
                // those fields, and neither callback can be reached from this case.
                ErrorMessageModel(
                    title = StringValue.Resource(R.string.registration_otp_reached_max_number_attempts_title),
                    description = StringValue.Resource(R.string.registration_otp_reached_max_number_attempts_description)
                )
            }

            "M494" -> {
                // time out, RCA
                ErrorMessageModel(
                    title = StringValue.Resource(R.string.otp_run_out_of_time_error_title),
                    description = StringValue.Resource(R.string.otp_run_out_of_time_error_rac_description),
                    primaryButtonText = StringValue.Resource(R.string.otp_run_out_of_time_error_non_rca_primary_button_text),
                    primaryButtonAction = { onPrimaryAction() },
                    secondaryButtonText = StringValue.Resource(R.string.otp_run_out_of_time_error_button_text),
                    secondaryButtonAction = { onSecondaryAction() }
                )
            }

            "M495" -> {
                // max attempt error, RCA
                ErrorMessageModel(
                    title = StringValue.Resource(R.string.otp_max_attempt_reached_rca_error_title),
                    description = StringValue.Resource(R.string.otp_max_attempt_reached_rca_error_description),
                    primaryButtonText = StringValue.Resource(R.string.otp_max_attempt_reached_error_use_card_reader),
                    primaryButtonAction = { onPrimaryAction() },
                    secondaryButtonText = StringValue.Resource(R.string.otp_max_attempt_reached_error_restart_setup),
                    secondaryButtonAction = { onSecondaryAction() }
                )
            }

            "M496" -> {
                // max attempt error, not RCA
                ErrorMessageModel(
                    title = StringValue.Resource(R.string.otp_max_attempt_reached_non_rca_error_title),
                    description = StringValue.Resource(R.string.otp_max_attempt_reached_non_rca_error_description),
                    primaryButtonText = StringValue.Resource(R.string.otp_max_attempt_reached_error_restart_setup),
                    primaryButtonAction = { onPrimaryAction() }
                )
            }

            "M497" -> {
                // pass number locked, RCA card
                ErrorMessageModel(
                    title = StringValue.Resource(R.string.otp_passnumber_locked_error_title),
                    description = StringValue.Resource(R.string.otp_passnumber_locked_rca_error_description),
                    primaryButtonText = StringValue.Resource(R.string.otp_passnumber_locked_error_use_card_reader_button),
                    primaryButtonAction = { onPrimaryAction() },
                    secondaryButtonText = StringValue.Resource(R.string.otp_passnumber_locked_error_re_registering_button),
                    secondaryButtonAction = { onSecondaryAction() }
                )
            }

            "M498" -> {
                //pass number locked, not RCA card
                ErrorMessageModel(
                    title = StringValue.Resource(R.string.otp_passnumber_locked_error_title),
                    description = StringValue.Resource(R.string.otp_passnumber_locked_non_rca_error_description),
                    primaryButtonText = StringValue.Resource(R.string.otp_passnumber_locked_error_re_registering_button),
                    primaryButtonAction = { onPrimaryAction() }
                )
            }

            "M499" -> {
                //time out, not RCA
                ErrorMessageModel(
                    title = StringValue.Resource(R.string.otp_run_out_of_time_error_title),
                    description = StringValue.Resource(R.string.otp_run_out_of_time_error_non_rca_description),
                    primaryButtonText = StringValue.Resource(R.string.otp_run_out_of_time_error_button_text),
                    primaryButtonAction = { onPrimaryAction() }
                )
            }

            // the first argument keeps its default value
            else -> technicalFullScreenErrorMapper.createFullScreenMessage(
                primaryAction = onPrimaryAction,
                serviceAvailabilityAction = onSecondaryAction
            )
        }
    }
}
