package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import accounts.details.AccountTileDetails
import androidx.lifecycle.ViewModelProvider
import app.usecases.SolvaVikDetails
import app.usecases.StatementsModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.accountModel
import uk.co.zaldarix.mobile.bag.accounts.models.RoundupDetailsModel
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailItem.NoStatement
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailItem.RoundUps
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailItem.Statement
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailItem.SubHeader
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelActivity

/**
 * The account-details view model as the component creates it, fed by its flag collector (the
 * impulse saver sheet's closed flag) and its statements lambda (statement rows under the next
 * statement date of the account's tiles).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountDetailsCollectorsTest {

    private fun viewModel(): AccountDetailsViewModel =
        ViewModelProvider(Robolectric.buildActivity(DevPanelActivity::class.java).create().get())[AccountDetailsViewModel::class.java]

    /** The rows the view model publishes; the list itself is only read while the screen collects it. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(model: AccountDetailsViewModel): List<AccountDetailItem> =
        (AccountDetailsViewModel::class.java.getDeclaredField("transactionItems")
            .apply { isAccessible = true }.get(model) as StateFlow<List<AccountDetailItem>>).value

    private fun account(group: String) = accountModel(group, "070116/12345678")

    private val prompt = SolvaVikDetails(RoundupDetailsModel(solvaVikConfigured = false, amount = 1.5))

    @Test
    fun aClosedSheet_dropsTheRoundUpsPrompt_ofACurrentAccount_andOnlyFlagsACreditCard() = runBlocking {
        val current = viewModel()
        current.accountModelState.value = account("CurrentAccount")
        current.buildItems(null, 1, current.accountOpenDate, prompt)
        assertEquals(RoundUps(1.5, false), rows(current).first())

        FlagCollector(current).emit(true)

        assertNull(rows(current).firstOrNull { it is RoundUps })
        assertNull(current.roundUpsItem(prompt))
        FlagCollector(current).emit(false)
        assertNotNull(current.roundUpsItem(prompt))

        val card = viewModel()
        card.accountModelState.value = account("CreditCard")
        card.buildItems(null, 1, card.accountOpenDate, prompt)
        FlagCollector(card).emit(true)
        // The flag is set for every account, but a credit card keeps the rows it has.
        assertNull(card.roundUpsItem(prompt))
        assertEquals(RoundUps(1.5, false), rows(card).first { it is RoundUps })
    }

    @Test
    fun statements_areListedByGroup_underTheTilesNextStatementDate() = runBlocking {
        val model = viewModel()
        val lambda = TransactionListLambda(model)

        lambda(emptyList())
        assertEquals(listOf(NoStatement(null)), rows(model))

        model.accountTileDetails.value = AccountTileDetails(
            0, "Card", "£10.00", "CreditCard", null, null, null, "5 March 2025", "CreditCard", false, true,
        )
        lambda(emptyList())
        assertEquals(listOf(NoStatement("5 March 2025")), rows(model))

        // A null date is skipped, but still counts when the last row is found.
        lambda(listOf(StatementsModel("2024", listOf("15 January 2024", "15 February 2024", null))))
        assertEquals(
            listOf(SubHeader(null, null, "2024"), Statement("15 January 2024", false), Statement("15 February 2024", false)),
            rows(model),
        )
    }
}
