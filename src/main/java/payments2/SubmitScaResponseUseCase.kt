/*
 * Sends the user's answer to a fraud warning for a transaction and reduces the API reply to a
 * DataState of Unit.
 */
package payments2

import app.payments.api.MakeSinglePaymentApi
import app.result.DataState
import app.result.toError
import javax.inject.Inject

class SubmitScaResponseUseCase @Inject constructor(
    private val makeSinglePaymentScaApi: MakeSinglePaymentApi
) {
    suspend operator fun invoke(
        transactionId: String,
        userResponse: Boolean
    ): DataState<Unit> {
        return try {
            val result = makeSinglePaymentScaApi.acknowledgeFraudWarning(
                transactionId = transactionId,
                userResponse = userResponse
            )
            if (result.success) {
                DataState.Success(Unit)
            } else {
                // An unsuccessful reply without its own error code falls back to M011.
                DataState.Error(
                    result.errorCode ?: "M011"
                )
            }
        } catch (e: Exception) {
            // Any thrown exception becomes an error state instead of reaching the caller.
            e.toError()
        }
    }
}
