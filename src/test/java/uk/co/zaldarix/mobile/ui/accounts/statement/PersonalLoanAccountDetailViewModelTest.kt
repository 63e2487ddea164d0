package uk.co.zaldarix.mobile.ui.accounts.statement

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.viewModelWithArgs

/** The personal loan's detail screen (accounts job 24): the account and its statement, through the app's view model. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the statics that earlier test classes leave in a
// shared JVM start fresh.
@Config(sdk = [35], instrumentedPackages = ["uk.co.zaldarix.mobile.ui.accounts.statement"])
class PersonalLoanAccountDetailViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private fun loaded(accountIndex: Int): PersonalLoanAccountDetailViewModel.UiState {
        val activity = LoggedInApp.start()
        LoggedInApp.showAccounts(activity)
        val model = activity.viewModelWithArgs<PersonalLoanAccountDetailViewModel>(bundleOf("accountIndex" to accountIndex))
        activity.lifecycleScope.launch { model.uiState.collect {} }
        LoggedInApp.waitUntil("the loan is still loading") { !model.uiState.value.isLoading }
        return model.uiState.value
    }

    @Test
    fun theLoan_showsItsNumberAndRate_withItsThreeQuickActions() {
        val state = loaded(4)

        assertNull(state.error)
        assertEquals("83310457", state.accountDetails.accountNumber)
        assertTrue(state.accountDetails.aprInfo, state.accountDetails.aprInfo.startsWith("APR: 6.9"))
        assertEquals(3, state.quickActions.size)
        assertTrue(state.detailedRows.isNotEmpty())
    }

    @Test
    fun anAccountThatIsNoLoan_getsTheFullScreenError() {
        val state = loaded(0)

        assertNotNull(state.error)
        assertEquals("", state.accountDetails.accountNumber)
    }
}
