/*
 * Parses the statement date string, reads the repository's enriched balances, then requests the
 * statement for that account and date; on success it pairs the statement data with those balances
 * in a StatementDetailModel.
 */
package app.usecases

import app.result.DataState
import app.util2.DateFormatter
import overdraft.viewmodel.CreditCardStatementRepository

class CreditCardStatementUseCase2(
    private val accountsStatement: CreditCardStatementRepository
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun getCreditCardStatement(accountIndex: Int, statementDate: String): DataState<StatementDetailModel> {
        val date = DateFormatter.parseDate(statementDate)
        // This is null when the repository returns no pair, and the model then gets null balances.
        val enrichedBalancesList = accountsStatement.getTransactionsWithEnriched()?.second
        return when (val statement = accountsStatement.getStatement(accountIndex, date)) {
            is DataState.Success -> DataState.Success(
                StatementDetailModel(statement.data, enrichedBalancesList)
            )

            // Non-success states carry no statement data and are passed through unchanged
            else -> statement as DataState<StatementDetailModel>
        }
    }
}
