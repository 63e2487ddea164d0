package app.security.hybrid

import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository

/**
 * Reports whether security is enabled, taken directly from the repository.
 */
class SecurityStatusUseCase(
    private val securityRepository: SecurityRepository
) {
    fun isEnabled(): Boolean {
        return securityRepository.isSecurityEnabled()
    }
}
