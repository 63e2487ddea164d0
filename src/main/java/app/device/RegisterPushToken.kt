/*
 * Sends a push token to the repository for registration and returns its Unit DataState unchanged.
 */
package app.device

import javax.inject.Inject
import app.result.DataState
import device.registration.PushTokenRepository

class RegisterPushToken @Inject constructor(
    private val pushRegistrationRegistration: PushTokenRepository,
) {
    suspend fun register(token: String): DataState<Unit> {
        return pushRegistrationRegistration.registerPushToken(token)
    }
}
