package app.registration

import app.result.DataState
import registration.RegistrationRepository
import uk.co.zaldarix.mobile.bag.security.models.RegistrationVerifyOtcModel
import javax.inject.Inject

/**
 * Passes a user-entered one-time code to RegistrationRepository for verification and returns that
 * repository's DataState to the caller unchanged, without inspecting it.
 */
class RegistrationOtcVerifier @Inject constructor(private val registrationRepository: RegistrationRepository) {
    suspend fun verifyOtc(oneTimeCode: String): DataState<RegistrationVerifyOtcModel> {
        return registrationRepository.verifyOneTimeCode(oneTimeCode)
    }
}
