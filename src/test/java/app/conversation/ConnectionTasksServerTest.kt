package app.conversation

import android.os.Looper
import app.auth.AuthParams
import app.auth.AuthType
import app.core.AppContextHolder
import app.listener.EventListener
import app.message.TaggedItems
import app.socket.RequestDispatcher
import app.socket.SocketState
import failure.AuthErrorType
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import messaging.ConnectionEvent
import messaging.FailureReason
import messaging.MessagingController
import messaging.RequestType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
 * The chat connection's steps against the stand-in chat service: the identity step signs the
 * brand's consumer up and names it to the consumer store; the conversation subscription goes over
 * the brand's messaging socket, opened by the socket transport with the consumer's chat token.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the statics that earlier test classes leave in a
// shared JVM start fresh.
@Config(application = android.app.Application::class, instrumentedPackages = ["app.conversation"])
class ConnectionTasksServerTest {

    private val controller = MessagingController.getInstance()
    private val brand get() = server.data().chat.brandId
    private val events = CopyOnWriteArrayList<String>()

    private val taskListener = object : TaskListener {
        override fun onStart() { events += "done" }
        override fun onError(event: ConnectionEvent, reason: FailureReason, exception: Exception) { events += "$event/$reason" }
        override fun onConnectionChanged(connected: Boolean) {}
        override fun onFailure(event: ConnectionEvent, reason: FailureReason, failureType: AuthErrorType, exception: Exception) {
            events += "failure $failureType"
        }
    }

    @Before
    fun startChatSdk() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.instance.init(app)
        controller.setUserCredentials(app, brand, "chat-app")
    }

    private fun await(done: () -> Boolean) {
        var waits = 0
        while (!done() && waits++ < 400) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    @Test
    fun idpTask_signsTheConsumerUp_andNamesItToTheConsumerStore() {
        controller.accountRegistry.register(brand, AuthParams(AuthType.SIGN_UP), null)
        AppContextHolder.instance.getConsumerManager().logout() // no consumer kept from an earlier test

        IdpTask(controller.accountRegistry, controller.dataManager, "1.0").apply {
            setBrandId(brand)
            withListener(taskListener)
        }.execute()

        await { events.isNotEmpty() }
        assertEquals("server log ${server.requestLog()}", listOf("done"), events)
        assertTrue(server.requestLog().any { it.contains("/api/account/$brand/signup -> 200") })
        assertTrue(controller.dataManager.getConsumerId(brand) in server.data().chat.consumers.keys)
    }

    @Test
    fun idpTask_withoutTheBrandsAuthParams_failsTheIdentityStep_withoutACall() {
        IdpTask(controller.accountRegistry, controller.dataManager, "1.0").apply {
            setBrandId("another-brand")
            withListener(taskListener)
        }.execute()

        assertEquals(listOf("IDP/IDP"), events)
    }

    @Test
    fun lptagTask_keepsTheBrandsAutoMessagesSetting_asTheTagServiceGivesIt() {
        LptagTask(controller.accountRegistry).apply {
            setBrandId(brand)
            withListener(taskListener)
        }.execute()

        await { events.isNotEmpty() }
        assertEquals("server log ${server.requestLog()}", listOf("done"), events)
        assertTrue(controller.accountRegistry.getAutoMessagesConfig(brand).isEnabled)
    }

    @Test
    fun subscribeExConversationsTask_subscribesOverTheBrandsSocket() {
        val idp = server.data().chat.domains["idp"]
        val answer = OkHttpClient().newCall(Request.Builder()
            .url("https://$idp/api/account/$brand/anonymous/authorize")
            .post("{}".toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }
        val token = JSONObject(answer).getString("token")
        val consumerId = JSONObject(String(Base64.getUrlDecoder().decode(token.split(".")[1]))).getString("sub")
        controller.dataManager.setConsumerId(brand, consumerId)
        val url = controller.accountRegistry.getConnectionUrl(brand)!!
        val states = CopyOnWriteArrayList<SocketState>()
        RequestDispatcher.getInstance().registerListener(url, object : EventListener {
            override fun onEvent(eventName: SocketState) { states += eventName }
            override fun onError2(eventName: String?, errorCode: Int) {}
        })

        RequestDispatcher.getInstance().dispatch(TaggedItems(url, 30000, emptyList()).apply { putExtra("Authorization", "jwt $token") })
        await { SocketState.OPEN in states }
        SubscribeExConversationsTask(controller).apply {
            setBrandId(brand)
            setListener(object : TaskFailureListener {
                override fun onDone() { events += "subscribed" }
                override fun onFailure(requestType: RequestType, throwable: Throwable) { events += "failed $requestType" }
            })
        }.execute()
        await { events.isNotEmpty() }
        RequestDispatcher.getInstance().disconnect(url)

        assertEquals("socket states $states; server log ${server.requestLog()}", listOf("subscribed"), events)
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
