package uk.co.zaldarix.mobile.ui.security.authentication.evdaria

import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp

/**
 * Selfie renewal (security job 13), opened as the developer panel's screen list opens it: the
 * chapter's "do it later" shows the renewal status, and the status screen starts the selfie
 * journey marked as a renewal.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EvdaRiaChapterViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun laterShowsTheStatus_whichStartsTheRenewalSelfie() {
        val activity = LoggedInApp.start()
        activity.resetToBlankScreen(false) // the main graph, as the web content's showHomeOrBlank loads it
        val navController = activity.navHostFragment.navController
        navController.navigate(R.id.evdaRiaChapterScreen)
        LoggedInApp.waitUntil("the renewal chapter") { navController.currentDestination?.id == R.id.evdaRiaChapterScreen }
        Thread.sleep(600) // the navigator takes the next navigation once the last one has settled

        ViewModelProvider(activity)[EvdaRiaChapterViewModel::class.java].onDoLater()
        LoggedInApp.waitUntil("the renewal status") { navController.currentDestination?.id == R.id.evdaRiaStatusScreen }
        Thread.sleep(600)

        ViewModelProvider(activity)[EvdaRiaStatusViewModel::class.java].navigateToEvdaRia()
        LoggedInApp.waitUntil("the renewal selfie") { navController.currentDestination?.parent?.id == R.id.extended_selfie_navigation_graph }
        assertTrue(navController.currentBackStackEntry!!.arguments!!.getBoolean("isEvdaRiaJourney"))
    }
}
