package uk.co.zaldarix.mobile.ui.synetra

import android.os.Looper
import android.view.View
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The uplift interstitial (selfie job 2), as MainActivity shows it after the log-in when the
 * uplift is offered: a bottom sheet whose set-up button opens the uplift's landing screen (told
 * that it came from the interstitial, it goes on to the full journey's carousel), and whose
 * decline leaves it for the account list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SyneTraInterstitialFragmentTest {

    private fun showSheet(activity: MainActivity): SyneTraInterstitialFragment {
        activity.showSyneTraInterstitial()
        LoggedInApp.waitUntil("the interstitial was not shown") {
            activity.navHostFragment.childFragmentManager.fragments
                .filterIsInstance<SyneTraInterstitialFragment>().singleOrNull()?.view != null
        }
        return activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<SyneTraInterstitialFragment>().single()
    }

    @Test
    fun setUp_opensTheUpliftLanding_andDecline_goesOnToTheAccountList() {
        val activity = LoggedInApp.start()
        val nav = activity.navHostFragment.navController
        // The blank native screen that the start leaves behind the web content.
        activity.resetToBlankScreen(false)
        shadowOf(Looper.getMainLooper()).idle()

        val offer = showSheet(activity)
        assertTrue(offer.showsDialog)
        offer.requireView().findViewById<View>(R.id.auth_uplift_setup_button).performClick()
        // The landing, told that it was opened from here, goes straight on to the full journey's carousel.
        LoggedInApp.waitUntil("set up did not open the uplift carousel") {
            nav.currentDestination?.id == R.id.syneTraEducationalCarousel_Fragment
        }
        assertTrue(nav.getBackStackEntry(R.id.landing).arguments!!.getBoolean("isFromInterstitial"))

        showSheet(activity).requireView().findViewById<View>(R.id.auth_uplift_decline_button).performClick()
        LoggedInApp.waitUntil("declining did not open the account list") {
            nav.currentDestination?.parent?.id == R.id.accountListNavGraph
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
