/*
 * Delegates to refreshRequest on the shared lookup use case, adding no logic of its own.
 */
package app.lookup

import app.enrolment.VerifyExistingCustomerUseCase
import javax.inject.Inject

class LookupRefresher @Inject constructor(private val accountLookupRepository: VerifyExistingCustomerUseCase) {

    fun refresh() {
        accountLookupRepository.refreshRequest()
    }
}
