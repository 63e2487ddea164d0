/*
 * Replaces only the postcode in the shared lookup request's identify model; the updated copy is
 * assigned back as the use case's request.
 */
package app.lookup

import app.enrolment.VerifyExistingCustomerUseCase
import javax.inject.Inject

class PostCodeUpdater @Inject constructor(
    private val accountLookupRepository: VerifyExistingCustomerUseCase,
) {
    fun updatePostCode(postCode: String) {
        val details = accountLookupRepository.request

        val verifyRequest = details.identifyWithAccountNumberModel.copy(
            postCode = postCode
        )

        accountLookupRepository.request = details.copy(
            identifyWithAccountNumberModel = verifyRequest
        )

    }

}
