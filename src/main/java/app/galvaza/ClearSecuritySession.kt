/*
 * Suspending wrapper that asks the security repository to clear its current session.
 */
package app.galvaza

import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

class ClearSecuritySession @Inject constructor(
    private val securityRepository: SecurityRepository
) {
    suspend operator fun invoke() {
        securityRepository.clearSession()
    }
}
