/*
 * Turns the RCA status held in the stored login response into a DataState flag.
 */
package app.galvaza

import app.result.DataState
import uk.co.zaldarix.mobile.bag.customer.entities.RCAStatus
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

class CheckRcaEnabled @Inject constructor(private val securityRepository: SecurityRepository) {

    operator fun invoke(): DataState<Boolean> {
        val rcaStatus = securityRepository.loginResponse()?.rcaStatus
        // A missing login response or status gives an Error; NotRCAEnabled and RCAClosed give
        // false, and every other status gives true.
        return when (rcaStatus) {
            null -> DataState.Error()
            RCAStatus.NotRCAEnabled, RCAStatus.RCAClosed ->
                DataState.Success(false)
            else -> DataState.Success(true)
        }
    }
}
