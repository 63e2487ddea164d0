package uk.co.zaldarix.mobile.ui.solvavik

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.DeviceKeyStore
import testutil.LoggedInApp
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikSetupViewModel.State
import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikSetupViewModel.ViewType

/**
 * Setting up round-ups (customer job 11): the onboarding, the accounts offered, the choice sent to
 * the gateway.
 */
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

    @Test
    fun completingTheOnboarding_marksItSeen_andKeepsTheStoredHiddenReferences() = DeviceKeyStore.aesInstalled {
        val activity = LoggedInApp.start()
        val model = activity.viewModelWithArgs<SolvaVikOnboardingViewModel>(bundleOf("isFromSettings" to false))
        val storage = model.javaClass.getDeclaredField("preferenceStorage").apply { isAccessible = true }.get(model) as PreferenceStorage
        val hidden = """{"accountNumberList":["12345678"]}"""
        runBlocking { storage.saveSelectedAccounts(hidden) }

        model.completeOnboarding()

        LoggedInApp.waitUntil("the onboarding was not marked seen") { runBlocking { storage.getSolvaVikVisibleFlow().first() } }
        assertEquals(hidden, runBlocking { storage.getHiddenReferenceAccountNumber() })
    }
}
