package handler.conversation

import android.os.Looper
import app.auth.AuthParams
import app.auth.AuthType
import app.core.AppContextHolder
import csds.CsdsDomainResolver
import java.time.Instant
import java.util.UUID
import messaging.MessagingController
import messaging.MessagingFacade
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.BankData
import stubserver.BankServer

/**
 * The conversation change notifications of the brand's messaging socket, against the stand-in chat
 * service: a conversation that the service opens reaches the conversation and dialog stores through
 * the app's change notification handler, which then marks the sync complete; while the brand's
 * conversations are not yet up to date (on connecting) the history service is asked too and its
 * conversations are kept as well; when the history can't be had, the notification's own
 * conversations are still kept.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the statics that earlier test classes leave in a
// shared JVM start fresh. Only this class is named, so the handler keeps the real clock (an
// instrumented class reads Robolectric's), as the service's times do.
@Config(application = android.app.Application::class,
    instrumentedPackages = ["handler.conversation.ConversationChangeNotificationServerTest"])
class ConversationChangeNotificationServerTest {

    private val controller = MessagingController()
    private val brand get() = server.data().chat.brandId
    /** Each test's own bank customer, so its chat consumer starts with only the conversations the test gives it. */
    private val customer = "chat-" + UUID.randomUUID()

    @Before
    fun startTheChatSdk() {
        controller.setUserCredentials(RuntimeEnvironment.getApplication(), brand, "chat-app")
        MessagingFacade.getInstance().manager = controller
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
        while (!done() && waits++ < 400) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    /** The customer's chat consumer on the service, holding conversations of the given states. */
    private fun consumerWith(vararg states: String): List<String> = synchronized(server.lock()) {
        val consumer = BankData.ChatConsumer().apply {
            id = BankData.consumerIdFor(brand, customer)
            customerNumber = customer
            visitorId = "V" + id.take(12)
        }
        states.map { state ->
            BankData.ChatConversation().apply {
                id = "conv-" + UUID.randomUUID().toString().take(8)
                this.state = state
                events += mapOf("sequence" to 0, "originatorId" to "agent-1", "role" to "ASSIGNED_AGENT", "eventId" to null,
                    "message" to "About your card", "serverTimestamp" to Instant.now().minusSeconds(3600).toEpochMilli())
                consumer.conversations[id] = this
            }.id
        }.also { server.data().chat.consumers[consumer.id] = consumer }
    }

    /** Connects the brand with the customer's host app JWT (as the gateway's chat token call gives it). */
    private fun connect() {
        val now = Instant.now().epochSecond
        val hostAppJwt = server.keys().issueToken(mapOf("iss" to "https://bankingapp.bank.example/", "sub" to customer,
            "aud" to brand, "typ" to "chat", "iat" to now, "exp" to now + 600))
        controller.startBrand(brand, AuthParams(AuthType.AUTH).apply { idToken = hostAppJwt }, emptyList(), true)
    }

    private fun stored(conversationId: String) =
        controller.conversationsManager.findConversationInDb(brand, conversationId).produce()

    @Test
    fun aConversationOpenedOnTheService_isStoredWithItsDialog_andTheSyncIsComplete() {
        connect()
        await { controller.engagementManager.getBrandState(brand)!!.isReady }
        assertTrue("first sync; server log ${server.requestLog()}", controller.engagementManager.getBrandState(brand)!!.isReady)

        controller.sendMessage("Where is my card?")
        await { controller.formsController.syncComplete && controller.dialogsManager.getCurrentDialog() != null }

        val conversationId = server.data().chat.consumers[BankData.consumerIdFor(brand, customer)]!!.conversations.keys.single()
        assertNotNull(stored(conversationId))
        assertEquals(conversationId, controller.dialogsManager.getCurrentDialog()?.conversationId)
        assertTrue(controller.formsController.syncComplete)
    }

    @Test
    fun onConnecting_theHistoryIsAskedFor_andItsClosedConversationsAreStoredToo() {
        val closed = consumerWith("CLOSE").single()
        connect()
        await { stored(closed) != null }

        assertNotNull("server log ${server.requestLog()}", stored(closed))
        assertTrue(server.requestLog().any { it.contains("/api/account/$brand/conversations -> 200") })
    }

    @Test
    fun whenTheHistoryCantBeHad_theNotificationsOwnConversationsAreStillStored() {
        val open = consumerWith("OPEN").single()
        val history = synchronized(server.lock()) { server.data().chat.domains.remove("msgHist") }
        CsdsDomainResolver.clear(brand)
        try {
            connect()
            await { stored(open) != null }

            assertNotNull("server log ${server.requestLog()}", stored(open))
        } finally {
            synchronized(server.lock()) { server.data().chat.domains["msgHist"] = history!! }
            CsdsDomainResolver.clear(brand)
        }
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
