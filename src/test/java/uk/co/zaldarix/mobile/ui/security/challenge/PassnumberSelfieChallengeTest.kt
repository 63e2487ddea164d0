package uk.co.zaldarix.mobile.ui.security.challenge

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
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.security.model.AuthenticationFactorsModel
import uk.co.zaldarix.mobile.ui.synetra.SyneTraSplashViewModel
import java.time.LocalDateTime

/**
 * SCA challenge by passnumber and selfie: for a customer with an active selfie on an uplifted
 * device, the stand-in gateway offers the two-step challenge; the app opens its chapter for the
 * gateway's transaction, and then the passnumber step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PassnumberSelfieChallengeTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun anActiveSelfieOnAnUpliftedDevice_isChallengedByPassnumberThenSelfie() {
        server.data().customer.selfieStatus = "0"
        server.data().devices[0].upliftedAt = LocalDateTime.now()
        val activity = LoggedInApp.start()
        activity.resetToBlankScreen(false)
        val session = server.sessions().all().single { it.canary == activity.tokenStore.canary }
        ViewModelProvider(activity)[SyneTraSplashViewModel::class.java].runSyneTra()

        val navController = activity.navHostFragment.navController
        LoggedInApp.waitUntil("no passnumber and selfie challenge") { navController.currentDestination?.id == R.id.selfie2StepChapterFragment }
        val args = navController.currentBackStackEntry!!.arguments!!
        val factors = args.getParcelable("authFactorsModel", AuthenticationFactorsModel::class.java)!!
        assertEquals(session.attributes["scaTransaction"], factors.transactionId)
        Thread.sleep(600) // the navigator takes the next navigation once the last one has settled

        activity.viewModelWithArgs<Selfie2StepChapterViewModel>(args).onPrimaryButtonClick()
        LoggedInApp.shown<Passnumber2StepFragment> { activity.navHostFragment.childFragmentManager.fragments }
    }
}
