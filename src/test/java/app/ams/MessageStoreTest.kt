package app.ams

import app.concurrency.Version
import app.config2.RuntimeConfig
import app.core.AppContextHolder
import app.core.ColorResourceIds
import app.core.ConversationDateType
import app.core.ConversationStatus
import app.core.HistoryConfig
import app.database.DatabaseManager
import app.database.DbTable
import android.content.ContentValues
import chat.sync.ServerMessage
import messaging.MessagingController
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import survey.ConversationState
import java.util.TreeSet

/**
 * The chat's message table: a message is stored (encrypted) and read back as it was sent, a later
 * copy of it never moves its delivery state back, and status updates raise the consumer's
 * messages up to the acknowledged sequence.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageStoreTest {

    private lateinit var store: MessageStore

    @Before
    fun setUp() {
        DatabaseManager.instance = null // each test opens its own application's database
        AppContextHolder.instance.init(RuntimeEnvironment.getApplication())
        store = MessageStore(MessagingController())
    }

    private fun message(eventId: String, status: ChatMessage.Origin, sequence: Int = 3, dialogId: String = "dialog-1") = ChatMessage(
        "agent-7", "Your card is on its way", 1_000L, dialogId, eventId,
        ChatMessage.ConsumerType.AGENT, status, sequence, "text/plain", Version.NONE,
    )

    @Test
    fun aMessageIsStoredAndReadBackAsItWasSent() {
        val rowId = store.addMessageSync(message("event-1", ChatMessage.Origin.RECEIVED), false)

        val stored = store.getMessageByEventIdSync("event-1")!!
        assertEquals(rowId, stored.getRowId())
        assertEquals("Your card is on its way", stored.getText())
        assertEquals(ChatMessage.ConsumerType.AGENT, stored.getType())
        assertEquals(ChatMessage.Origin.RECEIVED, stored.getStatus())
        assertEquals(3, stored.getServerSequence())

        val items = store.loadMessagesSync(MessageStore.QueryType.DialogId, "dialog-1", -1, -1L, -1L)!!
        assertEquals(listOf("event-1"), items.map { it.getMessage().getEventId() })
        assertEquals("Your card is on its way", items[0].getMessage().getText())
    }

    @Test
    fun theBrandsConversationLoadsWithEachMessagesFile() {
        DbTable(DatabaseManager.getInstance().getDatabaseHelper()).apply { setTableName("dialogs") }.insert(ContentValues().apply {
            put("dialog_id", "dialog-3"); put("brand_id", "brand-3"); put("state", 2); put("channel_type", "MESSAGING")
        })
        val rowId = store.addMessageSync(message("event-3", ChatMessage.Origin.RECEIVED, dialogId = "dialog-3"), false)
        DbTable(DatabaseManager.getInstance().getDatabaseHelper()).apply { setTableName("files") }.insert(ContentValues().apply {
            put("fileType", "PDF"); put("preview", "preview-path"); put("relatedMessageRowID", rowId); put("loadStatus", 4)
            put("swiftPath", "files/statement.pdf")
        })

        val items = store.loadMessagesSync(MessageStore.QueryType.TargetId, "brand-3", 50, -1L, -1L)!!

        assertEquals(1, items.size)
        assertEquals("Your card is on its way", items[0].getMessage().getText())
        val file = items[0].getFileMessage()!!
        assertEquals("PDF", file.getFileType())
        assertEquals("files/statement.pdf", file.getRelativePath())
        assertEquals(rowId, file.getMessageRowId())
    }

    @Test
    fun anUnknownEventReadsAsNoMessage() {
        assertNull(store.getMessageByEventIdSync("missing"))
    }

    @Test
    fun closedOnlyHistoryOfNoDays_loadsNoInitialMessages() {
        val closedOnly = object : MessagingController() {
            override fun getHistoryConfig() = HistoryConfig(ConversationStatus.CLOSE, ConversationDateType.startConversationDate, 0)
        }
        val loaded = mutableListOf<List<ChatItem>>()
        store = MessageStore(closedOnly).apply {
            defaultListener = object : MessageStore.NoOpMessageListener() {
                override fun onInitialMessagesLoaded(items: ArrayList<ChatItem>) { loaded += items }
            }
        }

        store.loadInitialMessages(MessageStore.QueryType.TargetId, "brand-3", 50)

        assertEquals(listOf(emptyList<ChatItem>()), loaded)
    }

    @Test
    fun anOlderClosedDialogsMessages_areDeliveredMasked() {
        RuntimeConfig.getPreferences().edit().putBoolean(ColorResourceIds.primaryColorId.toString(), true).commit()
        val controller = MessagingController().apply { activeBrandId = "brand-6" }
        controller.conversationsManager.saveConversation(ConversationData().apply {
            conversationId = "conv-6"; brandId = "brand-6"; targetId = "brand-6"; state = ConversationState.OPEN
        })
        val received = mutableListOf<ChatItem>()
        store = MessageStore(controller).apply {
            defaultListener = object : MessageStore.NoOpMessageListener() {
                override fun onMessagesReceived(items: List<ChatItem>) { received += items }
            }
        }
        DbTable(DatabaseManager.getInstance().getDatabaseHelper()).apply { setTableName("dialogs") }.insert(ContentValues().apply {
            put("dialog_id", "dialog-6"); put("brand_id", "brand-6"); put("state", 0); put("dialog_type", "MAIN"); put("channel_type", "MESSAGING")
        })
        store.addMessageSync(message("event-6", ChatMessage.Origin.RECEIVED, dialogId = "dialog-6"), false)
        val dialog = Dialog2("brand-6", "brand-6").apply { setConversationId("conv-6"); setDialogId("dialog-6") }
        val earlier = ServerMessage(JSONObject("""{"sequence": 1, "originatorId": "consumer-6", "serverTimestamp": 500, "dialogId": "dialog-6",
            "eventId": "event-7", "originatorMetadata": {"id": "consumer-6", "role": "CONSUMER"},
            "event": {"type": "ContentEvent", "message": "My card is 4111111111111111"}}"""))

        store.addMultipleMessages(arrayListOf(earlier), dialog, "consumer-6", "brand-6", "brand-6", "dialog-6", "conv-6", 0L, false, false).produce()

        assertEquals("My card is " + "****".repeat(16), received[0].getMessage().getText())
    }

    @Test
    fun aLaterCopyNeverMovesTheStateBack() {
        store.addMessageSync(message("event-2", ChatMessage.Origin.READ, dialogId = "dialog-2"), false)

        assertEquals(-1L, store.addMessageSync(message("event-2", ChatMessage.Origin.SENT, dialogId = "dialog-2"), false))
        assertEquals(ChatMessage.Origin.READ, store.getMessageByEventIdSync("event-2")!!.getStatus())

        store.addMessageSync(message("event-2", ChatMessage.Origin.READ, sequence = 9, dialogId = "dialog-2"), false)
        assertEquals(9, store.getMessageByEventIdSync("event-2")!!.getServerSequence())
    }

    @Test
    fun aChangedCopyOfAStoredMessageGivesBackItsRow() {
        store.addMessageSync(message("event-4", ChatMessage.Origin.RECEIVED, dialogId = "dialog-4"), false)
        val rowId = store.addMessageSync(message("event-5", ChatMessage.Origin.RECEIVED, dialogId = "dialog-4"), false)

        assertEquals(rowId, store.addMessageSync(message("event-5", ChatMessage.Origin.RECEIVED, sequence = 9, dialogId = "dialog-4"), false))
    }

    @Test
    fun statusUpdatesRaiseTheConsumersMessagesUpToTheAcknowledgedSequence() {
        fun consumer(sequence: Int) = ChatItem(
            ChatMessage("me", "hi", 1L, "dialog-1", "e$sequence", ChatMessage.ConsumerType.CONSUMER,
                ChatMessage.Origin.SENT, sequence, "text/plain", Version.NONE), "", null,
        )
        val early = consumer(2)
        val acked = consumer(7)
        val later = consumer(8)
        val agent = ChatItem(message("a1", ChatMessage.Origin.RECEIVED, sequence = 1), "", null)

        MessageStore.applyStatusRules(
            listOf(early, acked, later, agent),
            listOf(MessageStore.StatusUpdate("dialog-1", TreeSet(listOf(7)), ChatMessage.Origin.READ, -1)),
        )

        assertEquals(ChatMessage.Origin.READ, early.getMessage().getStatus())
        assertEquals(ChatMessage.Origin.READ, acked.getMessage().getStatus())
        assertEquals(ChatMessage.Origin.SENT, later.getMessage().getStatus())
        assertEquals(ChatMessage.Origin.RECEIVED, agent.getMessage().getStatus())
    }
}
