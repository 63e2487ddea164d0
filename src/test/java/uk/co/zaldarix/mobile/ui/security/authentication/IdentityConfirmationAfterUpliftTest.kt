package uk.co.zaldarix.mobile.ui.security.authentication

import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.domain.security.models.RCAFactors
import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeViewModel
import uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatHappenNextFragment

/**
 * Identity confirmation after an uplift (security job 8): the "what happens next" step starts the
 * uplift, the stand-in gateway challenges it, and once the card reader has answered and the
 * challenge has closed, the app confirms the customer's identity for the uplift.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class IdentityConfirmationAfterUpliftTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun anAnsweredUpliftChallenge_leadsToTheIdentityConfirmation() {
        val activity = LoggedInApp.start()
        activity.resetToBlankScreen(false) // the main graph, as the web content's showHomeOrBlank loads it
        val host = activity.navHostFragment
        val navController = host.navController
        navController.navigate(R.id.syneTraWhatHappenNext)
        LoggedInApp.waitUntil("the what-happens-next step") {
            host.childFragmentManager.fragments.any { it is SyneTraWhatHappenNextFragment && it.view != null }
        }
        host.childFragmentManager.fragments.filterIsInstance<SyneTraWhatHappenNextFragment>().single().viewModel.startSyneTra()

        LoggedInApp.waitUntil("no card reader challenge") { navController.currentBackStackEntry?.arguments?.containsKey("rcaFactors") == true }
        @Suppress("DEPRECATION")
        val factors = navController.currentBackStackEntry!!.arguments!!.getParcelable<RCAFactors>("rcaFactors")!!
        val reader = ViewModelProvider(activity)[CardReaderChallengeViewModel::class.java]
        reader.onCardsLoaded(factors)
        reader.submitPasscode(server.data().rcaCard().rcaCode(factors.unpredictableNumber, null))
        LoggedInApp.waitUntil("the challenge was not answered") { reader.uiState.value == CardReaderChallengeViewModel.UiState.Success }
        // What the card reader screen does on success (CardReaderChallengeFragment.exitChallenge)
        navController.popBackStack(R.id.rca_challenge_navigation_graph, true)

        LoggedInApp.waitUntil("no identity confirmation") { navController.currentDestination?.id == R.id.cardReaderChallengeSuccess_Fragment }
        assertEquals(AuthenticationJourneyType.AUTH_UPLIFT, navController.currentBackStackEntry!!.arguments!!.get("journeyType"))
    }
}
