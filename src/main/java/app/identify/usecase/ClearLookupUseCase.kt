/*
 * Resets the shared identify-with-customer-number state by asking the repository to refresh its
 * request.
 */
package app.identify.usecase

import javax.inject.Inject
import app.enrolment.IdentifyWithCustomerNumberUseCase

class ClearLookupUseCase @Inject constructor(
    private val repository: IdentifyWithCustomerNumberUseCase
) {
    fun clear() {
        repository.refreshRequest()
    }
}
