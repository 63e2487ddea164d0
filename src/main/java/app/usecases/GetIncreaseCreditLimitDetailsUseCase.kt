/*
 * Hands back the state held by the injected overdraft input store, without transforming it.
 */
package app.usecases

import overdraft.viewmodel.OverdraftInputStore
import javax.inject.Inject

class GetIncreaseCreditLimitDetailsUseCase @Inject constructor(private val amendCreditLimitProcessRepository: OverdraftInputStore) {

    fun createAmendCreditLimitProcess() = amendCreditLimitProcessRepository.state
}
