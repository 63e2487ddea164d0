package uk.co.zaldarix.mobile.ui.transactions

import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import uk.co.zaldarix.mobile.ui.transactions.ShareAccountDetailsViewModelNew.ScreenState

/** Sharing an account's details (accounts job 29), fetched through the app's view model from the gateway. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ShareAccountDetailsViewModelNewTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun theCurrentAccountsDetails_areReadyToShare_andAnUnknownAccountIsAnError() {
        val model = ViewModelProvider(LoggedInApp.start())[ShareAccountDetailsViewModelNew::class.java]

        model.loadAccountDetails(0)
        LoggedInApp.waitUntil("no details") { model.state.value !is ScreenState.LoadingState }
        val details = (model.state.value as ScreenState.Success).accountDetails
        assertEquals("31926547" to "601432", details.accountNumber to details.sortCode)
        assertEquals("GB00BANK60143231926547", details.iban)

        model.loadAccountDetails(99)
        LoggedInApp.waitUntil("no answer") { model.state.value !is ScreenState.LoadingState }
        assertEquals(ScreenState.Error("M011"), model.state.value)
    }
}
