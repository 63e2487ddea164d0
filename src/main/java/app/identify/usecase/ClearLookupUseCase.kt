package app.identify.usecase

import app.enrolment.IdentifyWithCustomerNumberUseCase

class ClearLookupUseCase(
    private val repository: IdentifyWithCustomerNumberUseCase
) {
    /**
     * Delegates entirely to refreshRequest on the shared repository and returns nothing.
     */
    fun clear() {
        repository.refreshRequest()
    }
}
