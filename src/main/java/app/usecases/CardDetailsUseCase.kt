/*
 * Builds card details for the account at an index. It looks up the account, fetches statement data
 * from a source chosen by the account's group type, and maps both into CardDetailsData.
 */
package app.usecases

import app.account.ui.AccountCardDetails
import app.result.DataState
import app.result.data
import logging.Logger
import overdraft.viewmodel.CreditCardStatementRepository
import kotlinx.coroutines.flow.first
import uk.co.zaldarix.mobile.domain.accounts.models.CardDetailsData
import javax.inject.Inject

class CardDetailsUseCase @Inject constructor(
    private val accountsStatementRepository: CreditCardStatementRepository,
    private val getAccountStatement: GetStatementUseCase,
    private val getAccountForIndex: AccountByIndexUseCase,
    private val getCardDetails: CardDetailsMapper
) {
    suspend fun getCardDetails(accountIndex: Int): DataState<CardDetailsData> {
        // Only the first value the flow emits is used, and a null emission or one without data
        // counts as no account.
        val account = getAccountForIndex.getAccountByIndex(accountIndex)
            .first()
            ?.data()
        if (account == null) {
            Logger.c("Account model is null for account index: $accountIndex")
            return DataState.Error()
        }
        // Only the exact group type "CreditCard" uses the credit-card repository; every other type
        // asks for a general statement with all three optional arguments null.
        val result = when (account.accountGroupType) {
            "CreditCard" -> accountsStatementRepository.fetchCreditCardData(accountIndex)
            else -> getAccountStatement.getStatement(
                accountIndex,
                null,
                null,
                null
            )
        }.data()
        return if (result != null) {
            DataState.Success(getCardDetails.mapCardDetails(AccountCardDetails(account, result)))
        } else {
            DataState.Error()
        }
    }
}
