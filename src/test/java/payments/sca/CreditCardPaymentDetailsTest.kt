package payments.sca

import app.payments.models.PaymentDetailsModel
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import payments2.AmendPaymentAmountUseCase
import payments2.CreditCardStatementUseCase
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.CreditCardModel
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney

class CreditCardPaymentDetailsTest {

    private val holder = PaymentDetailsHolder()

    @Test
    fun aCreditCardRepayment_keepsTheStatementAndTheChosenAmountForTheReview() {
        holder.setDetails(PaymentDetailsModel(journeyType = PaymentJourney.CreditCardPayment, sourceAccount = account(0)))
        val statement = statement(balance = -120.5)

        CreditCardStatementUseCase(holder).submitCreditCardStatement(statement)
        AmendPaymentAmountUseCase(holder).amendAmount(120.5)

        val details = holder.getDetails()!!
        assertSame(statement, details.creditCardStatement)
        assertEquals(120.5, details.amount!!, 0.0)
        assertNull(details.editedReference)
    }

    @Test
    fun nothingIsKept_beforeAPaymentIsStarted_orAfterItIsCleared() {
        AmendPaymentAmountUseCase(holder).amendAmount(10.0)
        CreditCardStatementUseCase(holder).submitCreditCardStatement(statement(balance = -10.0))
        assertNull(holder.getDetails())

        holder.setDetails(PaymentDetailsModel(sourceAccount = account(0)))
        holder.clear()
        AmendPaymentAmountUseCase(holder).amendAmount(10.0)
        assertNull(holder.getDetails())
    }

    private fun account(index: Int) = AccountModel(
        "FlexAccount", false, index, "12345678", null, null, "Current", "Current", "FlexAccount", null,
        500.0, true, 500.0, false, false, null, null, null, false, false, false, null, false, null,
        null, null, null,
    )

    private fun statement(balance: Double): CreditCardModel {
        val now = LocalDateTime.now()
        return CreditCardModel(
            accountBalance = balance, accountIndex = 1, availableBalance = 1000.0, transactions = null,
            currentDate = now, accountNextPaymentDueDate = now.plusDays(20), accountNextStatementDate = now.plusDays(30),
            availableStatementDates = null, latestStatementAvailable = true,
            statementBalanceFromPreviousStatementAmount = 0.0, statementCashRewardsCurrentMonthAmount = 0.0,
            statementCashRewardsCurrentTotalAmount = 0.0, statementCommissionFreeForeignUsageAllowanceAmount = 0.0,
            statementCreditLimitAmount = 1500.0, statementDate = now.minusDays(10),
            statementEstimatedInterestAmount = 0.0, statementInterestChargedAmount = 0.0,
            statementMinimumPaymentAmount = 25.0, statementNewTransactionsAmount = 120.5,
            statementPaymentDueDate = now.plusDays(20), statementPaymentsAndCreditsAmount = 0.0,
            statementTotalAmountPayable = 120.5, statementTotalBalanceAmount = 120.5,
            pendingTransactionCount = 0, pendingTransactionsAvailable = false, onlineStatementOnly = true,
            cacheDateId = 1, minCacheDateId = 1, accountId = null, panLastFour = "1234",
        )
    }
}
