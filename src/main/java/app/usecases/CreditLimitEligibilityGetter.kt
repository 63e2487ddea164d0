/*
 * Reads the eligibility model the credit limit increase process already holds, without fetching; a
 * null model passes straight to the caller.
 */
package app.usecases

import overdraft.viewmodel.CreditLimitIncreaseProcess
import uk.co.zaldarix.mobile.bag.accounts.models.CreditLimitIncreaseEligibilityModel
import javax.inject.Inject

class CreditLimitEligibilityGetter @Inject constructor(
    private val amendCreditLimitRepository: CreditLimitIncreaseProcess,
) {
    fun getEligibility(): CreditLimitIncreaseEligibilityModel? = amendCreditLimitRepository.model
}
