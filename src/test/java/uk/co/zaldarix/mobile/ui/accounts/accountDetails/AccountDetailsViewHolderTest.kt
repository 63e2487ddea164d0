package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import accounts.details.TransactionsListener
import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.account.ui.EnrichedTransaction
import app.binding2.AccountTransactionItemBinding
import app.binding2.LoadingButtonItemBinding
import app.binding2.SegmentControlItemBinding
import app.util3.getPendingTransactionKey
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.bag.accounts.models.PendingTransactionModel
import java.time.LocalDateTime

/**
 * The account details list (job 5): each transaction row opens its details through the list's
 * listener, as AccountDetailsViewModel.onPendingToggled receives it, and the credit-card tabs and
 * the load-more row report back to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountDetailsViewHolderTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)
    private val parent = FrameLayout(context)

    private class Listener : TransactionsListener {
        val toggled = mutableListOf<Pair<String, Boolean>>()
        val positions = mutableListOf<Int>()
        override fun onStatementSelected(statementDate: String) = Unit
        override fun onPositionSelected(selectedPosition: Int) { positions += selectedPosition }
        override fun onViewAllClicked() = Unit
        override fun onPendingToggled(transactionId: String, pending: Boolean) { toggled += transactionId to pending }
        override fun onRefresh() = Unit
    }

    private fun transaction(reference: String?, hidden: Boolean = false) = EnrichedTransaction(
        date = LocalDateTime.of(2024, 3, 5, 10, 0), heading = "CARD PAYMENT", amount = -12.5,
        location = null, additionalData = null, runningBalance = 100.0, key = "k1", canEnhance = true,
        paymentReference = reference, merchantName = "Corner Shop", website = null, logoURL = null,
        id = "TX-42", incomingPaymentReferenceSourceScan = null, isReferenceHidden = hidden,
        transactionCode = null, effectiveDate = null, visaMerchantName = null, merchantTown = null,
        merchantCountry = null, foreignCurrencyAndRate = null,
    )

    @Test
    fun aPostedRow_showsTheMerchant_andOpensItsDetailsById() {
        val listener = Listener()
        val binding = AccountTransactionItemBinding.inflate(inflater, parent, false)
        AccountDetailsViewHolder.TransactionViewHolder(binding, listener)
            .bindTransaction(transaction("REF 0123456789ABCDEFGHIJ"), isLast = false, accountGroupType = "CurrentAccount", isPaymentReferenceEnabled = true)

        assertEquals("Corner Shop", binding.transactionRow.getTitle().text.toString())
        // The reference is cut to 18 characters.
        assertEquals("REF 0123456789ABCD", binding.transactionRow.getSubtitle().text.toString())
        binding.root.performClick()
        assertEquals(listOf("TX-42" to false), listener.toggled)
    }

    @Test
    fun aHiddenReference_isNotShown() {
        val binding = AccountTransactionItemBinding.inflate(inflater, parent, false)
        AccountDetailsViewHolder.TransactionViewHolder(binding, Listener())
            .bindTransaction(transaction("SECRET", hidden = true), isLast = true, accountGroupType = "CurrentAccount", isPaymentReferenceEnabled = true)
        assertFalse(binding.transactionRow.getSubtitle().text.toString().contains("SECRET"))
    }

    @Test
    fun aPendingRow_opensItsDetailsByItsPendingKey() {
        val listener = Listener()
        val pending = PendingTransactionModel("CARD", LocalDateTime.of(2024, 3, 6, 0, 0), null, null, 9.99, "Cafe")
        val binding = AccountTransactionItemBinding.inflate(inflater, parent, false)
        AccountDetailsViewHolder.TransactionViewHolder(binding, listener).bindPendingTransaction(pending, isLast = true)
        binding.root.performClick()
        assertEquals(listOf(pending.getPendingTransactionKey() to true), listener.toggled)
    }

    @Test
    fun theCreditCardTabs_reportTheTabChosen() {
        val listener = Listener()
        val binding = SegmentControlItemBinding.inflate(inflater, parent, false)
        AccountDetailsViewHolder.TabsViewHolder(binding, listener).bindTabs(listOf("Transactions", "Statements"), 0)
        assertEquals(2, binding.toggleGroup.childCount)
        binding.toggleGroup.getChildAt(1).performClick()
        assertEquals(listOf(1), listener.positions)
    }

    @Test
    fun loadMore_runsItsAction_andShowsTheSpinnerAtOnce() {
        var loads = 0
        val binding = LoadingButtonItemBinding.inflate(inflater, parent, false)
        AccountDetailsViewHolder.LoadingButtonViewHolder(binding)
            .bindLoadingButton(isLoading = false, buttonText = "Load more", accountGroupType = "CurrentAccount") { loads++ }
        assertEquals(View.VISIBLE, binding.actionButton.visibility)
        binding.actionButton.performClick()
        assertEquals(1, loads)
        assertTrue(binding.spinner.visibility == View.VISIBLE && binding.actionButton.visibility != View.VISIBLE)
    }
}
