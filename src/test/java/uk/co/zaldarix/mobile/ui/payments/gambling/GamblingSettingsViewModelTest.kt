package uk.co.zaldarix.mobile.ui.payments.gambling

import androidx.core.os.bundleOf
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSettingsViewModel.UiState

/** The debit card's gambling block (payments job 15), through the app's view model and the gateway's card routes. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GamblingSettingsViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun blockingGambling_isConfirmed_thenKeptForTheCard() {
        val model = LoggedInApp.start().viewModelWithArgs<GamblingSettingsViewModel>(bundleOf("cardIndex" to 0))
        LoggedInApp.waitUntil("no gambling state") { model.state.value is UiState.Success }
        assertEquals(false, (model.state.value as UiState.Success).blockEnabled)

        model.requestEnable()
        assertTrue(model.state.value is UiState.Confirm)
        model.confirmBlockChange()
        LoggedInApp.waitUntil("the block was not set") { (model.state.value as? UiState.Success)?.blockEnabled == true }
        assertTrue(LoggedInApp.server.data().cards[0].gamblingBlock)
    }

    @Test
    fun withGraphQLGamblingControls_theBlockIsReadAndSetOverGraphQL() {
        val calls = { LoggedInApp.server.requestLog().let { log -> listOf(log.count { " /graphql " in it }, log.count { "Gambling" in it }) } }
        val before = calls()
        val model = LoggedInApp.start(flagsOn = setOf("GraphQLGamblingControls"))
            .viewModelWithArgs<GamblingSettingsViewModel>(bundleOf("cardIndex" to 0))
        LoggedInApp.waitUntil("no gambling state") { model.state.value is UiState.Success }
        model.requestEnable()
        model.confirmBlockChange()
        LoggedInApp.waitUntil("the block was not set") { (model.state.value as? UiState.Success)?.blockEnabled == true }

        assertTrue(LoggedInApp.server.data().cards[0].gamblingBlock)
        // Read and set on the GraphQL gateway (GetDebitCardMerchantControl, SetDebitCardMerchantControl), not the REST routes.
        assertTrue(calls()[0] >= before[0] + 2)
        assertEquals(before[1], calls()[1])
    }

    @Test
    fun aCreditCard_cannotBeBlocked() {
        val model = LoggedInApp.start().viewModelWithArgs<GamblingSettingsViewModel>(bundleOf("cardIndex" to 1))
        LoggedInApp.waitUntil("no gambling state") { model.state.value !is UiState.Loading }

        assertEquals(R.string.gambling_not_allow_for_credit_card, (model.state.value as UiState.Unavailable).reason)
    }
}
