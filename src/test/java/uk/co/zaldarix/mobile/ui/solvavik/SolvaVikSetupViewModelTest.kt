package uk.co.zaldarix.mobile.ui.solvavik

import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikSetupViewModel.State
import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikSetupViewModel.ViewType

/** Setting up round-ups (customer job 11): the accounts offered, the choice sent to the gateway. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SolvaVikSetupViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private fun loaded(): SolvaVikSetupViewModel {
        val activity = LoggedInApp.start()
        LoggedInApp.showAccounts(activity)
        val model = ViewModelProvider(activity)[SolvaVikSetupViewModel::class.java]
        model.loadData()
        LoggedInApp.waitUntil("no accounts to choose from") {
            model.currentAccounts().isNotEmpty() && model.savingsAccounts().isNotEmpty()
        }
        return model
    }

    @Test
    fun roundUpsFromTheCurrentAccountIntoASaver_areSetUp() {
        val model = loaded()
        model.selectAccount(model.currentAccounts().first { it!!.accountIndex == 0 }!!, isSavings = false)
        model.selectAccount(model.savingsAccounts().first { it!!.accountIndex == 1 }!!, isSavings = true)
        assertEquals(true, (model.state.value as State.Loaded).saveEnabled)

        model.navigate(viewType = ViewType.IMPULSE_SAVER)

        LoggedInApp.waitUntil("the saver was not set up") { model.state.value is State.ShowViewType }
        assertEquals(ViewType.IMPULSE_SAVER, (model.state.value as State.ShowViewType).viewType)
    }

    @Test
    fun anIsaAsTheTarget_isRefusedByTheGateway_andTheChoiceStaysOnScreen() {
        val model = loaded()
        model.setSourceIndex(0)
        model.setTargetIndex(2) // the Cash ISA: round-ups pay into a savings account only

        model.navigate(viewType = ViewType.IMPULSE_SAVER)

        LoggedInApp.waitUntil("the refusal was not shown") { model.state.value is State.Loaded }
        assertTrue(LoggedInApp.server.requestLog().any { it.contains("SetSolvaVikSettings -> 200 M011") })
    }
}
