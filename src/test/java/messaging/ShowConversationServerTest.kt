package messaging

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.agent.view.AgentBaseViewHolder
import co.uk.Nationwide.Mobile.R
import app.ams.ChatMessage
import app.ams.MessageStore
import app.config2.RuntimeConfig
import app.core.AppContextHolder
import app.core.Callback2
import app.messaging.command.BrandConfig
import app.messaging.command.ClearUnreadMessagesCountCommand
import app.concurrency.Version
import app.database.DatabaseManager
import chat.evdedex.broadcast.ChatEventListener
import chat.model.Request
import java.time.Instant
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.BankData
import stubserver.BankServer
import testutil.laidOutRows

/**
 * The conversation that the app shows, against the stand-in chat service: showConversation
 * registers the brand and starts its connection (app.ams.AmsConnection's tasks, up to the socket and
 * the conversations' subscription), and a text then goes in a new conversation through the SDK's
 * requests and is kept in the message store as sent; the agent's messages of an open conversation
 * are kept in the message store, encrypted; the conversation screen shows them in the row holders
 * of their types and sends what the customer types.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the statics that earlier test classes leave in a
// shared JVM start fresh.
@Config(application = android.app.Application::class, instrumentedPackages = ["messaging.ShowConversationServerTest"])
class ShowConversationServerTest {

    private val controller = MessagingController()
    private val brand get() = server.data().chat.brandId
    /** The test's own bank customer, so its chat consumer starts with no conversation. */
    private val customer = "chat-" + UUID.randomUUID()

    @Before
    fun initTheChatSdk() {
        DatabaseManager.instance = null
        MessagingFacade.getInstance().manager = controller
        val started = CopyOnWriteArrayList<String>()
        controller.init(RuntimeEnvironment.getApplication(), brand, "chat-app", null, object : x8.c_2 {
            override fun a() { started += "initialised" }
            override fun b(ex: Exception) { started += "failed" }
        })
        await { started.isNotEmpty() }
        AppContextHolder.instance.getConsumerManager().logout() // no consumer kept from an earlier test
    }

    /** The brand's connection has closed (its socket is the brand's one, which the next test opens again). */
    @After
    fun stopTheChatSdk() {
        val connection = controller.engagementManager.getConnection(brand)
        controller.stopBrand(brand)
        connection?.let { await { !it.isRunning() && !it.isConnected() } }
        MessagingFacade.getInstance().manager = null
    }

    private fun await(done: () -> Boolean) {
        var waits = 0
        while (!done() && waits++ < 800) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    /** The customer's host app JWT, as the gateway's chat token call gives it. */
    private fun hostAppJwt(): String {
        val now = Instant.now().epochSecond
        return server.keys().issueToken(mapOf("iss" to "https://bankingapp.bank.example/", "sub" to customer,
            "aud" to brand, "typ" to "chat", "iat" to now, "exp" to now + 600))
    }

    private fun kept() = server.data().chat.consumers[BankData.consumerIdFor(brand, customer)]
        ?.conversations?.values?.flatMap { it.events }.orEmpty()

    @Test
    fun showConversation_startsTheBrandsConnection_andATextGoesInANewConversation() {
        val earlier = server.requestLog().size

        assertTrue(controller.showConversation(w8.a_2().n(hostAppJwt()), null))
        controller.sendMessage("Where is my card?")
        await { kept().any { it["message"] == "Where is my card?" } }

        val calls = server.requestLog().drop(earlier)
        val steps = listOf("/authenticate", "/messaging/consumer open", "WS cqm.SubscribeExConversations",
            "WS cm.ConsumerRequestConversation", "WS ms.PublishEvent")
        assertEquals("server log $calls", steps, calls.mapNotNull { call -> steps.firstOrNull { call.contains(it) } }.distinct())
        assertTrue(controller.engagementManager.getConnection(brand)!!.isSocketReady())
        val sent = kept().single { it["message"] == "Where is my card?" }["eventId"] as String
        await { controller.formsController.getMessageByEventIdSync(sent)?.getStatus() == ChatMessage.Origin.SENT }
        assertEquals(ChatMessage.Origin.SENT, controller.formsController.getMessageByEventIdSync(sent)!!.getStatus())
    }

    @Test
    fun theConnectionAndTheNewConversation_reachTheAppsListener_andItsBroadcastReceivers() {
        val heard = CopyOnWriteArrayList<String>()
        controller.setCallbackListener(object : ChatEventListener.ChatEventListenerAdapter() {
            override fun onConnectionChanged(connected: Boolean) { heard += "connected:$connected" }
            override fun onConversationStarted(fragment: Request) { heard += "started" }
        })
        val broadcast = CopyOnWriteArrayList<String>()
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                broadcast += intent.getParcelableExtra<Request>("LP_CONVERSATION_DATA_INTENT_PARCELABLE_EXTRA")!!.conversationId
            }
        }, IntentFilter("LP_ON_CONVERSATION_STARTED_INTENT_ACTION"))

        assertTrue(controller.showConversation(w8.a_2().n(hostAppJwt()), null))
        controller.sendMessage("Where is my card?")
        await { broadcast.isNotEmpty() }

        assertTrue("heard $heard", heard.containsAll(listOf("connected:true", "started")))
        assertEquals(server.data().chat.consumers[BankData.consumerIdFor(brand, customer)]!!.conversations.keys.toList(), broadcast)
    }

    @Test
    fun aRefusedHostAppToken_reachesTheAppsListener_andItsBroadcastReceivers_asTheIdentityStepsError() {
        val heard = CopyOnWriteArrayList<String>()
        controller.setCallbackListener(object : ChatEventListener.ChatEventListenerAdapter() {
            override fun onErrorTaskType(type: ConnectionEvent, errorMessage: String?) { heard += "step:$type" }
            override fun onErrorTypeMessage(failureReason: FailureReason, errorMessage: String?) { heard += "failure:$failureReason" }
        })
        val broadcast = CopyOnWriteArrayList<Int>()
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { broadcast += intent.getIntExtra("LP_ON_ERROR_TASK_TYPE_INTENT_INT_EXTRA", -1) }
        }, IntentFilter("LP_ON_ERROR_INTENT_ACTION"))
        val now = Instant.now().epochSecond
        val notAChatToken = server.keys().issueToken(mapOf("iss" to "https://bankingapp.bank.example/", "sub" to customer,
            "aud" to brand, "typ" to "session", "iat" to now, "exp" to now + 600))

        assertTrue(controller.showConversation(w8.a_2().n(notAChatToken), null))
        await { broadcast.isNotEmpty() && heard.size >= 2 }

        assertEquals("server log ${server.requestLog().takeLast(8)}", listOf(ConnectionEvent.IDP.ordinal), broadcast)
        assertTrue("heard $heard", heard.containsAll(listOf("step:IDP", "failure:IDP")))
    }

    /** The conversation screen, as the host app opens it with the customer's token, and its list once it shows a row. */
    private fun openConversationScreen(): Pair<ConversationActivity, RecyclerView> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(zd.a_2.q(host, w8.a_2().n(hostAppJwt()), null))
        val screen = Robolectric.buildActivity(ConversationActivity::class.java, shadowOf(host.application).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.conversationList)
        await { list.adapter!!.itemCount > 0 }
        return screen to list
    }

    /** The customer's open conversation on the service, holding the agent's message; its id. */
    private fun openConversationWithAgentMessage(): String = synchronized(server.lock()) {
        val consumer = BankData.ChatConsumer().apply {
            id = BankData.consumerIdFor(brand, customer)
            customerNumber = customer
            visitorId = "V" + id.take(12)
        }
        BankData.ChatConversation().apply {
            id = "conv-" + UUID.randomUUID().toString().take(8)
            state = "OPEN"
            events += mapOf("sequence" to 0, "originatorId" to "agent-1", "role" to "ASSIGNED_AGENT", "eventId" to null,
                "message" to "About your card", "serverTimestamp" to Instant.now().minusSeconds(60).toEpochMilli())
            consumer.conversations[id] = this
            server.data().chat.consumers[consumer.id] = consumer
        }.id
    }

    @Test
    fun theAgentsMessageOfTheOpenConversation_isKeptInTheMessageStore_encrypted() {
        val conversationId = openConversationWithAgentMessage()
        fun stored() = controller.formsController.loadMessagesSync(MessageStore.QueryType.DialogId, conversationId, -1, -1L, -1L)
            .orEmpty().map { it.getMessage() }

        assertTrue(controller.showConversation(w8.a_2().n(hostAppJwt()), null))
        await { stored().isNotEmpty() }

        assertEquals("server log ${server.requestLog()}", listOf("About your card"), stored().map { it.getText() })
        assertEquals(ChatMessage.ConsumerType.AGENT, stored().single().getType())
        controller.formsController.queryByDialogId(conversationId, 10).use { row ->
            row.moveToFirst()
            assertEquals(Version.VERSION_1.ordinal, row.getInt(row.getColumnIndexOrThrow("encryptVer")))
            assertNotEquals("About your card", row.getString(row.getColumnIndexOrThrow("text")))
        }
    }

    @Test
    fun pushRegistration_waitsForTheConsumersIdentity_aTappedMessageIsRemoved_andLogOutUnregisters() {
        val registered = CopyOnWriteArrayList<String>()
        controller.registerPush(brand, "chat-app", "device-1", app.core.PushPlatform.FCM, w8.a_2().n(hostAppJwt()),
            object : s8.h<Void, Exception> {
                override fun onSuccess(data: Void?) { registered += "registered" }
                override fun onError(error: Exception) { registered += "failed: $error" }
            })

        assertTrue(controller.showConversation(w8.a_2().n(hostAppJwt()), null))
        await { registered.isNotEmpty() }
        assertEquals("server log ${server.requestLog()}", listOf("registered"), registered)
        val consumer = server.data().chat.consumers[BankData.consumerIdFor(brand, customer)]!!
        assertEquals(setOf("chat-app|device-1"), consumer.pushDevices.keys)
        synchronized(server.lock()) { consumer.pendingMessages += mutableMapOf<String, Any>("transactionId" to "tx-tapped") }
        controller.setPushNotificationTapped("tx-tapped")
        await { synchronized(server.lock()) { consumer.pendingMessages.none { it["transactionId"] == "tx-tapped" } } }
        assertTrue(synchronized(server.lock()) { consumer.pendingMessages.none { it["transactionId"] == "tx-tapped" } })

        val loggedOut = CopyOnWriteArrayList<String>()
        controller.logout(brand, "chat-app", true, app.core.ScopeType.ALL, object : ae.a_2 {
            override fun a() { loggedOut += "logged out" }
            override fun b() { loggedOut += "failed" }
        })
        await { loggedOut.isNotEmpty() }

        assertEquals("server log ${server.requestLog()}", listOf("logged out"), loggedOut)
        assertEquals(emptySet<String>(), consumer.pushDevices.keys)
    }


    @Test
    fun theConversationScreen_showsTheAgentsMessageInItsRow_andSendsWhatIsTyped() {
        val conversationId = openConversationWithAgentMessage()
        val (screen, list) = openConversationScreen()

        val agentRow = laidOutRows(list).single() as AgentBaseViewHolder
        assertEquals("About your card", agentRow.bodyText.text.toString())

        screen.findViewById<EditText>(R.id.conversationInput).setText("Thanks")
        screen.findViewById<Button>(R.id.conversationSend).performClick()
        await { list.adapter!!.itemCount == 2 && server.data().chat.consumers.values.any { c -> c.conversations[conversationId]?.events?.any { it["message"] == "Thanks" } == true } }

        val consumerRow = laidOutRows(list)[1] as app.ui.holder.MessageViewHolder
        assertEquals("Thanks", consumerRow.bodyText.text.toString())
        assertTrue("server log ${server.requestLog()}", server.data().chat.consumers.values.any { c ->
            c.conversations[conversationId]?.events?.any { it["message"] == "Thanks" } == true })
    }

    @Test
    fun theAgentsRow_readsOutItsSendersNameWithTheTime() {
        openConversationWithAgentMessage()
        val (screen, list) = openConversationScreen()

        val agentRow = laidOutRows(list).single() as AgentBaseViewHolder
        agentRow.updateContentDescription() // as the chat's row binding (setData) does after the text
        val spoken = agentRow.itemView.contentDescription.toString()
        assertTrue(spoken, spoken.endsWith(", " + screen.getString(R.string.str_sender_account) + " " + agentRow.timestampText))
    }

    @Test
    fun withTheUnreadCountApi_theReadConversationClearsTheBadgeCount_andTheCommandAnswersItsCaller() {
        RuntimeConfig.getPreferences().edit().putBoolean(R.bool.useUnreadCountApi.toString(), true).commit()
        val conversationId = openConversationWithAgentMessage()
        val consumer = server.data().chat.consumers[BankData.consumerIdFor(brand, customer)]!!
        synchronized(server.lock()) { consumer.unread[conversationId] = 1 }

        assertTrue(controller.showConversation(w8.a_2().n(hostAppJwt()), null))
        await { server.requestLog().any { it.contains("/device/clear-badge-count") } }
        assertTrue("server log ${server.requestLog()}", synchronized(server.lock()) { consumer.unread.isEmpty() })

        BrandConfig.clearCaches()
        synchronized(server.lock()) { consumer.unread[conversationId] = 2 }
        val cleared = CopyOnWriteArrayList<Any>()
        ClearUnreadMessagesCountCommand(controller, brand, object : Callback2<List<String>, Exception> {
            override fun onSuccess(data: List<String>) { cleared.addAll(data) }
            override fun onError(error: Exception) { cleared.add(error) }
        }).execute()
        await { cleared.isNotEmpty() }
        assertEquals(listOf(conversationId), cleared)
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
