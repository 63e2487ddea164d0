/*
 * Wraps the suspending fetch of credit limit increase eligibility for one account index, returning
 * whatever DataState the process's fetchModel produces, success or failure, unchanged.
 */
package app.usecases

import app.result.DataState
import overdraft.viewmodel.CreditLimitIncreaseProcess
import uk.co.zaldarix.mobile.bag.accounts.models.CreditLimitIncreaseEligibilityModel
import javax.inject.Inject

class CreditLimitIncreaseEligibilityLoader @Inject constructor(
    private val amendCreditLimitRepository: CreditLimitIncreaseProcess,
) {
    suspend fun fetchEligibility(
        accountIndex: Int,
    ): DataState<CreditLimitIncreaseEligibilityModel> =
        amendCreditLimitRepository.fetchModel(accountIndex)
}
