/*
 * Passes the call straight to the action repository and returns its secure auth configuration as a
 * DataState of DeviceBiometricFailureModel.
 */
package secure.messages

import app.biometric.DeviceBiometricFailureModel
import app.result.DataState
import app.secureauth.SecureAuthActionRepository
import javax.inject.Inject

class SecureAuthPendingFetcher @Inject constructor(private val secureAuthActionRepository: SecureAuthActionRepository) {

    suspend fun getPendingAuthentications(): DataState<DeviceBiometricFailureModel> {
        return secureAuthActionRepository.fetchSecureAuthConfig()
    }
}
