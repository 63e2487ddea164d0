/*
 * Reports whether security is enabled by directly querying the security repository, synchronously.
 */
package app.security.hybrid

import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

class SecurityStatusUseCase @Inject constructor(
    private val securityRepository: SecurityRepository
) {
    fun isEnabled(): Boolean {
        return securityRepository.isSecurityEnabled()
    }
}
