package uk.co.zaldarix.mobile.ui.accounts.ccstatements

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.accounts.ccstatements.StatementDetailsViewModel.UiState
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** A credit card's statement details (accounts job 12): the figures of the statement chosen, and its due date. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class StatementDetailsViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun theLastStatement_showsItsLimit_andIsDue25DaysAfterItCloses() {
        val card = server.data().accounts.indexOfFirst { it.type == BankData.AccountType.CREDIT_CARD }
        val opened = server.data().accounts[card].openedDate
        val today = LocalDate.now()
        val closing = today.withDayOfMonth(minOf(28, opened.dayOfMonth)).let { if (it.isAfter(today)) it.minusMonths(1) else it }
        val model = LoggedInApp.start().viewModelWithArgs<StatementDetailsViewModel>(bundleOf(
            "accountIndex" to card, "statementDate" to closing.format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.UK))))
        model.viewModelScope.launch { model.statementUiState.collect {} }
        LoggedInApp.waitUntil("no statement") { model.statementUiState.value is UiState.Success }

        val shown = (model.statementUiState.value as UiState.Success).statementDetailData
        assertEquals(closing.plusDays(25).atStartOfDay(), shown.paymentDueDate)
        assertTrue(shown.creditLimit, shown.creditLimit.contains("3,000"))
        assertTrue(shown.minimumPayment >= 0.0)
    }

    @Test
    fun anAccountThatIsNotHeld_showsTheErrorScreen() {
        val model = LoggedInApp.start().viewModelWithArgs<StatementDetailsViewModel>(bundleOf(
            "accountIndex" to 99, "statementDate" to "1 March 2025"))
        model.viewModelScope.launch { model.statementUiState.collect {} }
        LoggedInApp.waitUntil("no error") { model.statementUiState.value == UiState.Error }
    }
}
