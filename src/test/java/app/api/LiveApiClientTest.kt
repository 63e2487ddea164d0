package app.api

import testutil.giveDataConnection
import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveApiClientTest {

    private val seen = CopyOnWriteArrayList<Map<String, String?>>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            seen += listOf("__device", "__appVersion", "__clientContext", "__canary", "Cookie")
                .associateWith { exchange.requestHeaders.getFirst(it) }
            exchange.responseHeaders.add("Set-Cookie", "session=abc; Path=/")
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        start()
    }

    @Before
    fun connect() {
        app.auth3.CertStore.clear() // no pinned certificate from an earlier test in this JVM
        giveDataConnection()
    }

    @After
    fun stop() = server.stop(0)

    private fun LiveApiClient.call() {
        val url = "http://127.0.0.1:${server.address.port}/Accounts/AccountList/Index"
        client.newCall(Request.Builder().url(url).build()).execute().close()
    }

    @Test
    fun theSessionSendsItsHeaders_keepsTheServersCookie_andResetDropsBoth() {
        val session = LiveApiClient(RuntimeEnvironment.getApplication(), OkHttpClient())

        session.call()
        session.canary = "c-1"
        session.call()
        session.reset()
        session.call()

        val (first, second, afterReset) = seen
        assertEquals("Android", first["__device"])
        assertEquals("84.2.0", first["__appVersion"])
        assertTrue(first["__clientContext"]!!.contains("|Digital Banking|84.2.0|"))
        assertNull(first["__canary"])
        assertNull(first["Cookie"])
        assertEquals("c-1", second["__canary"])
        assertEquals("session=abc", second["Cookie"])
        assertNull(afterReset["__canary"])
        assertNull(afterReset["Cookie"])
    }
}
