/*
 * Reads the identify request currently stored in the shared repository, which reflects whatever
 * the setter use cases have written to it so far.
 */
package app.identify.usecase

import javax.inject.Inject
import app.enrolment.IdentifyWithCustomerNumberUseCase
import uk.co.zaldarix.mobile.bag.security.models.IdentifyWithCustomerNumberModel

class GetIdentifyModelUseCase @Inject constructor(
    private val repository: IdentifyWithCustomerNumberUseCase
) {
    fun getIdentifyModel(): IdentifyWithCustomerNumberModel = repository.customerRequest
}
