package app.tasks

import android.os.Looper
import app.callbacks2.MonitoringErrorType
import app.callbacks2.ResultCallback
import app.core.AppContextHolder
import csds.CsdsDomainResolver
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import messaging.request.Command
import monitoring2.MonitoringParamsCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import response.MonitoringResponse
import stubserver.BankServer

/**
 * The chat bootstrap's first call (CSDSTask, as messaging/request/RequestFactory chains it): the
 * brand's service domains from the stand-in chat service's bootstrap host, into the SDK's cache.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the statics that earlier test classes leave in a
// shared JVM start fresh.
@Config(application = android.app.Application::class, instrumentedPackages = ["app.tasks"])
class ChatBootstrapServerTest {

    @Test
    fun csdsTask_keepsTheBrandsServiceDomains_andRunsTheNextTask() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.instance.init(app)
        val brand = server.data().chat.brandId
        val cache = MonitoringParamsCache(brand)
        val next = CountDownLatch(1)
        val failures = mutableListOf<MonitoringErrorType>()
        val callback = object : ResultCallback<MonitoringResponse, Exception> {
            override fun onResult(errorType: MonitoringErrorType, exception: Exception?) { failures += errorType }
        }

        CSDSTask(brand, CsdsDomainResolver.getCsdsDomain(app, brand), cache, null, callback,
            object : Command { override fun execute(args: Map<String, Any?>) = next.countDown() }).execute()

        var waits = 0
        while (next.count > 0 && waits++ < 400) {
            shadowOf(Looper.getMainLooper()).idle()
            next.await(25, TimeUnit.MILLISECONDS)
        }
        assertEquals("next task run; failures $failures; server log ${server.requestLog()}", 0L, next.count)
        assertEquals(server.data().chat.domains["idp"], cache.getIdpDomain())
        assertEquals(server.data().chat.domains["smt"], cache.getSmtDomain())
        assertTrue(server.requestLog().contains("GET csds.chat.example /api/account/$brand/service/domains -> 200"))
    }

    companion object {
        lateinit var server: BankServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = BankServer.startInProcess().also { it.applyToJvm() }
        }
    }
}
