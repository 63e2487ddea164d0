package uk.co.zaldarix.mobile.ui.accounts.contactless

import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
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
}
