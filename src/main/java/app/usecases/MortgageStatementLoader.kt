/*
 * Fetches a mortgage statement by forwarding the account id and an optional statement date to the
 * injected loader, returning its DataState unchanged.
 */
package app.usecases

import app.result.DataState
import uk.co.zaldarix.mobile.bag.accounts.models.MortgageModel
import java.time.LocalDateTime
import javax.inject.Inject

/**
 * The dependency is fully qualified because its simple name matches this class.
 */
class MortgageStatementLoader @Inject constructor(val mortgageStatementRepository: overdraft.viewmodel.MortgageStatementLoader) {
    suspend fun loadMortgageStatement(
        accountId: Int,
        statementDate: LocalDateTime?
    ): DataState<MortgageModel> {
        return mortgageStatementRepository.getStatement(accountId, statementDate)
    }
}
