package synetra

import android.webkit.ValueCallback
import app.fingerprint.GestureWebView
import app.webbridge.WebSessionBridgeImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GetSyneTraJourneyTypeTest {

    /** The web session, answering the journey type that the web log-in left in it. */
    private class Session(private val journeyType: String) : GestureWebView(RuntimeEnvironment.getApplication()) {
        val scripts = mutableListOf<String>()
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
            scripts += script
            resultCallback?.onReceiveValue(journeyType)
        }
    }

    private fun journeyFor(answer: String): SyneTraJourney = runBlocking {
        val bridge = WebSessionBridgeImpl(Dispatchers.Unconfined)
        val session = Session(answer)
        bridge.setWebView(session)
        GetSyneTraJourneyType(bridge).getSyneTraJourneyType().also {
            assertEquals(listOf("DDF.data.Session.get('__predefined__syneTraJourneyType')"), session.scripts)
        }
    }

    @Test
    fun theWebSessionsJourneyType_choosesTheUpliftJourney() {
        assertEquals(SyneTraJourney.MINI, journeyFor("2"))
        assertEquals(SyneTraJourney.FULL, journeyFor("1"))
        assertEquals(SyneTraJourney.NONE, journeyFor("0"))
    }

    @Test
    fun noJourneyTypeInTheSession_meansTheFullJourney() {
        assertEquals(SyneTraJourney.FULL, journeyFor("null"))
    }
}
