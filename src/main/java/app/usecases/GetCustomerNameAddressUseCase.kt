/*
 * Asks the credit-limit-increase process to fetch the customer's contact details and returns its
 * DataState unchanged, leaving success and failure handling to the caller.
 */
package app.usecases

import app.result.DataState
import overdraft.viewmodel.CreditLimitIncreaseProcess
import uk.co.zaldarix.mobile.bag.accounts.models.CustomerContactDetails
import javax.inject.Inject

class GetCustomerNameAddressUseCase @Inject constructor(
    private val amendCreditLimitRepository: CreditLimitIncreaseProcess
) {

    suspend fun getCustomerContactDetails() :
            DataState<CustomerContactDetails> {

        return  amendCreditLimitRepository.fetchContactDetails()

    }
}
