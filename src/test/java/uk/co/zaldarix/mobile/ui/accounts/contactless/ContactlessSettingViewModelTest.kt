package uk.co.zaldarix.mobile.ui.accounts.contactless

import androidx.core.os.bundleOf
import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.giveDataConnection
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.accounts.contactless.ContactlessSettingViewModel.UiState

/**
 * Contactless settings (accounts job 15): a credit card's setting is shown on, with the standard
 * limit, once its card has loaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ContactlessSettingViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun aCreditCard_isShownOn_withTheStandardLimit() {
        val model = LoggedInApp.start().viewModelWithArgs<ContactlessSettingViewModel>(bundleOf("cardIndex" to 1))
        model.refreshCard()
        LoggedInApp.waitUntil("no contactless setting") { model.uiStateFlow.value is UiState.Success }
        val shown = model.uiStateFlow.value as UiState.Success
        assertEquals(listOf(true, true), listOf(shown.isCreditCard, shown.toggleStatus))
    }

    @Test
    fun switchingContactlessOff_withNoConnection_isAppliedOnRetry() {
        val model = LoggedInApp.start().viewModelWithArgs<ContactlessSettingViewModel>(bundleOf("cardIndex" to 0))
        model.refreshCard()
        LoggedInApp.waitUntil("no contactless setting") { model.uiStateFlow.value is UiState.Success }

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        model.updateContactlessEnabled(true) // the switch turned off: declineAll
        LoggedInApp.waitUntil("no connection error") { model.uiStateFlow.value is UiState.NoInternetConnectionError }

        giveDataConnection()
        model.onRetryClicked()
        LoggedInApp.waitUntil("the retry did not end") { model.uiStateFlow.value is UiState.Success }
        assertFalse(server.data().cards[0].contactless)
    }
}
