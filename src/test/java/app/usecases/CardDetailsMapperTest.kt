package app.usecases

import app.account.ui.AccountCardDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import testutil.accountModel
import uk.co.zaldarix.mobile.bag.accounts.models.CardSavingsAndCurrentAccountModel
import java.time.LocalDateTime

/** The account information card details of a current account: its sort code and account number. */
class CardDetailsMapperTest {

    private val account = accountModel("CurrentAccount", "070116/12345678")

    private val now = LocalDateTime.of(2024, 5, 1, 9, 0)
    private val statement = CardSavingsAndCurrentAccountModel(
        accountBalance = 10.0, accountIndex = 0, availableBalance = 10.0, transactions = null, currentDate = now,
        accountAnniversaryDate = null, accountBondCurrentStartDate = null, savingsAccountFundingEndDate = null,
        accountInterestRateGross = 1.5, accountInterestRateShowNet = false, accountMaturityDate = null,
        accountOriginalInvestmentDate = null, accountWithdrawalsAllowed = null, accountWithdrawalsMade = null,
        accountWithdrawalsRemaining = null, customerTotalRemainingIsaAllowanceForCurrentTaxYear = null,
        customerRemainingIsaSubsForCurrentTaxYear = null, customerUnpaidWithdrawalsForCurrentTaxYear = null,
        bonusExpiryDate = null, preferentialPeriodEndDate = null, eligibleForOverdraft = false, isRegularSavings = false,
        terminateTransaction = false, currentAccountPendingTransactionCount = 0, pendingTransactionsAvailable = false,
        onlineStatementOnly = false, startDate = now, endDate = now, transferOutAllowed = true, rateTiers = null,
        roundupDetails = null, cacheDateId = 0, minCacheDateId = 0,
    )

    @Test
    fun aCurrentAccount_showsItsSortCodeAndAccountNumber() {
        val details = CardDetailsMapper().mapCardDetails(AccountCardDetails(account, statement))

        assertEquals("07-01-16   12345678", details.accountSortAccountNumber)
    }
}
