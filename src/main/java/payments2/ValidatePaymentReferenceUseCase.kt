/*
 * Sends an edited payment reference to the single payment API for validation and maps the response
 * into a DataState. Exceptions become error states through toError.
 */
package payments2

import app.payments.api.MakeSinglePaymentApi
import app.result.DataState
import app.result.toError
import uk.co.zaldarix.mobile.bag.payments.models.PaymentReferenceValidationResultModel
import javax.inject.Inject

class ValidatePaymentReferenceUseCase @Inject constructor(
    private val makeSinglePaymentScaApi: MakeSinglePaymentApi
) {

    suspend fun validatePaymentReference(newReference: String): DataState<PaymentReferenceValidationResultModel?> {
        return try {
            val response = makeSinglePaymentScaApi.validateEditedReference(
                newReference = newReference
            )

            if (response.success) {
                // response.data may be null even on success, which is why the result type is
                // nullable.
                DataState.Success(response.data)
            } else {
                // A failed response with no error code falls back to "M011".
                DataState.Error(response.errorCode ?: "M011")
            }
        } catch (exception: Exception) {
            exception.toError()
        }
    }
}
