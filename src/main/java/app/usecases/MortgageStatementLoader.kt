package app.usecases

import app.result.DataState
import uk.co.zaldarix.mobile.bag.accounts.models.MortgageModel
import java.time.LocalDateTime

/**
 * The repository type is fully qualified because it shares this class's simple name.
 */
class MortgageStatementLoader(val mortgageStatementRepository: overdraft.viewmodel.MortgageStatementLoader) {
    suspend fun loadMortgageStatement(
        accountId: Int,
        statementDate: LocalDateTime
    ): DataState<MortgageModel> {
        return mortgageStatementRepository.getStatement(accountId, statementDate)
    }
}
