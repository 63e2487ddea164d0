/*
 * Replaces only the date of birth in the shared lookup request's identify model, copying both
 * levels so every other field carries over.
 */
package app.lookup

import app.enrolment.VerifyExistingCustomerUseCase
import java.time.LocalDateTime
import javax.inject.Inject

class DobUpdater @Inject constructor(private val accountLookupRepository: VerifyExistingCustomerUseCase) {

    fun updateDob(dob: LocalDateTime) {
        val details = accountLookupRepository.request

        val verifyRequest = details.identifyWithAccountNumberModel.copy(
            dateOfBirth = dob
        )

        accountLookupRepository.request = details.copy(
            identifyWithAccountNumberModel = verifyRequest
        )
    }

}
