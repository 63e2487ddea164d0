/*
 * Builds a two-element list of payload maps for a statement transaction. The first combines
 * transaction, account and optional credit card data, and the second holds personal info built
 * from the transaction. The credit card model is read only for credit card accounts, before the
 * account lookup.
 */
package app.usecases

import app.account.ui.EnrichedTransaction
import kotlinx.coroutines.flow.first as firstValue
import app.result.data
import overdraft.viewmodel.CreditCardStatementRepository
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import javax.inject.Inject

class StatementTransactionsLoader @Inject constructor(val getAccountForIndex: AccountByIndexUseCase, val accountsStatementRepository: CreditCardStatementRepository) {
    suspend fun loadStatementTransactions(
        accountIndex: Int,
        transactionData: EnrichedTransaction,
        isCreditCardAccount: Boolean
    ): List<Map<String,Any>> {
        // For non-credit-card accounts the repository is not called and the model passed on is
        // null.
        val creditCardModel = if (isCreditCardAccount) accountsStatementRepository.getCreditCardModel() else null
        // This suspends until the account flow emits, and uses only that first value. Null data
        // gives null, but data of any other type makes the cast throw.
        val acctData = getAccountForIndex.getAccountByIndex(accountIndex).firstValue().data() as AccountModel?

        return listOf(
            buildCustomerInfoWithCard(transactionData, acctData, isCreditCardAccount, creditCardModel),
            buildPersonalInfoPayload(transactionData)
        )
    }
}
