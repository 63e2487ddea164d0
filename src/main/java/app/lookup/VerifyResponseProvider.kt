/*
 * Exposes the verified customer response held by the shared use case, returning null when the use
 * case holds none.
 */
package app.lookup

import app.enrolment.VerifyExistingCustomerUseCase
import uk.co.zaldarix.mobile.bag.security.models.VerifyExistingCustomerResponseModel
import javax.inject.Inject

class VerifyResponseProvider @Inject constructor(private val accountLookupRepository: VerifyExistingCustomerUseCase) {
    fun getVerifyResponse(): VerifyExistingCustomerResponseModel? {
        return accountLookupRepository.verifiedCustomer
    }
}
