/*
 * Loads a statement for an account and date, then enriches the repository's transactions using the
 * statement's cache date range. It applies those enrichments back to the repository and returns
 * the statement and enriched list together.
 */
package app.usecases

import app.result.DataState
import app.result.data
import app.result.succeeded
import overdraft.viewmodel.CreditCardStatementRepository
import java.time.LocalDateTime
import javax.inject.Inject

class CreditCardStatementUseCase @Inject constructor(
    private val statementRepository: CreditCardStatementRepository,
    private val enrichTransactions: EnrichTransactionsUseCase
) {
    suspend fun fetchStatement(
        accountIndex: Int,
        statementDate: LocalDateTime
    ): DataState<StatementDetailModel> {
        val statementResult = statementRepository.getStatement(accountIndex, statementDate)
        // A failed fetch gives the M011 error, while a success that carries null data gives a
        // plain error with no code.
        if (!statementResult.succeeded) return DataState.Error("M011")
        val statement = statementResult.data ?: return DataState.Error()

        val rawTransactions = statementRepository.getTransactions().orEmpty()
        // A null or empty transaction list skips enrichment, but applyEnrichments still runs with
        // an empty list.
        val enrichedTransactions = if (rawTransactions.isEmpty()) {
            emptyList()
        } else {
            enrichTransactions.enrichTransactions(rawTransactions, statement.minCacheDateId, statement.cacheDateId)
        }
        statementRepository.applyEnrichments(enrichedTransactions)

        return DataState.Success(StatementDetailModel(statement, enrichedTransactions))
    }
}
