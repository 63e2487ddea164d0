package app.http2

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.core.AppContextHolder
import app.core.Callback2
import app.http3.GetRequest
import app.network.OperationType
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpHandlerTest {

    private val hits = AtomicInteger()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            hits.incrementAndGet()
            val body = "{\"path\":\"${exchange.requestURI.path}\"}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    private val results = mutableListOf<Any?>()
    private val done = CountDownLatch(1)

    private fun request() = GetRequest("http://127.0.0.1:${server.address.port}/api/account/conf", OperationType.INIT_SDK).apply {
        setCallback(object : Callback2<String, Exception> {
            override fun onSuccess(data: String) {
                results += data
                done.countDown()
            }

            override fun onError(error: Exception?) {
                results += error
                done.countDown()
            }
        })
    }

    @Before
    fun startTheChatSdk() {
        AppContextHolder.instance.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun aQueuedRequestIsSent_andItsBodyReachesTheCallback() {
        HttpHandler.send(request())

        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(listOf("{\"path\":\"/api/account/conf\"}"), results)
    }

    @Test
    fun offline_theRequestFailsWithoutReachingTheServer() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)

        HttpHandler.send(request())

        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals("No network connection.", (results.single() as Exception).message)
        assertEquals(0, hits.get())
    }
}
