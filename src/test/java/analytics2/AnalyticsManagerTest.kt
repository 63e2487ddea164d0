package analytics2

import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.edge.identity.Identity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's analytics (AnalyticsManager) through the Adobe SDK's stand-in (stubs/java/com/adobe). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsManagerTest {

    private val manager = AnalyticsManager(RuntimeEnvironment.getApplication())

    @Test
    fun pageView_isSentWithItsDottedContextKeysNested() = runBlocking {
        manager.start()

        manager.trackPageView("accounts:list", mapOf("journey.step" to "2", "journey.name" to "move", "channel" to "app"))

        val xdm = Edge.getSentEvents().last().xdmSchema
        assertEquals("web.webpagedetails.pageViews", xdm["eventType"])
        assertEquals("accounts:list", ((xdm["web"] as Map<*, *>)["webPageDetails"] as Map<*, *>)["name"])
        assertEquals(mapOf("journey" to mapOf("step" to "2", "name" to "move"), "channel" to "app"), xdm["contextData"])
    }

    @Test
    fun customerNumber_isTheAuthenticatedIdentity_untilItIsCleared() {
        manager.setCustomerNumber("100200300")
        assertEquals(listOf("100200300"), Identity.getIdentities().getIdentitiesForNamespace("cisNumber").map { it.b() })

        manager.setCustomerNumber(null)
        assertTrue(Identity.getIdentities().getIdentitiesForNamespace("cisNumber").isEmpty())
    }
}
