/*
 * Exposes one suspend call that delegates to the settings repository's loadSettings and returns
 * that call's result.
 */
package app.usecase

import app.data.repository.MySettingsRepository
import javax.inject.Inject

class ClearMySettingsUseCase @Inject constructor(private val mySettingsRepository: MySettingsRepository) {
    suspend fun clearMySettings() = mySettingsRepository.loadSettings()
}
