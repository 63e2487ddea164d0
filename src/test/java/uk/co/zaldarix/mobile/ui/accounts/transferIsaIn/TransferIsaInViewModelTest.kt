package uk.co.zaldarix.mobile.ui.accounts.transferIsaIn

import androidx.core.os.bundleOf
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.viewModelWithArgs

/** Transferring an ISA in (accounts job 28): the screen gives the ISA's own details to quote to the other provider. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TransferIsaInViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun theIsasAccountNumber_isShownForTheTransfer() {
        val activity = LoggedInApp.start()
        LoggedInApp.showAccounts(activity)
        val model = activity.viewModelWithArgs<TransferIsaInViewModel>(bundleOf("accountIndex" to 2))

        LoggedInApp.waitUntil("no account details") { model.uiStateFlow.value.sortCodeAndAccountNumber != null }
        assertTrue(model.uiStateFlow.value.sortCodeAndAccountNumber!!.contains("52877310"))
    }
}
