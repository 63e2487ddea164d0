package app.lookup

import app.enrolment.VerifyExistingCustomerUseCase

class LookupRefresher(private val accountLookupRepository: VerifyExistingCustomerUseCase) {

    /**
     * Delegates straight to the use case; this class holds no state.
     */
    fun refresh() {
        accountLookupRepository.refreshRequest()
    }
}
