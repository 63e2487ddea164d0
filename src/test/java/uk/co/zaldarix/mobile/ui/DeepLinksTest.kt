package uk.co.zaldarix.mobile.ui

import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType

/**
 * The deep links of the main navigation graph that the app's own code follows (Navigator2's
 * navigateToDeepLink, with the links its callers build: MainActivity's paperless settings, the
 * help and address screens' personal details, the selfie renewal status, the secure message error,
 * the savings goal and the inbox): each opens its screen, with the link's arguments.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DeepLinksTest {

    @Test
    fun eachDeepLinkTheAppFollows_opensItsScreen() {
        val activity = LoggedInApp.start()
        val nav = activity.navHostFragment.navController
        activity.resetToBlankScreen(false)
        val links = linkedMapOf(
            "paperlessSettings" to R.id.goPaperless,
            "personalDetailsScreen" to R.id.personalDetailsScreen,
            "removeBiometricsFragment" to R.id.removeBiometricsFragment,
            "welcomeScreen" to R.id.welcomeScreenFragment,
            "manage_savings_goal?accountIndex=2" to R.id.manage_savings_goal,
            "hybrid_web_view_fragment?journeyInvocation=${HybridJourneyType.DIGITAL_INBOX}" to R.id.hybrid_web_view_fragment,
        )

        for ((link, screen) in links) {
            activity.deepLinkRouter.navigateToDeepLink(link)
            LoggedInApp.waitUntil("$link did not open its screen") { nav.currentDestination?.id == screen }
            when (screen) {
                R.id.manage_savings_goal -> assertEquals(2, nav.currentBackStackEntry!!.arguments!!.getInt("accountIndex"))
                R.id.hybrid_web_view_fragment -> assertEquals(
                    HybridJourneyType.DIGITAL_INBOX, nav.currentBackStackEntry!!.arguments!!.getSerializable("journeyInvocation"))
            }
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
