package app.identify.usecase

import app.enrolment.IdentifyWithCustomerNumberUseCase
import uk.co.zaldarix.mobile.bag.security.models.IdentifyWithCustomerNumberModel

class GetIdentifyModelUseCase(
    private val repository: IdentifyWithCustomerNumberUseCase
) {
    /**
     * Returns the stored request as it is, with no fetch or check here.
     */
    fun getIdentifyModel(): IdentifyWithCustomerNumberModel = repository.customerRequest
}
