/*
 * Passes income details straight to the injected overdraft input store, with no checking of its
 * own and no return value.
 */
package app.usecases

import app.formvalues.IncomeDetailsValues
import overdraft.viewmodel.OverdraftInputStore
import javax.inject.Inject

class AmendCreditLimitUseCase @Inject constructor(private val amendCreditLimitProcessRepository: OverdraftInputStore) {

    fun amendCreditLimit(details: IncomeDetailsValues) {
        amendCreditLimitProcessRepository.applyDetails(details)
    }
}
