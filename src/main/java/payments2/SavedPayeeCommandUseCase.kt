/*
 * Sends a soft-reject or cancel command for a saved payee and reduces the response to a DataState
 * with no payload. The payee type picks the regular or single endpoint, and the response's success
 * flag picks Success or Error.
 */
package payments2

import app.payments.api.PayeesApi
import app.result.DataState
import app.result.toError
import uk.co.zaldarix.mobile.bag.common.enums.BusinessProcessCommand
import uk.co.zaldarix.mobile.ui.payments.savedpayees.SavedPayeeDetailsViewModel
import javax.inject.Inject

class SavedPayeeCommandUseCase @Inject constructor(
    private val payeesScaApi: PayeesApi
) {

    suspend fun processPayeeCommand(
        payeeType: SavedPayeeDetailsViewModel.PayeeType,
        action: BusinessProcessCommand
    ): DataState<Unit> {
        return try {
            val response = when (payeeType) {
                SavedPayeeDetailsViewModel.PayeeType.Regular -> payeesScaApi.softRejectCancelRegular(action)
                SavedPayeeDetailsViewModel.PayeeType.Single -> payeesScaApi.softRejectCancelSingle(action)
            }

            if (response.success) {
                DataState.Success(Unit)
            } else {
                // A failed response with no error code still yields an Error, using the fixed code
                // "M011".
                DataState.Error(response.errorCode ?: "M011")
            }
        } catch (exception: Exception) {
            // An exception from either endpoint becomes an error state through toError.
            exception.toError()
        }
    }
}
