package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.synetra.SyneTraSplashViewModel

/**
 * SCA challenge by selfie (security job 6): for a customer with an active selfie, the stand-in
 * gateway challenges the uplift by selfie; the app opens the selfie challenge for the gateway's
 * transaction, and leaving it from the chapter cancels the challenge there, so nothing is uplifted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SelfieChapterViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun theSelfieChallenge_opensForTheTransaction_andLeavingItCancelsIt() {
        server.data().customer.selfieStatus = "0"
        val activity = LoggedInApp.start()
        activity.resetToBlankScreen(false) // the main graph, as the web content's showHomeOrBlank loads it
        val session = server.sessions().all().single { it.canary == activity.tokenStore.canary }
        ViewModelProvider(activity)[SyneTraSplashViewModel::class.java].runSyneTra()

        val navController = activity.navHostFragment.navController
        LoggedInApp.waitUntil("no selfie challenge") { navController.currentDestination?.parent?.id == R.id.selfie_challenge_navigation_graph }
        val args = navController.currentBackStackEntry!!.arguments!!
        assertEquals(session.attributes["scaTransaction"], args.getString("transactionId"))
        Thread.sleep(600) // the navigator takes the next navigation once the last one has settled

        activity.viewModelWithArgs<SelfieChapterViewModel>(args).startSelfieAuthentication()
        LoggedInApp.waitUntil("the challenge was not cancelled at the gateway") { !session.attributes.containsKey("scaPending") }
        assertNull(server.data().devices[0].upliftedAt)
    }
}
