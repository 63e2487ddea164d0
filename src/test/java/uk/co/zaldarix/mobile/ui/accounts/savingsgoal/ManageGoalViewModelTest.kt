package uk.co.zaldarix.mobile.ui.accounts.savingsgoal

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.viewModelWithArgs

/** Managing a savings goal: removing it deletes the account's goal at the gateway (DeleteSavingsGoal). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ManageGoalViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun removingTheGoal_deletesItAtTheGateway() {
        val activity = LoggedInApp.start()
        val saver = server.data().accounts.indexOfFirst { it.type == BankData.AccountType.SAVINGS }
        val goal = server.data().savingsGoals.first { it.accountId == server.data().accounts[saver].id }

        activity.viewModelWithArgs<ManageGoalViewModel>(bundleOf("accountIndex" to saver)).removeGoal()

        LoggedInApp.waitUntil("the goal was not deleted") { goal !in server.data().savingsGoals }
    }

    @Test
    fun aFailedRemoval_endsTheLoading() {
        val activity = LoggedInApp.start()
        val isa = server.data().accounts.indexOfFirst { it.type == BankData.AccountType.ISA } // it has no goal
        val model = activity.viewModelWithArgs<ManageGoalViewModel>(bundleOf("accountIndex" to isa))
        model.viewModelScope.launch { model.uiState.collect {} } // as the screen collects it

        model.removeGoal()

        LoggedInApp.waitUntil("the removal's failure left the loading shown") { model.uiState.value == ManageGoalViewModel.GoalState.Error }
    }
}
