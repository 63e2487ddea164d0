/*
 * Removes the stored touch ID activation through the repository and returns whatever its delete
 * call yields.
 */
package app.galvaza

import app.data.repository.TouchIdActivationRepository
import javax.inject.Inject

class DeactivateBiometrics @Inject constructor(
    private val biometricSettingsRepository: TouchIdActivationRepository
) {
    suspend operator fun invoke() =
        biometricSettingsRepository.deleteActivateTouchId()
}
