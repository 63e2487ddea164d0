package app.usecases

import app.result.DataState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import overdraft.viewmodel.SavingsGoalDraftStore
import overdraft.viewmodel.StubbedAccountPreferences
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.di.GatewayClientModule
import java.time.LocalDateTime

/**
 * Setting up a savings goal: the new-goal screens' draft (name, amount, date, then its picture) is
 * submitted through the use case to the gateway as the component provides it, for the customer
 * logged in at the stand-in bank server (stubs/server), and the account's goal reads back as set.
 * With no draft nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SetupSavingsGoalUseCaseTest {

    @Test
    fun draftGoal_isSetOnTheAccount_andWithoutADraftNothingIsSent() = runBlocking {
        val retrofit = GatewayClientModule.provideRetrofit(LoggedInApp.start().tokenStore, GatewayClientModule.provideGson())
        val store = SavingsGoalDraftStore(GatewayClientModule.provideSavingsGoalService(retrofit, StubbedAccountPreferences(RuntimeEnvironment.getApplication())))
        val setUp = SetupSavingsGoalUseCase(store)
        val saver = server.data().accounts.indexOfFirst { it.type == BankData.AccountType.SAVINGS }

        store.createDraft(saver, "New car", 5000.0, LocalDateTime.now().plusYears(1).withNano(0))
        store.setImageReference(3)
        val set = (setUp.getSavingsGoal() as DataState.Success).data
        assertEquals(listOf<Any?>(saver, "New car", 5000.0, 3), listOf(set.accountIndex, set.goalName, set.targetAmount, set.imageReference))
        val read = (store.fetchGoalForAccount(saver) as DataState.Success).data!!
        assertEquals("New car" to 5000.0, read.goalName to read.targetAmount)

        store.clearDraft()
        val sets = { server.requestLog().count { "/Accounts/SavingsGoal/SetSavingsGoal ->" in it } }
        val before = sets()
        assertEquals(DataState.Error("M011"), setUp.getSavingsGoal())
        assertEquals(before, sets())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
