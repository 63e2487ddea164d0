/*
 * Hands out the settings repository's settings StateFlow directly. Collectors get the current
 * nullable settings model at once and then every later change.
 */
package app.usecase

import app.data.repository.MySettingsRepository
import kotlinx.coroutines.flow.StateFlow
import uk.co.zaldarix.mobile.bag.customer.models.MySettingsResultModel
import javax.inject.Inject

class GetMySettingsUseCase @Inject constructor(private val mySettingsRepository: MySettingsRepository) {
    fun getMySettings(): StateFlow<MySettingsResultModel?> =
        mySettingsRepository.settings
}
