package uk.co.zaldarix.mobile.ui.accounts.braravio

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import uk.co.zaldarix.mobile.ui.accounts.braravio.BraraVioViewModel.BraraVioState

/** Quick balance before log-in (accounts job 27): the opted-in customer's balances, grouped as the widget shows them. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BraraVioViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private fun quickBalance(): BraraVioViewModel {
        val model = ViewModelProvider(LoggedInApp.start())[BraraVioViewModel::class.java]
        model.viewModelScope.launch { model.state.collect {} }
        return model
    }

    @Test
    fun anOptedInCustomer_seesEveryVisibleAccount() {
        LoggedInApp.server.data().preferences.quickBalance = true
        val model = quickBalance()
        LoggedInApp.waitUntil("no balances") { model.state.value is BraraVioState.Success }

        val shown = (model.state.value as BraraVioState.Success).accountGroups.values.flatten().map { it.accountNumber }
        val held = LoggedInApp.server.data().accounts.filter { !it.hidden }.map { it.accountNumber }
        assertEquals(held.sorted(), shown.sorted())
    }

    @Test
    fun aCustomerWhoHasNotOptedIn_seesNoBalances() {
        LoggedInApp.server.data().preferences.quickBalance = false
        val model = quickBalance()
        LoggedInApp.waitUntil("not opted out") { model.state.value == BraraVioState.OptedOut }
    }
}
