package uk.co.zaldarix.plugins

import org.apache.cordova.PluginResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.call
import testutil.giveDataConnection
import testutil.pluginHost
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The web content's analytics and feedback plugins (hybrid job 6): the page tells the analytics
 * bridge which page it leaves, and asks for a feedback survey, which is refused while the customer
 * has not allowed user-experience cookies (no survey is shown and the page is told why).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FeedbackPluginsTest {

    @Test
    fun thePageReportsItsPage_andASurveyWaitsForCookieConsent() {
        giveDataConnection()
        val web = pluginHost(Robolectric.buildActivity(MainActivity::class.java).setup().get())

        assertEquals(PluginResult.Status.OK, web.call("AnalyticsBridge", "setPreviousPage", """["accounts"]""").lastResult.status)
        assertEquals("Invalid action name", web.call("AnalyticsBridge", "trackPage").results.first().message)

        val survey = web.call("MedalliaPlugin", "showForm", """["digitalVault"]""")
        assertEquals(PluginResult.Status.ERROR, survey.lastResult.status)
        assertEquals("userExperienceCookiesDisabled", survey.lastResult.message)
        assertFalse(web.call("MedalliaPlugin", "closeEngagement").isFinished)
    }
}
