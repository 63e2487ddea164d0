package uk.co.zaldarix.mobile.ui.synetra

import co.uk.Nationwide.Mobile.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType

/** Identity confirmation after an uplift (security job 8): the landing screen's challenge success opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SyneTraLandingDirectionsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun aChallengedUplift_confirmsTheIdentity() {
        val activity = LoggedInApp.start()
        val nav = activity.navHostFragment.navController
        activity.resetToBlankScreen(false)
        nav.navigate(R.id.syneTraLanding_Fragment)
        LoggedInApp.waitUntil("no landing") { nav.currentDestination?.id == R.id.syneTraLanding_Fragment }

        nav.navigate(SyneTraLandingDirections.cardReaderChallengeSuccess(AuthenticationJourneyType.AUTH_UPLIFT))
        LoggedInApp.waitUntil("no identity confirmation") { nav.currentDestination?.id == R.id.cardReaderChallengeSuccess_Fragment }
    }
}
