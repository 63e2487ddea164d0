package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.uk.Nationwide.Mobile.R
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
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewModel
import uk.co.zaldarix.mobile.ui.accounts.overdraft.ManageYourOverdraftViewModel.OverdraftUiState
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Manage overdraft natively (ManageOverdraftRedesign), opened from the current account's overdraft
 * tile as its details screen's view model opens it, for the customer logged in at the stand-in
 * server: with OverdraftReductionPlan, an overdraft on a reduction plan may not be increased, and
 * its plan opens instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ManageOverdraftJourneyTest {

    private lateinit var activity: MainActivity
    private val host get() = activity.navHostFragment
    private val current get() = server.data().accounts.indexOfFirst { it.type == BankData.AccountType.CURRENT }

    private fun openManageOverdraft(vararg flags: String): OverdraftUiState.Success {
        activity = LoggedInApp.start(flagsOn = setOf("ManageOverdraftRedesign", *flags))
        activity.resetToBlankScreen(false)
        activity.resetScreenState()
        LoggedInApp.showAccounts(activity)
        host.navController.navigate(R.id.accountDetailsFragment, bundleOf("accountIndex" to current))
        LoggedInApp.waitUntil("the account's details") { host.childFragmentManager.fragments.any { it.view != null && it.javaClass.simpleName == "AccountDetailsFragment" } }
        val details = ViewModelProvider(host.childFragmentManager.fragments.last())[AccountDetailsViewModel::class.java]
        LoggedInApp.waitUntil("the account") { details.accountModelState.value != null }

        details.onOverdraftClicked(current)
        val model = screenModel<ManageYourOverdraftViewModel>(R.id.overdraftFragment)
        activity.lifecycleScope.launch { model.uiState.collect {} }
        LoggedInApp.waitUntil("the overdraft settings") { model.uiState.value is OverdraftUiState.Success }
        return model.uiState.value as OverdraftUiState.Success
    }

    private inline fun <reified T : ViewModel> screenModel(destination: Int): T {
        LoggedInApp.waitUntil("the screen did not open") { host.navController.currentDestination?.id == destination }
        LoggedInApp.waitUntil("the screen is not shown") { host.childFragmentManager.primaryNavigationFragment?.view != null }
        Thread.sleep(500) // the navigator drops a navigation within 500 ms of the last one, as a double tap
        return ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[T::class.java]
    }

    @Test
    fun anOverdraftOnAReductionPlan_cannotBeIncreased_andItsPlanOpens() {
        synchronized(server.lock()) {
            val od = server.data().accounts[current].overdraft
            od.planStart = LocalDate.now().minusMonths(1)
            od.planEnd = LocalDate.now().plusMonths(3)
            od.planStep = BigDecimal("100.00")
        }
        val state = openManageOverdraft("OverdraftReductionPlan")
        assertTrue(state.isUserOnReductionPlan)
        assertTrue(state.reductionPlanMessage!!, state.reductionPlanMessage!!.startsWith("Your overdraft limit will reduce by £100"))

        state.amendSection!!.items.first { it.text == "Increase your overdraft" }.clickHandler!!()
        val manage = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[ManageYourOverdraftViewModel::class.java]
        val dialog = (manage.uiState.value as OverdraftUiState.Success).messageModel!!
        assertEquals("View reduction plan", dialog.secondaryButtonText)
        dialog.secondaryButtonAction!!()

        val plan = screenModel<ReductionPlanViewModel>(R.id.reduction_plan)
        assertEquals("£500.00", plan.uiState.currentLimit)
        assertEquals("£400.00", plan.uiState.newLimit)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
