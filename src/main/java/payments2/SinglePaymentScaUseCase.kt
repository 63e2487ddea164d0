/*
 * Authorises a single payment by acknowledging its fraud confirmation with false. The API's
 * success flag becomes Success or Error, and any thrown exception becomes an error state.
 */
package payments2

import app.payments.api.MakeSinglePaymentApi
import app.result.DataState
import app.result.toError
import javax.inject.Inject

class SinglePaymentScaUseCase @Inject constructor(
    private val makeSinglePaymentScaApi: MakeSinglePaymentApi,
) {
    suspend fun authorisePayment(transactionId: String): DataState<Unit> {
        return try {
            val response = makeSinglePaymentScaApi.acknowledgeFraudConfirmation(transactionId, false)

            if (response.success) {
                DataState.Success(Unit)
            } else {
                // A failed response that has no error code of its own falls back to M011.
                DataState.Error(code = response.errorCode ?: "M011")
            }
        } catch (e: Exception) {
            e.toError()
        }
    }
}
