package uk.co.zaldarix.mobile.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer.BalanceTransferInfoViewModel
import uk.co.zaldarix.mobile.ui.accounts.interestandtaxpaid.InterestAndTaxPaidViewModel
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.PreConfirmLostOrStolenViewModel
import uk.co.zaldarix.mobile.ui.accounts.overdraft.ManageYourOverdraftViewModel
import uk.co.zaldarix.mobile.ui.accounts.overdraft.PcciViewModel
import uk.co.zaldarix.mobile.ui.accounts.quickactions.QuickActionsSpringboardViewModel
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelActivity

/**
 * The view models that the overdraft, quick-action, balance-transfer, lost-or-stolen and
 * interest-and-tax screens ask for with viewModel()/by viewModels(): each is created by the Hilt
 * activity's default factory from the application component that BankingApp builds, with every
 * constructor dependency taken from the project's own classes and modules.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ScreenViewModelsTest {

    private fun provider(): ViewModelProvider =
        ViewModelProvider(Robolectric.buildActivity(DevPanelActivity::class.java).create().get())

    @Test
    fun screensGetTheirViewModelsFromTheComponent() {
        val provider = provider()
        listOf(
            PcciViewModel::class.java,
            ManageYourOverdraftViewModel::class.java,
            QuickActionsSpringboardViewModel::class.java,
            BalanceTransferInfoViewModel::class.java,
            PreConfirmLostOrStolenViewModel::class.java,
            InterestAndTaxPaidViewModel::class.java,
        ).forEach { type: Class<out ViewModel> ->
            assertTrue(type.simpleName, type.isInstance(provider[type]))
        }
    }
}
