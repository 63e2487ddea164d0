package payment.details

import android.content.Context
import app.payments.models.LinkedAccountModel
import app.util3.TextFormatter
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType

/**
 * The account cards of the pay-from and pay-to lists (jobs 2, 5 and 6): which accounts can be
 * picked, what badge they carry and which balance they show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountListMapperTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val mapper = AccountListMapper(context)
    private val picked = mutableListOf<Pair<AccountModel, LinkedAccountModel?>>()

    private fun account(group: String, balance: Double?, available: Double?, notServiceable: Boolean = false) = AccountModel(
        accountDescription = "My $group", accountNotServiceable = notServiceable, accountIndex = 4,
        accountNumber = "070116/12345678", accountOpenedDate = null, previousStatementDate = null,
        accountType = group, accountGroupType = group, accountTypeDisplay = null, accountSubTypeCode = null,
        availableBalance = available, showAvailableBalance = true, balance = balance,
        displayOverdraftLimit = false, availableOverdraft = false, overdraftLimit = null,
        accountInvestorTypeCode = null, balanceTimestamp = null, unSanctionsPending = false,
        isSavingsGoalEligible = false, showSavingsGoalWarning = false, maxSavingsGoalTargetAmount = null,
        isSapSavingsAccount = false, sapSavingsAccountNeedsFundingBy = null, accountNewnessDetails = null,
        solvaVikSettings = null, accountMaturityDetails = null,
    )

    private val nominated = LinkedAccountModel(LinkedPaymentType.Nominated, 1.0, 500.0)

    @Test
    fun aServiceableAccount_canBePicked_andHandsOnItsLinkDetails() {
        val current = account("CurrentAccount", balance = 10.0, available = 80.0)
        val card = mapper.mapAccount(current, nominated) { account, linked -> picked += account to linked }

        card.onPaymentAccountClick!!.invoke()

        assertEquals(listOf(current to nominated), picked)
        assertEquals(context.getString(R.string.transfers_nominated_account_label), card.badgeName)
        // A current account shows what is available, not the balance.
        assertEquals(TextFormatter.formatBalance(80.0, context), card.accountCurrencyAndBalance.text)
    }

    @Test
    fun anAccountThatCannotBeServed_isDisabled_andItsBadgeOutranksTheLinkLabel() {
        val card = mapper.mapAccount(account("CurrentAccount", 10.0, 80.0, notServiceable = true), nominated) { _, _ -> }

        assertTrue(card.disabled)
        assertNull(card.onPaymentAccountClick)
        assertEquals(context.getString(R.string.account_not_serviceable_disabled_badge), card.badgeName)
    }

    @Test
    fun aLoanShowsWhatIsOwedAsAPositiveAmount_andAMissingAvailableBalanceOfALinkedAccountIsLeftBlank() {
        val loan = mapper.mapAccounts(listOf(account("PersonalLoan", balance = -500.0, available = null))) { _, _ -> }.single()
        val unknown = mapper.mapAccount(account("CurrentAccount", balance = 10.0, available = null), nominated) { _, _ -> }

        assertEquals(TextFormatter.formatBalance(500.0, context), loan.accountCurrencyAndBalance.text)
        assertNull(loan.badgeName)
        assertEquals("", unknown.accountCurrencyAndBalance.text)
    }
}
