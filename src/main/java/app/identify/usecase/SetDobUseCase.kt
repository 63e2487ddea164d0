/*
 * Records the date of birth on the shared identify request as a LocalDateTime.
 */
package app.identify.usecase

import javax.inject.Inject
import app.enrolment.IdentifyWithCustomerNumberUseCase
import java.time.LocalDateTime

class SetDobUseCase @Inject constructor(
    private val repository: IdentifyWithCustomerNumberUseCase
) {
    fun setDob(dob: LocalDateTime) {
        val request = repository.customerRequest
        // Copying keeps every other field already set, so the setters can be called in any order
        // before confirming.
        repository.customerRequest = (
            request.copy(
                dateOfBirth = dob
            )
        )
    }
}
