/*
 * Builds a payee-name check request from the caller's account and name details and sends it
 * through the payee API. The response is wrapped in a DataState, and any thrown exception is
 * logged and turned into an error state.
 */
package payments2

import app.api.toResult
import app.payments.api.ConfirmationOfPayeeApi
import app.result.DataState
import app.result.toError
import logging.Logger
import uk.co.zaldarix.mobile.bag.payments.entities.PayeeName
import uk.co.zaldarix.mobile.bag.payments.models.ConfirmationOfPayeeRequest
import uk.co.zaldarix.mobile.bag.payments.models.ConfirmationOfPayeeResult
import javax.inject.Inject

class ConfirmationOfPayeeChecker @Inject constructor(
    private val confirmationOfPayeeApi: ConfirmationOfPayeeApi,
) {
    suspend fun checkPayee(
        firstName: String?,
        lastName: String?,
        organizationName: String?,
        accountType: String,
        sortCode: String,
        accountNumber: String,
        reference: String,
    ): DataState<ConfirmationOfPayeeResult> {
        val confirmationOfPayeeRequest = ConfirmationOfPayeeRequest(
            accountType = accountType,
            scanAccountNumber = "$sortCode$accountNumber",
            payeeDetails = PayeeName(
                firstName = firstName,
                lastName = lastName,
                organizationName = organizationName
            ),
            paymentReference = reference
        )

        return try {
            confirmationOfPayeeApi
                .checkPayeeDetails(confirmationOfPayeeRequest)
                .toResult()
        } catch (cause: Exception) {
            // The exception is logged at debug level and returned as an error state, so callers
            // never see the throw.
            Logger.d(cause)
            cause.toError()
        }
    }
}
