/*
 * Fetches the personal loan statement for an account index and converts the response with
 * toResult. Any exception is logged and returned as an error DataState, so callers get a result
 * instead of an exception.
 */
package overdraft.viewmodel

import app.accounts.api.PersonalLoanStatementService
import app.api.toResult
import logging.Logger
import app.result.DataState
import app.result.toError
import uk.co.zaldarix.mobile.bag.accounts.models.PersonalLoanModel
import javax.inject.Inject

class PersonalLoanStatementLoader @Inject constructor(private val personalLoanStatementApi: PersonalLoanStatementService) {

    suspend fun getPersonalLoanStatement(accountIndex: Int): DataState<PersonalLoanModel> {
        return try {
            personalLoanStatementApi.getStatement(accountIndex).toResult()
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }
    }
}
