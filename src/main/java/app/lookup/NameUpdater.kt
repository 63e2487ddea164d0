/*
 * Sets first and last name together in the shared lookup request's identify model, replacing the
 * request with a copy that keeps every other field.
 */
package app.lookup

import app.enrolment.VerifyExistingCustomerUseCase
import javax.inject.Inject

class NameUpdater @Inject constructor(private val accountLookupRepository: VerifyExistingCustomerUseCase) {

    fun updateName(firstName: String, lastName: String) {
        val details = accountLookupRepository.request

        val verifyRequest = details.identifyWithAccountNumberModel.copy(
            firstName = firstName,
            lastName = lastName
        )

        accountLookupRepository.request = details.copy(
            identifyWithAccountNumberModel = verifyRequest
        )
    }

}
