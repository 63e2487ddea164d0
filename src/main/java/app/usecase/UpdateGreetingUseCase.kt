/*
 * Sends a new greeting text to the settings repository's updateGreeting and returns the
 * repository's result.
 */
package app.usecase

import app.data.repository.MySettingsRepository
import javax.inject.Inject

class UpdateGreetingUseCase @Inject constructor(
    private val repository: MySettingsRepository
) {
    suspend fun updateGreeting(newGreeting: String) = repository.updateGreeting(newGreeting)
}
