package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.domain.security.models.RCAFactors
import uk.co.zaldarix.mobile.ui.synetra.SyneTraSplashViewModel

/**
 * SCA challenge by card reader (security job 5): the uplift that the SyneTra landing starts is
 * challenged by the stand-in gateway; the app opens the card reader challenge with the customer's
 * card, a wrong code leaves the challenge open, and the card reader's code completes the uplift.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CardReaderChallengeViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun theUpliftsChallenge_isAnsweredWithTheCardReader() {
        val activity = LoggedInApp.start()
        activity.resetToBlankScreen(false) // the main graph, as the web content's showHomeOrBlank loads it
        val device = server.data().devices[0]
        ViewModelProvider(activity)[SyneTraSplashViewModel::class.java].runSyneTra()

        val navController = activity.navHostFragment.navController
        LoggedInApp.waitUntil("no card reader challenge") { navController.currentBackStackEntry?.arguments?.containsKey("rcaFactors") == true }
        @Suppress("DEPRECATION")
        val factors = navController.currentBackStackEntry!!.arguments!!.getParcelable<RCAFactors>("rcaFactors")!!
        val card = server.data().rcaCard()
        assertEquals(card.last4(), factors.cardList.single().maskedCardNumber.takeLast(4))

        val reader = ViewModelProvider(activity)[CardReaderChallengeViewModel::class.java]
        reader.onCardsLoaded(factors)
        val right = card.rcaCode(factors.unpredictableNumber, null)
        reader.submitPasscode(if (right == "00000000") "11111111" else "00000000")
        LoggedInApp.waitUntil("the wrong code was not refused") { server.data().customer.rcaFailures == 1 && !reader.loadingState.value }
        assertNull(device.upliftedAt)

        reader.submitPasscode(right)
        LoggedInApp.waitUntil("the card reader code did not complete the uplift") { device.upliftedAt != null }
        LoggedInApp.waitUntil("the challenge screen did not succeed") { reader.uiState.value == CardReaderChallengeViewModel.UiState.Success }
    }
}
