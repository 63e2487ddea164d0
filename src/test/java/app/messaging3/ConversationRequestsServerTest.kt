package app.messaging3

import android.os.Looper
import app.ams.ChatMessage
import app.ams.Form
import app.concurrency.Version
import app.core.AppContextHolder
import app.database.DatabaseManager
import app.listener.EventListener
import app.message.TaggedItems
import app.socket.RequestDispatcher
import app.socket.ResponseListener
import app.socket.SocketState
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import messaging.MessagingController
import messaging2.Request2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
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
import protocol.UserProfile
import stubserver.BankServer

/**
 * The conversation's operations over the brand's messaging socket, against the stand-in chat
 * service: a new conversation is opened and a message sent in it is kept with the service's
 * sequence, and one to a conversation that is not open is marked an error; offline mode opens the
 * conversation that its messages wait for, and a send lost with the socket goes back to its queue;
 * an agent's profile is fetched and kept; a secure form that the page submitted is sent.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the statics that earlier test classes leave in a
// shared JVM start fresh.
@Config(application = android.app.Application::class, instrumentedPackages = ["app.messaging3"])
class ConversationRequestsServerTest {

    private val controller = MessagingController()
    private val brand get() = server.data().chat.brandId
    private lateinit var url: String
    private lateinit var consumerId: String
    private val states = CopyOnWriteArrayList<SocketState>()

    @Before
    fun openTheBrandsSocket() {
        DatabaseManager.instance = null
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.instance.init(app)
        controller.setUserCredentials(app, brand, "chat-app")
        val idp = server.data().chat.domains["idp"]
        val answer = OkHttpClient().newCall(Request.Builder()
            .url("https://$idp/api/account/$brand/anonymous/authorize")
            .post("{}".toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }
        val token = JSONObject(answer).getString("token")
        consumerId = JSONObject(String(Base64.getUrlDecoder().decode(token.split(".")[1]))).getString("sub")
        url = controller.accountRegistry.getConnectionUrl(brand)!!
        RequestDispatcher.getInstance().registerListener(url, object : EventListener {
            override fun onEvent(eventName: SocketState) { states += eventName }
            override fun onError2(eventName: String?, errorCode: Int) {}
        })
        RequestDispatcher.getInstance().dispatch(TaggedItems(url, 30000, emptyList()).apply { putExtra("Authorization", "jwt $token") })
        await { SocketState.OPEN in states }
        assertTrue("socket states $states", SocketState.OPEN in states)
    }

    @After
    fun closeTheSocket() {
        RequestDispatcher.getInstance().disconnect(url)
        await { SocketState.CLOSED in states }
    }

    private fun await(done: () -> Boolean) {
        var waits = 0
        while (!done() && waits++ < 400) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    private fun conversations() = server.data().chat.consumers[consumerId]!!.conversations

    private fun openConversation(): String {
        val opened = CopyOnWriteArrayList<String>()
        val request = NewConversationRequest(controller, brand, brand, "TEMP_CONVERSATION", "TEMP_DIALOG")
        request.addListener(object : ResponseListener<Request2.Key2> {
            override fun onFailure() { opened += "failed" }
            override fun onSuccess(data: Request2.Key2) { opened += data.getBody().conversationId ?: "none" }
        })
        RequestDispatcher.getInstance().send(request)
        await { opened.isNotEmpty() }
        return opened.single()
    }

    private fun pendingMessage(eventId: String, dialogId: String) = ChatMessage(
        consumerId, "Where is my card?", System.currentTimeMillis(), dialogId, eventId, ChatMessage.ConsumerType.CONSUMER,
        ChatMessage.Origin.PENDING, -1, "text/plain", Version.NONE,
    )

    @Test
    fun aMessageSentInANewConversation_isKeptByTheService_andStoredWithItsSequence() {
        val conversationId = openConversation()
        assertEquals("OPEN", conversations()[conversationId]?.state)
        val store = controller.formsController
        store.addMessageSync(pendingMessage("event-1", conversationId), false)

        val request = SendMessageRequest(controller, "event-1", conversationId, brand, conversationId, conversationId)
        request.setContent("Where is my card?")
        RequestDispatcher.getInstance().send(request)
        await { store.getMessageByEventIdSync("event-1")?.getStatus() == ChatMessage.Origin.SENT }

        val kept = conversations()[conversationId]!!.events.single()
        assertEquals("Where is my card?", kept["message"])
        assertEquals("event-1", kept["eventId"])
        val stored = store.getMessageByEventIdSync("event-1")!!
        assertEquals(ChatMessage.Origin.SENT, stored.getStatus())
        assertEquals(0, stored.getServerSequence())
    }

    @Test
    fun aMessageToAConversationThatIsNotOpen_isMarkedAsAnError() {
        val store = controller.formsController
        store.addMessageSync(pendingMessage("event-2", "conv-none"), false)

        RequestDispatcher.getInstance().send(SendMessageRequest(controller, "event-2", "conv-none", brand, "conv-none", "conv-none")
            .apply { setContent("Hello?") })
        await { store.getMessageByEventIdSync("event-2")?.getStatus() == ChatMessage.Origin.ERROR }

        assertEquals(ChatMessage.Origin.ERROR, store.getMessageByEventIdSync("event-2")!!.getStatus())
    }

    @Test
    fun offlineMode_opensTheConversationThatItsMessagesWaitFor() {
        controller.getSocketState().cancelRequest(4242L)
        await { conversations().isNotEmpty() }

        assertEquals("OPEN", conversations().values.single().state)
    }

    @Test
    fun aSendLostWhenTheSocketCloses_goesBackToTheOfflineQueue() {
        val offline = controller.formsController.offlineStore
        offline.markEventsRead("chat-app", setOf("event-5", "event-6"))

        SendMessageRequest(controller, "event-5", "conv-1", brand, "conv-1", "conv-1").getResponseHandler().onSocketClosed()
        await { offline.getEventIds("chat-app") == setOf("event-6") }

        assertEquals(setOf("event-6"), offline.getEventIds("chat-app"))
    }

    @Test
    fun anAgentsProfile_isFetchedAndKept() {
        val request = GetUserProfileRequest(controller, brand, UserProfile.Role.AGENT)
        request.agentId = "agent-1"
        RequestDispatcher.getInstance().send(request)
        await { controller.dataManager.getUserById("agent-1").produce() != null }

        assertEquals("server log ${server.requestLog()}", "Sam", controller.dataManager.getUserById("agent-1").produce()?.getNickname())
    }

    @Test
    fun aSecureFormThatThePageSubmitted_isSentToItsConversation() {
        val conversationId = openConversation()
        controller.formsController.sessionState.addForm("invitation-1", Form(conversationId, conversationId, "invitation-1",
            "form-7", "Card details", "chat-token", brand, 3, "event-9", null))
        controller.formsController.sessionState.getForm("invitation-1").setToken("submission-42")

        controller.submitForm("invitation-1")
        await { conversations()[conversationId]!!.events.isNotEmpty() }

        val kept = conversations()[conversationId]!!.events.single()
        assertEquals("forms/secure-submission", kept["contentType"])
        assertEquals(mapOf("formId" to "form-7", "submissionId" to "submission-42"), kept["message"])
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
