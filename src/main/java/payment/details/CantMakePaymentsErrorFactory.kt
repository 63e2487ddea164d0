package payment.details

import app.theme.StringValue
import app.ui.error.ErrorMessageModel

import co.uk.Nationwide.Mobile.R

class CantMakePaymentsErrorFactory {
    /**
     * Both callbacks are passed through unchanged: doneAction to the primary button,
     * serviceAvailabilityAction to the secondary one.
     */
    fun createCantMakePaymentsModel(doneAction: () -> Unit, serviceAvailabilityAction: () -> Unit): ErrorMessageModel =
        ErrorMessageModel(
            titleText = StringValue.Resource(R.string.payments_error_cant_make_payments_title),
            bodyText = StringValue.Resource(R.string.payments_error_cant_make_payments_body),
            primaryButtonText = StringValue.Resource(R.string.payments_error_cant_make_payments_cta),
            onPrimaryButtonClicked = doneAction,
            secondaryButtonText = StringValue.Resource(R.string.payments_error_check_service_status),
            onSecondaryButtonClicked = serviceAvailabilityAction,
        )
}
