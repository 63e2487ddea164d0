/*
 * Wraps the settings repository's getAddressLines in a suspend function and returns its result
 * unchanged to the injected caller.
 */
package app.usecase

import app.data.repository.MySettingsRepository
import javax.inject.Inject

class GetAddressLinesFromSettingsUseCase @Inject constructor(private val mySettingsRepository: MySettingsRepository) {
    suspend fun getAddressLinesFromSettings() = mySettingsRepository.getAddressLines()
}
