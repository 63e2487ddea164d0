/*
 * Forwards a biometric activation request to the touch ID activation repository and returns its
 * DataState unchanged, so repository errors reach callers directly.
 */
package app.galvaza

import app.data.repository.TouchIdActivationRepository
import app.result.DataState
import uk.co.zaldarix.mobile.bag.customer.models.ActivateTouchIDModel
import javax.inject.Inject

class ActivateBiometrics @Inject constructor(
    val biometricSettingsRepository: TouchIdActivationRepository
) {
    suspend operator fun invoke(activateTouchIDModel: ActivateTouchIDModel): DataState<Any?> {
        return biometricSettingsRepository.activateTouchId(activateTouchIDModel)
    }

}
