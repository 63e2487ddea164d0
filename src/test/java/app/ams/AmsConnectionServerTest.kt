package app.ams

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.auth.AuthParams
import app.auth.AuthType
import app.conversation.OpenSocketTask
import app.conversation.TaskListener
import app.core.AppContextHolder
import failure.AuthErrorType
import java.util.concurrent.CopyOnWriteArrayList
import messaging.ConnectionEvent
import messaging.FailureReason
import messaging.MessagingController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.BankServer

/**
 * The brand's chat connection against the stand-in chat service: its state machine runs the
 * connection tasks in order up to the socket, and the socket's answers reach the connection.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the chat SDK's statics that earlier test classes leave start fresh.
@Config(application = android.app.Application::class, instrumentedPackages = ["app.ams", "app.task"])
class AmsConnectionServerTest {

    private val controller = MessagingController.getInstance()
    private val brand get() = server.data().chat.brandId
    private val broadcasts = CopyOnWriteArrayList<String>()

    @Before
    fun startChatSdk() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.instance.init(app)
        controller.setUserCredentials(app, brand, "chat-app")
        AppContextHolder.instance.getConsumerManager().logout() // no consumer kept from an earlier test
        val filter = IntentFilter().apply {
            addAction("BROADCAST_AMS_TOKEN_EXPIRED")
            addAction("BROADCAST_CONNECTING_TO_SERVER_ERROR")
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts += intent.action!! }
        }, filter)
    }

    private fun await(done: () -> Boolean) {
        var waits = 0
        while (!done() && waits++ < 1600) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    @Test
    fun startConnecting_runsTheTasksInOrder_upToTheSocket_thenSubscribes() {
        controller.accountRegistry.register(brand, AuthParams(AuthType.SIGN_UP), null)
        val connection = controller.engagementManager.getConnection(brand)!!
        val earlier = server.requestLog().size

        connection.startConnecting(false)
        await { connection.isSocketReady() && connection.isConnected() }

        val calls = server.requestLog().drop(earlier)
        val steps = listOf("/accountproperties", "/configuration.json", "/autoMessages", "/signup -> 200",
            "/messaging/consumer open", "WS cqm.SubscribeExConversations")
        assertEquals("server log $calls", steps, calls.mapNotNull { call -> steps.firstOrNull { call.contains(it) } })
        assertTrue(connection.isSocketReady())

        connection.startDisconnecting()
        await { !connection.isConnected() && !connection.isSocketReady() }

        assertFalse(connection.isConnected())
        assertFalse(connection.isRunning())
    }

    @Test
    fun startConnecting_withoutTheBrandsAuthParams_stopsBeforeTheSocket_andTellsTheApp() {
        controller.accountRegistry.register("another-brand", null, null)
        val connection = controller.engagementManager.getConnection("another-brand")!!

        connection.startConnecting(false)
        await { "BROADCAST_CONNECTING_TO_SERVER_ERROR" in broadcasts }

        assertEquals(listOf("BROADCAST_CONNECTING_TO_SERVER_ERROR"), broadcasts)
        assertTrue(server.requestLog().none { it.contains("WS /ws_api/account/another-brand") })
        assertFalse(connection.isConnected())
        assertFalse(connection.isRunning())
    }

    @Test
    fun socket_closedForARefusedToken_tellsTheAppThatTheTokenExpired() {
        controller.accountRegistry.register(brand, AuthParams(AuthType.SIGN_UP), null)
        var expired = false
        controller.setCallbackListener(object : j8.a_2 { override fun u() { expired = true } })
        val events = CopyOnWriteArrayList<String>()

        OpenSocketTask(controller.accountRegistry, controller.engagementManager).apply {
            setBrandId(brand)
            withListener(object : TaskListener {
                override fun onStart() { events += "open" }
                override fun onError(event: ConnectionEvent, reason: FailureReason, exception: Exception) { events += "$event/$reason" }
                override fun onConnectionChanged(connected: Boolean) {}
                override fun onFailure(event: ConnectionEvent, reason: FailureReason, failureType: AuthErrorType, exception: Exception) {}
            })
        }.execute()
        await { expired }

        assertTrue("server log ${server.requestLog()}", server.requestLog().any { it.contains("WS closed 4401") })
        assertEquals(listOf("open"), events)
        assertTrue(expired)
        assertTrue("BROADCAST_AMS_TOKEN_EXPIRED" in broadcasts)
    }

    @Test
    fun socketClose_forAnUntrustedCertificate_isReportedToTheApp_otherClosesGoToTheStateMachine() {
        controller.accountRegistry.register(brand, AuthParams(AuthType.SIGN_UP), null)
        val socketListener = controller.engagementManager.getConnection(brand)!!.socketListener

        socketListener.onError2("Going away", 1006)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), broadcasts)

        socketListener.onError2("Certificate not trusted", 1200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("BROADCAST_CONNECTING_TO_SERVER_ERROR"), broadcasts)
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
