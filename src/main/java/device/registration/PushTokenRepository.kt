/*
 * Sends a push token to the registration API and turns the outcome into a DataState, logging any
 * exception before mapping it through toError.
 */
package device.registration

import javax.inject.Inject
import logging.Logger
import app.api2.PushRegistrationApi
import app.result.DataState
import app.result.toError

class PushTokenRepository @Inject constructor(
    private val api: PushRegistrationApi,
) {

    suspend fun registerPushToken(token: String): DataState<Unit> {
        return try {
            val response = api.register(token)

            if (response.success) {
                DataState.Success(Unit)
            } else {
                // A failed response without its own error code falls back to M001.
                DataState.Error(response.errorCode ?: "M001")
            }
        } catch (exception: Exception) {
            Logger.d(exception)

            return exception.toError("M001")
        }
    }
}
