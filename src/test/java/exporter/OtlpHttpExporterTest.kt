package exporter

import android.app.Application
import app.core.AppContextHolder
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import otlp.AnyValue
import otlp.Attribute
import otlp.OtlpSpan
import otlp.Resource

/** Trace spans leave the app as one OTLP/JSON POST through the chat SDK's HTTP transport. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtlpHttpExporterTest {

    private val received = CountDownLatch(1)
    private var body: String? = null
    private var contentType: String? = null

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/v1/traces") { exchange ->
            contentType = exchange.requestHeaders.getFirst("Content-Type")
            body = exchange.requestBody.readBytes().decodeToString()
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
            received.countDown()
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun exportPostsTheSpansWithTheirResourceAsOtlpJson() {
        AppContextHolder.instance.init(RuntimeEnvironment.getApplication())
        val resource = Resource(listOf(Attribute("lp.account.id", AnyValue.StringValue("brand-1"))))
        val span = OtlpSpan("csdsRequest", 1_000L, 3, "00f067aa0ba902b7", "4bf92f3577b34da6a3ce929d0e0e4736",
            endTimeUnixNano = 2_000L, attributes = listOf(Attribute("url.full", AnyValue.StringValue("https://x/y"))))

        OtlpHttpExporter("http://127.0.0.1:${server.address.port}/v1/traces", resource).export(listOf(span))

        assertTrue(received.await(10, TimeUnit.SECONDS))
        assertTrue(contentType!!.startsWith("application/json"))
        val resourceSpan = JSONObject(body!!).getJSONArray("resourceSpans").getJSONObject(0)
        assertEquals("lp.account.id", resourceSpan.getJSONObject("resource").getJSONArray("attributes").getJSONObject(0).getString("key"))
        val sent = resourceSpan.getJSONArray("scopeSpans").getJSONObject(0).getJSONArray("spans").getJSONObject(0)
        assertEquals("csdsRequest", sent.getString("name"))
        assertEquals("4bf92f3577b34da6a3ce929d0e0e4736", sent.getString("traceId"))
        assertEquals(2_000L, sent.getLong("endTimeUnixNano"))
    }
}
