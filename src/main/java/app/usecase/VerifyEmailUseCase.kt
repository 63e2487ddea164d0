/*
 * Passes an email address to the settings repository's updateEmailAddress in a suspend call and
 * returns its result.
 */
package app.usecase

import app.data.repository.MySettingsRepository
import javax.inject.Inject

class VerifyEmailUseCase @Inject constructor(private val repository: MySettingsRepository) {
    suspend fun verifyEmail(emailAddress: String) = repository.updateEmailAddress(emailAddress)
}
