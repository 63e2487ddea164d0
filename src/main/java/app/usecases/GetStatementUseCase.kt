/*
 * Fetches one account's current account statement from StatementService and wraps the response in
 * a DataState. The date arguments are passed through unchanged, including nulls.
 */
package app.usecases

import app.accounts.api.StatementService
import app.api.toResult
import logging.Logger
import app.result.DataState
import app.result.toError
import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.accounts.models.CardSavingsAndCurrentAccountModel
import javax.inject.Inject

class GetStatementUseCase @Inject constructor(
    private val statementApi: StatementService,
) {
    suspend fun getStatement(
        accountIndex: Int,
        statementDate: LocalDateTime?,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
    ): DataState<CardSavingsAndCurrentAccountModel> =
        try {
            statementApi
                .getGeneralCurrentAccountStatement(
                    accountIndex,
                    statementDate,
                    startDate,
                    endDate,
                ).toResult()
        } catch (ex: Exception) {
            Logger.d(ex)
            // A thrown exception becomes an error state rather than being rethrown, so callers
            // always get a DataState and must check it for failure.
            ex.toError()
        }
}
