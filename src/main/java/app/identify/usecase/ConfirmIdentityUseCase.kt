/*
 * Runs the repository's identify call with no arguments and returns its DataState, so whatever
 * input that call uses must already be held in the repository.
 */
package app.identify.usecase

import javax.inject.Inject
import app.enrolment.IdentifyWithCustomerNumberUseCase
import app.result.DataState

class ConfirmIdentityUseCase @Inject constructor(
    private val repository: IdentifyWithCustomerNumberUseCase
) {
    suspend fun confirm(): DataState<Unit> = repository.identifyWithCustomerNumber()
}
