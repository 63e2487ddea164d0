package app.usecase

import app.data.repository.MySettingsRepository

class UpdateGreetingUseCase(
    private val repository: MySettingsRepository
) {
    /**
     * Hands the greeting to the repository unchanged; empty text is not rejected here.
     */
    suspend fun updateGreeting(newGreeting: String) = repository.updateGreeting(newGreeting)
}
