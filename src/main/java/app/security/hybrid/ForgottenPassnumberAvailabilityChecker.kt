/*
 * Suspending pass-through that asks the forgotten-passnumber repository whether the flow is
 * available and returns its DataState unchanged.
 */
package app.security.hybrid

import app.passnumber2.ForgottenPassnumberRepository
import app.result.DataState
import uk.co.zaldarix.mobile.bag.security.models.ForgottenPassnumberAvailabilityModel
import javax.inject.Inject

/**
 * The constructor is internal, so injection is limited to this module.
 */
class ForgottenPassnumberAvailabilityChecker @Inject internal constructor(private val forgottenPassnumberAvailabilityRepository: ForgottenPassnumberRepository) {
    suspend fun checkAvailability(): DataState<ForgottenPassnumberAvailabilityModel> =
        forgottenPassnumberAvailabilityRepository.checkAvailability()
}
