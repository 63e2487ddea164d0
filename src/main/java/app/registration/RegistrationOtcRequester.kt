package app.registration

import app.result.DataState
import registration.RegistrationRepository
import uk.co.zaldarix.mobile.bag.security.models.RegistrationRequestOtcModel
import javax.inject.Inject

/**
 * Asks RegistrationRepository for a registration one-time code, suspending until the repository
 * returns a DataState holding the request result.
 */
class RegistrationOtcRequester @Inject constructor(private val registrationRepository: RegistrationRepository) {
    suspend fun requestOtc(): DataState<RegistrationRequestOtcModel> {
        return registrationRepository.requestOneTimeCode()
    }
}
