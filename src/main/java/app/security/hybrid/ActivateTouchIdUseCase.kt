/*
 * Forwards a Touch ID activation request to the settings repository and returns its DataState
 * unchanged, so any result or error comes from the repository.
 */
package app.security.hybrid

import javax.inject.Inject
import app.data.repository.MySettingsRepository
import app.result.DataState
import uk.co.zaldarix.mobile.bag.customer.models.ActivateTouchIDModel

class ActivateTouchIdUseCase @Inject constructor(
    private val mySettingsRepository: MySettingsRepository
) {
    suspend fun activate(activateTouchIDModel: ActivateTouchIDModel): DataState<*> {
        return mySettingsRepository.activateTouchId(activateTouchIDModel)
    }
}
