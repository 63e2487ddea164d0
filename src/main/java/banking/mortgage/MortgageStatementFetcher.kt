/*
 * Combines an account looked up by index with a loaded mortgage statement into a
 * MortgageDomainModel wrapped in DataState. The account lookup runs first, and a missing account
 * ends the call before the statement loader is touched. Every failure is logged and returned as
 * DataState.Error: local failures use code M011, while loader errors pass their own code and
 * details through.
 */
package banking.mortgage

import kotlinx.coroutines.flow.first as awaitFirst
import logging.Logger
import app.result.DataState
import app.result.succeeded
import app.usecases.AccountByIndexUseCase
import app.usecases.MortgageStatementLoader
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.MortgageModel
import java.time.LocalDateTime
import javax.inject.Inject

class MortgageStatementFetcher @Inject constructor(
    private val accountForIndex: AccountByIndexUseCase,
    private val mortgageStatement: MortgageStatementLoader
) {

    suspend fun fetchMortgageStatement(accountIndex: Int, statementDate: LocalDateTime?): DataState<MortgageDomainModel> {
        
        // awaitFirst is Flow.first renamed on import, so only the first emitted value counts; if
        // that value is anything other than Success, account stays null.
        val accountResult = accountForIndex.getAccountByIndex(accountIndex).awaitFirst()
        val account = when (accountResult) {
            is DataState.Success -> accountResult.data
            else -> null
        }
        
        if (account == null) {
            Logger.logError("Failed to retrieve account detail or account is null")
            val errorCode = "M011"
            return DataState.Error(errorCode)
        }

        return when (val result = mortgageStatement.loadMortgageStatement(accountIndex, statementDate)) {
            is DataState.Success<MortgageModel> -> {
                // Besides the Success type, succeeded must be true and data non-null; the return
                // in the else leaves fetchMortgageStatement itself, not just this branch.
                val data = if (result.succeeded && result.data != null) {
                    result.data
                } else {
                    Logger.logError("Mortgage statement data is null")
                    val errorCode = "M011"
                    return DataState.Error(errorCode)
                }
                toMortgageDomain(account, data)
            }
            is DataState.Error -> {
                Logger.logError("Failed to retrieve mortgage statement: ${result.code}")
                DataState.Error(result.code, result.details)
            }
            else -> {
                Logger.logError("Unexpected result type when retrieving mortgage statement")
                val errorCode = "M011"
                DataState.Error(errorCode)
            }
        }
    }

    

    fun toMortgageDomain(account: AccountModel, mortgageModel: MortgageModel): DataState<MortgageDomainModel> {
        // Null account strings become empty strings and the balance stays nullable; the date comes
        // from the statement's currentDate, not from the statementDate argument.
        return DataState.Success(MortgageDomainModel(
            accountNumber = account.accountNumber ?: "",
            accountDescription = account.accountDescription ?: "",
            accountType = account.accountType ?: "",
            accountBalance = account.balance,
            balanceOnDate = mortgageModel.currentDate ,
        ))
    }
}
