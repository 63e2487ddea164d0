/*
 * Fetches a mortgage statement for an account and an optional statement date, passing null for the
 * other two request arguments. The response is converted with null data allowed and cast to
 * DataState<MortgageModel>, and any exception is logged and returned as an error DataState.
 */
package overdraft.viewmodel

import app.accounts.api.StatementService
import app.api.toResultAllowingNullData
import logging.Logger
import app.result.DataState
import app.result.toError
import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.accounts.models.MortgageModel
import javax.inject.Inject

class MortgageStatementLoader @Inject constructor(private val statementApi: StatementService) {

    suspend fun getStatement(accountId: Int, statementDate: LocalDateTime?): DataState<MortgageModel> {
        return try {
            statementApi.getMortgageStatement(accountId, statementDate, null, null).toResultAllowingNullData() as DataState<MortgageModel>
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }
    }
}
