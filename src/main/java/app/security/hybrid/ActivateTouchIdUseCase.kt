package app.security.hybrid

import app.data.repository.MySettingsRepository
import app.result.DataState
import uk.co.zaldarix.mobile.bag.customer.models.ActivateTouchIDModel

class ActivateTouchIdUseCase(
    private val mySettingsRepository: MySettingsRepository
) {
    /**
     * Returns the repository's DataState unchanged, so callers must check it for success or error.
     */
    suspend fun activate(activateTouchIDModel: ActivateTouchIDModel): DataState<*> {
        return mySettingsRepository.activateTouchId(activateTouchIDModel)
    }
}
