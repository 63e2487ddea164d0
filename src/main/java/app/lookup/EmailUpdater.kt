/*
 * Sets the email on the shared lookup request's identify model; the copies keep all other fields,
 * and the new request replaces the old one in the use case.
 */
package app.lookup

import app.enrolment.VerifyExistingCustomerUseCase
import javax.inject.Inject

class EmailUpdater @Inject constructor(private val accountLookupRepository: VerifyExistingCustomerUseCase) {

    fun updateEmail(emailAddress: String) {
        val details = accountLookupRepository.request

        val verifyRequest = details.identifyWithAccountNumberModel.copy(
            email = emailAddress
        )

        accountLookupRepository.request = details.copy(
            identifyWithAccountNumberModel = verifyRequest
        )
    }
}
