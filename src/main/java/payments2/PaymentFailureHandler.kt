/*
 * Reports a failed payment step as a rejection, choosing the backend call by which step failed.
 */
package payments2

import app.api.toResult
import app.payments.api.PayeesApi
import app.result.DataState
import app.result.toError
import logging.Logger
import payments.sca.PayeeSelectionRepository
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFailureStep
import javax.inject.Inject

class PaymentFailureHandler @Inject constructor(
    private val makeSinglePaymentRepository: PayeeSelectionRepository,
    private val payeesScaApi: PayeesApi,
) {
    suspend fun handleFailure(
        transactionId: String,
        failureDueTo: PaymentFailureStep,
    ): DataState<Any> {
        return when (failureDueTo) {
            PaymentFailureStep.AmendPayee -> {
                try {
                    // An amend-payee failure soft-rejects the reference amendment with false.
                    // Exceptions are logged and returned as an error state.
                    payeesScaApi.softRejectAmendSingleReference(transactionId, false).toResult()
                } catch (e: Exception) {
                    Logger.d(e)
                    e.toError()
                }
            }

            else -> {
                // Every other step resolves the SCA challenge with false, and the repository's
                // result is returned as it is, with no catch here.
                makeSinglePaymentRepository.resolveScaChallenge(
                    transactionId,
                    false,
                )
            }
        }
    }
}
