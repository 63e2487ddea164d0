/*
 * Calls deleteSelfieComplete on the selfie uplift API and turns the response into a DataState.
 */
package synetra

import app.security.api.SelfieUpliftApi
import app.result.DataState
import app.result.toError
import javax.inject.Inject

public class SubmitSyneTra @Inject constructor(
    private val syneTraApi: SelfieUpliftApi,
) {
    public suspend fun submitSyneTra(): DataState<Unit> {
        return try {
            val response = syneTraApi.deleteSelfieComplete()
            // A successful response becomes Success(Unit). A failed response becomes Error with
            // the gateway's code, or with the fixed fallback when that code is null.
            if (response.success) {
                DataState.Success(Unit)
            } else {
                // Fallback error code when the gateway reports none
                DataState.Error(response.errorCode ?: "M011")
            }
        } catch (ex: Exception) {
            // An exception thrown by the call is turned into an error DataState by toError instead
            // of being passed on.
            ex.toError()
        }
    }
}
