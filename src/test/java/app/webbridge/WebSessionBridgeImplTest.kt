package app.webbridge

import android.webkit.ValueCallback
import app.fingerprint.GestureWebView
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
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
class WebSessionBridgeImplTest {

    /** A web page whose session answers every read with the value it was last given. */
    private class PageWebView : GestureWebView(RuntimeEnvironment.getApplication()) {
        val scripts = mutableListOf<String>()
        var answer: String? = null
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
            scripts += script
            resultCallback?.onReceiveValue(answer)
        }
    }

    private val bridge = WebSessionBridgeImpl(Dispatchers.Unconfined)

    @Test
    fun sessionValues_areWrittenAndReadThroughThePageSession() = runBlocking {
        val page = PageWebView()
        bridge.setWebView(page)

        bridge.setSessionString("user's name", "O'Neil")
        page.answer = "\"O'Neil\""
        val read = bridge.getSession("user's name")

        assertEquals(
            listOf(
                "DDF.data.Session.set('user\\'s name', 'O\\'Neil')",
                "DDF.data.Session.get('user\\'s name')"
            ),
            page.scripts
        )
        assertEquals(JsonPrimitive("O'Neil"), read)
    }

    @Test
    fun withoutAPage_orWithAnUnreadableAnswer_readsGiveJsonNull() = runBlocking {
        assertEquals(JsonNull.INSTANCE, bridge.getSession("key"))
        assertEquals(JsonNull.INSTANCE, bridge.callHelper("isLoggedIn()"))

        val page = PageWebView().apply { answer = "{not json" }
        bridge.setWebView(page)
        assertEquals(JsonNull.INSTANCE, bridge.getSession("key"))
        assertEquals(listOf("DDF.data.Session.get('key')"), page.scripts)
    }
}
