/*
 * Reads a one-off snapshot of the current value of the repository's security state flow, without
 * collecting later changes.
 */
package app.security.hybrid

import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

class SecurityStateProvider @Inject constructor(private val securityRepository: SecurityRepository) {
    fun getSecurityState(): SecurityRepository.SecurityStatus = securityRepository.getSecurityStateFlow().value
}
