/*
 * Builds the error model for when payments cannot be made, with a title, a body and two buttons.
 * Text is held as string resource references. The caller's callbacks are attached unchanged: done
 * goes on the primary button and service availability on the secondary.
 */
package payment.details

import app.theme.StringValue
import app.ui.error.ErrorMessageModel

import co.uk.Nationwide.Mobile.R
import javax.inject.Inject

class CantMakePaymentsErrorFactory  @Inject constructor(){
    fun createCantMakePaymentsModel(doneAction: () -> Unit, serviceAvailabilityAction: () -> Unit): ErrorMessageModel =
        ErrorMessageModel(
            title = StringValue.Resource(R.string.payments_error_cant_make_payments_title),
            description = StringValue.Resource(R.string.payments_error_cant_make_payments_body),
            primaryButtonText = StringValue.Resource(R.string.payments_error_cant_make_payments_cta),
            primaryButtonAction = doneAction,
            secondaryButtonText = StringValue.Resource(R.string.payments_error_check_service_status),
            secondaryButtonAction = serviceAvailabilityAction,
        )
}
