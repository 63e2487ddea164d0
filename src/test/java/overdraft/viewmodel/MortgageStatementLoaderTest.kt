package overdraft.viewmodel

import app.accounts.api.StatementService
import app.result.DataState
import java.io.IOException
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import uk.co.zaldarix.mobile.bag.accounts.models.MortgageModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/** The mortgage account screen's statement, as MortgageStatementFetcher asks for it. */
class MortgageStatementLoaderTest {

    private var asked: Pair<Int, LocalDateTime?>? = null
    private var answer: () -> GatewayResponse<MortgageModel> = { GatewayResponse(success = true, data = mortgage(3)) }

    private val service = object : StatementService {
        override suspend fun getMortgageStatement(accountIndex: Int, statementDate: LocalDateTime?, startDate: LocalDateTime?, endDate: LocalDateTime?): GatewayResponse<MortgageModel> {
            asked = accountIndex to statementDate
            return answer()
        }
        override suspend fun getMiniStatement(accountIndex: Int) = throw UnsupportedOperationException()
        override suspend fun getCreditCardAccountStatement(accountIndex: Int, statementDate: LocalDateTime?, startDate: LocalDateTime?, endDate: LocalDateTime?) = throw UnsupportedOperationException()
        override suspend fun getGeneralCurrentAccountStatement(accountIndex: Int, statementDate: LocalDateTime?, startDate: LocalDateTime?, endDate: LocalDateTime?) = throw UnsupportedOperationException()
        override suspend fun getEnrichedTransactionsInitialDetails(request: uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsInitialRequestModel) = throw UnsupportedOperationException()
        override suspend fun getEnrichedTransactionsExtendedDetails(key: String) = throw UnsupportedOperationException()
        override suspend fun getMortgageServicingHubUrl() = throw UnsupportedOperationException()
    }

    private val loader = MortgageStatementLoader(service)

    @Test
    fun theLatestStatement_isAskedForWithNoDate_andComesBackAsTheAccountsStatement() = runBlocking {
        val result = loader.getStatement(3, null)

        assertEquals(3 to null, asked)
        assertEquals(3, (result as DataState.Success).data.accountIndex)
    }

    @Test
    fun aRefusedOrFailedCall_becomesAnErrorWithTheGatewaysCode() = runBlocking {
        answer = { GatewayResponse(success = false, errorCode = "M507", data = null) }
        assertEquals("M507", (loader.getStatement(3, null) as DataState.Error).code)

        answer = { throw IOException("offline") }
        assertTrue(loader.getStatement(3, null) is DataState.Error)
    }

    private fun mortgage(index: Int) = MortgageModel(
        accountBalance = -120000.0, accountIndex = index, availableBalance = null, transactions = emptyList(),
        currentDate = LocalDateTime.of(2026, 12, 1, 0, 0), openingBalance = -121000.0, closingBalance = -120000.0,
        startDate = LocalDateTime.of(2026, 11, 1, 0, 0), endDate = LocalDateTime.of(2026, 11, 30, 0, 0),
        interestRates = null, repaymentMethod = "Repayment", redemptionMonthAndYear = null, overpaymentAmount = null,
        creditTotal = 1000.0, creditTransactions = null, debitTransactions = null
    )
}
