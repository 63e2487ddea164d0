package personalloan

import app.usecases.AccountByIndexUseCase
import app.usecases.PersonalLoanStatementUseCase
import kotlinx.coroutines.flow.first as firstValue
import logging.Logger
import app.result.DataState
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.PersonalLoanModel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository for fetching personal loan details
 * Fetches account data and statement data, then combines them into PersonalLoanDomainModel
 */
@Singleton
class PersonalLoanDetailsRepository @Inject constructor(
    private val getAccountForIndex: AccountByIndexUseCase,
    private val personalLoanStatement: PersonalLoanStatementUseCase
) {
    /**
     * Fetch personal loan details by account index
     * Fetches both account data and statement data, then maps to PersonalLoanDomainModel
     */
    suspend fun getPersonalLoanDetails(accountIndex: Int): DataState<PersonalLoanDomainModel> {
        // Fetch account data
        val accountResult = getAccountForIndex.getAccountByIndex(accountIndex).firstValue()

        // A non-success account result and a successful null are both treated as a missing account
        // and reported as M011.
        val account = when (accountResult) {
            is DataState.Success -> accountResult.data
            else -> null
        }
        if (account == null) {
            Logger.logError("Failed to retrieve account detail or account is null")
            return DataState.Error("M011")
        }

        // Fetch statement data
        val statementResult = personalLoanStatement.getPersonalLoanStatement(accountIndex)

        // The statement is fetched only once an account is found. Its error code and details pass
        // through unchanged, and any other state maps to M011.
        return when (statementResult) {
            is DataState.Success -> {
                // Map to domain model
                val domainModel = toDomainModel(account, statementResult.data)
                domainModel
            }

            is DataState.Error -> {
                Logger.logError("Failed to retrieve personal loan statement: ${statementResult.code}")
                DataState.Error(statementResult.code, statementResult.details)
            }

            else -> {
                Logger.logError("Unexpected result type when retrieving personal loan statement")
                DataState.Error("M011")
            }
        }
    }

    /**
     * Map AccountModel and PersonalLoanModel, from API to domain PersonalLoanDomainModel
     */
    private fun toDomainModel(
        account: AccountModel,
        personalLoanModel: PersonalLoanModel
    ): DataState<PersonalLoanDomainModel> {
        // Missing account strings become empty, and a missing balance or PPI premium becomes zero,
        // so the domain model has no nullable fields. APR is divided by 10000, so a raw 2990.0
        // becomes 0.299.
        val domainModel = PersonalLoanDomainModel(
            accountNumber = account.accountNumber ?: "",
            accountDescription = account.accountDescription ?: "",
            accountType = account.accountType ?: "",
            accountGroupType = account.accountGroupType ?: "",
            accountBalance = personalLoanModel.accountBalance ?: 0.00,
            remainingTerm = personalLoanModel.remainingTerm,
            monthlyRepaymentAmount = personalLoanModel.monthlyRepaymentAmount,
            originalLoanAmount = personalLoanModel.originalLoanAmount,
            originalLoanTerm = personalLoanModel.originalTerm,
            apr = personalLoanModel.apr.div(10000), // Raw APR value is scaled down by 10000
            ppiPremium = personalLoanModel.ppiPremium ?: 0.00
        )
        // Always succeeds; every failure is decided before this mapping runs.
        return DataState.Success(domainModel)
    }
}
