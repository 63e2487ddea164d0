/*
 * Sends the chosen SCA answer and method for an account to the single-payment API and turns the
 * outcome into a DataState.
 */
package payments2

import app.result.DataState
import app.result.toError
import app.payments.api.MakeSinglePaymentApi
import javax.inject.Inject

class SinglePaymentScaSubmitter @Inject constructor(
    private val makeSinglePaymentScaApi: MakeSinglePaymentApi
) {
    suspend fun submitSca(
        accountIndex: Int,
        selectedAnswer: String?,
        selectedHowOption: String?
    ): DataState<Unit> {
        return try {
            val response = makeSinglePaymentScaApi.newPayeeSelected(
                accountIndex = accountIndex,
                selectedAnswer = selectedAnswer,
                selectedHowOption = selectedHowOption
            )
            // An unsuccessful response that has no error code of its own is reported as "M011".
            if (response.success) DataState.Success(Unit)
            else DataState.Error(response.errorCode ?: "M011")
        } catch (e: Exception) {
            // Any exception from the call is converted with toError rather than thrown to the
            // caller.
            e.toError()
        }
    }
}
