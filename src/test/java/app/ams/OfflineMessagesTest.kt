package app.ams

import app.concurrency.Version
import app.core.AppContextHolder
import messaging.MessagingController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import app.database.DatabaseManager
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Messages written while offline stay pending for their brand until the service's history shows
 * them: each one that comes back is no longer pending, and its masking notice moves to 1 ms after
 * it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OfflineMessagesTest {

    private lateinit var store: MessageStore

    @Before
    fun setUp() {
        DatabaseManager.instance = null // each test opens its own application's database
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.instance.init(app)
        val controller = MessagingController()
        controller.setUserCredentials(app, "brand-1", "app-1")
        store = MessageStore(controller)
    }

    private fun consumer(eventId: String, text: String, timestamp: Long, type: ChatMessage.ConsumerType) = ChatMessage(
        "me", text, timestamp, "dialog-1", eventId, type, ChatMessage.Origin.SENT, 4, "text/plain", Version.NONE,
    )

    @Test
    fun anEchoedOfflineMessageIsNoLongerPendingAndItsNoticeFollowsIt() {
        store.offlineStore.markEventsRead("brand-1", setOf("offline-1", "offline-2"))
        store.addMessageSync(consumer("offline-1-mm", "masked", 10L, ChatMessage.ConsumerType.SYSTEM_MASKED), false)
        val echoed = consumer("offline-1", "my card number is ****", 5_000L, ChatMessage.ConsumerType.CONSUMER)

        store.processOfflineMessages(false, "dialog-1", 4, 4, listOf(ChatItem(echoed, "", null)))

        assertEquals(setOf("offline-2"), store.offlineStore.getEventIds("brand-1"))
        assertEquals(5_001L, store.getMessageByEventIdSync("offline-1-mm")!!.getTimeStamp())
    }

    @Test
    fun discardedOfflineMessagesAreDeleted_andOthersStay() {
        store.offlineStore.markEventsRead("brand-1", setOf("offline-1", "offline-2"))
        store.addMessageSync(consumer("offline-1", "first", 10L, ChatMessage.ConsumerType.CONSUMER), false)
        store.addMessageSync(consumer("offline-2", "second", 20L, ChatMessage.ConsumerType.CONSUMER), false)
        store.addMessageSync(consumer("sent-1", "earlier", 5L, ChatMessage.ConsumerType.CONSUMER), false)

        store.offlineStore.deleteBrand("brand-1")

        assertNull(store.getMessageByEventIdSync("offline-1"))
        assertNull(store.getMessageByEventIdSync("offline-2"))
        assertNotNull(store.getMessageByEventIdSync("sent-1"))
    }
}
