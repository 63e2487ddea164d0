/*
 * Returns the lookup request currently held by the shared use case, giving read access without the
 * updaters' write methods.
 */
package app.lookup

import accounts.AccountLookupDetails
import app.enrolment.VerifyExistingCustomerUseCase
import javax.inject.Inject

class LookupStateProvider @Inject constructor(private val accountLookupRepository: VerifyExistingCustomerUseCase) {
    fun getState(): AccountLookupDetails {
        return accountLookupRepository.request
    }
}
