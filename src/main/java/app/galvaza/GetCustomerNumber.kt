/*
 * Reads the current security value from the security repository, giving an empty string when none
 * is set.
 */
package app.galvaza

import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

class GetCustomerNumber @Inject constructor(private val securityRepository: SecurityRepository) {
    fun currentSecurityValue(): String = securityRepository.securityValueState().value ?: ""

    operator fun invoke(): String = currentSecurityValue()
}
