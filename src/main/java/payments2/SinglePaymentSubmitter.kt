/*
 * Sends one payment request through the API with the payee type, account index and both optional
 * selections, then reduces the reply to a Unit DataState.
 */
package payments2

import app.payments.api.MakeSinglePaymentApi
import app.result.DataState
import app.result.toError
import javax.inject.Inject

class SinglePaymentSubmitter @Inject constructor(
    private val makeSinglePaymentScaApi: MakeSinglePaymentApi
) {

    suspend fun submitSinglePayment(
        payeeType: Int,
        accountIndex: Int,
        selectedAnswer: String?,
        selectedHowOption: String?
    ) : DataState<Unit> {
        return try {
            val response = makeSinglePaymentScaApi.cancelPayment(
                payeeType,
                accountIndex,
                selectedAnswer,
                selectedHowOption
            )

            // Only the success flag counts. Any other reply becomes an error carrying the reply's
            // code, or the fixed fallback when that code is null.
            if (response.success) {
                DataState.Success(Unit)
            } else {
                DataState.Error(response.errorCode ?: "M011")
            }
        } catch (e: Exception) {
            e.toError()
        }
    }
}
