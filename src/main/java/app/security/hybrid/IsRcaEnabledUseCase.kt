/*
 * Decides from the cached login response held by the security repository whether RCA can be
 * offered.
 */
package app.security.hybrid

import logging.Logger
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository

class IsRcaEnabledUseCase(
    private val securityRepository: SecurityRepository
) {
    /**
     * Determines if the RCA is enabled and has cards
     */
    fun isRcaEnabled(): Boolean {
        securityRepository.getLoginWithGuidResponse()?.apply {
            // Returns true only with the method flag set, details marked available and a non-empty
            // card list. Null details or a null card list give false.
            return (rcaMethodAvailable && rcaFactorDetails?.available == true && rcaFactorDetails?.cards?.isNotEmpty() == true)
        } ?: run {
            Logger.logError("IsRcaEnabledUseCase: LoginWithGuidResponseModel returned from SecurityRepository is null. This should not be happening.")
        }
        return false
    }
}
