/*
 * Updates the postcode and overseas flag on the shared identify request.
 */
package app.identify.usecase

import javax.inject.Inject
import app.enrolment.IdentifyWithCustomerNumberUseCase

class SetAddressUseCase @Inject constructor(
    private val repository: IdentifyWithCustomerNumberUseCase
) {
    fun setAddress(postcode: String, addressIsOverseas: Boolean) {
        val request = repository.customerRequest
        // The stored request is replaced by a copy rather than changed in place, and the copy
        // keeps the customer number and date of birth already set.
        repository.customerRequest = (
            request.copy(
                postCode = postcode,
                addressIsOverseas = addressIsOverseas
            )
        )
    }
}
