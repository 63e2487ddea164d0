/*
 * Records the customer number on the shared identify request.
 */
package app.identify.usecase

import javax.inject.Inject
import app.enrolment.IdentifyWithCustomerNumberUseCase

class SetCustomerNumberUseCase @Inject constructor(
    private val repository: IdentifyWithCustomerNumberUseCase
) {
    fun setCustomerNumber(customerNumber: String) {
        val request = repository.customerRequest
        // Reading, copying and writing back keeps the postcode, overseas flag and date of birth
        // already stored; the number is not validated here.
        repository.customerRequest = (
            request.copy(
                customerNumber = customerNumber
            )
        )
    }
}
