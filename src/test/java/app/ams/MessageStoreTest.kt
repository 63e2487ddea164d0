package app.ams

import app.concurrency.Version
import app.core.AppContextHolder
import app.core.ConversationDateType
import app.core.ConversationStatus
import app.core.HistoryConfig
import app.database.DatabaseManager
import app.database.DbTable
import android.content.ContentValues
import messaging.MessagingController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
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
