package app.conversation

import app.ams.ConversationData
import app.conversation.FetchConversationManager.ConversationSource
import messaging.MessagingController
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import protocol.EventPayload
import survey.ConversationState
import java.util.concurrent.ArrayBlockingQueue

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FetchConversationManagerTest {
    private val controller = MessagingController()
    private val manager = FetchConversationManager(controller)

    /** A conversation as a change notification's "result" carries it. */
    private fun conversation(id: String, state: String, vararg dialogs: Pair<String, String>): ConversationData {
        val items = dialogs.joinToString(",") { (dialogId, dialogState) ->
            """{"dialogId": "$dialogId", "state": "$dialogState", "channelType": "MESSAGING", "creationTs": 1000}"""
        }
        val payload = EventPayload(JSONObject("""{"convId": "$id", "conversationDetails":
            {"state": "$state", "startTs": 1000, "dialogs": [$items]}}"""))
        return ConversationData(ConversationState.valueOf(state), payload, "brand")
    }

    private fun awaitDialogs(conversationId: String): List<app.ams.Dialog2> {
        repeat(100) {
            val dialogs = controller.dialogsManager.getDialogsInMemory(conversationId)
            if (dialogs.isNotEmpty()) return dialogs
            Thread.sleep(20)
        }
        return emptyList()
    }

    @Test
    fun openConversationIsStoredWithItsDialogs() {
        manager.processConversation(conversation("c1", "OPEN", "d1" to "CLOSE", "d2" to "OPEN"),
            false, null, 0, ConversationSource.UMS)

        assertEquals(ConversationSource.UMS, controller.conversationsManager.getConversationSource("c1"))
        val dialogs = controller.dialogsManager.getDialogsInMemory("c1").associateBy { it.dialogId }
        assertEquals(setOf("d1", "d2"), dialogs.keys)
        assertTrue(dialogs.getValue("d2").isOpen)
        assertFalse(dialogs.getValue("d1").isOpen)
    }

    @Test
    fun closedConversationIsClosedThenItsDialogsStored() {
        manager.processConversation(conversation("c2", "CLOSE", "d3" to "CLOSE"), false, null, 0, ConversationSource.INCA)

        val dialogs = awaitDialogs("c2")
        assertEquals(listOf("d3"), dialogs.map { it.dialogId })
        assertFalse(dialogs[0].isOpen)
        assertEquals(ConversationSource.UMS, controller.conversationsManager.getConversationSource("c2"))
    }

    @Test
    fun historyIsRefetchedOnlyForConversationsMissingFromInca() {
        val ums = conversation("c3", "CLOSE", "d4" to "CLOSE")
        assertTrue(manager.isConversationPresentInHistory(ums, listOf(conversation("c3", "OPEN", "d4" to "OPEN"))))
        assertFalse(manager.isConversationPresentInHistory(ums, listOf(conversation("c4", "OPEN", "d5" to "OPEN"))))
        assertFalse(manager.isConversationPresentInHistory(ums, null))
    }

    @Test
    fun queryRequestsAreRefusedOnceTheFetchSessionEnded() {
        val queue = ArrayBlockingQueue<FetchConversationManager.QueryRequest>(2)
        val request = manager.QueryRequest(0, 1, null, true)
        try {
            manager.offerQueryRequest(queue, request)
            fail("a queue that no session opened takes no request")
        } catch (expected: InterruptedException) {
        }
        manager._queueFinished[queue.hashCode()] = false
        manager.offerQueryRequest(queue, request)
        manager._queueFinished[queue.hashCode()] = true
        try {
            manager.offerQueryRequest(queue, request)
            fail("a finished session takes no request")
        } catch (expected: InterruptedException) {
        }
        assertEquals(1, queue.size)
    }

    @Test
    fun conversationWithNoStoredDialogsWaitsForItsRefreshUntilClosed() {
        val conversation = app.ams.Conversation("brand", "brand").apply { conversationId = "c5" }
        manager.refreshConversation(conversation)
        var waited = 0
        while (!FetchConversationManager.conversationsById.containsKey("c5") && waited++ < 100) Thread.sleep(20)
        assertTrue(FetchConversationManager.conversationsById.containsKey("c5"))

        manager.onConversationClosed("c5")
        assertFalse(FetchConversationManager.conversationsById.containsKey("c5"))
    }

    @Test
    fun openConversationWithNoOpenDialog_bringsItsHistoryWithoutFailing() {
        val queue = ArrayBlockingQueue<FetchConversationManager.QueryRequest>(2)
        manager._queueFinished[queue.hashCode()] = false

        manager.processConversation(conversation("c6", "OPEN", "d6" to "CLOSE"), true, queue, 0, ConversationSource.INCA)

        assertEquals(listOf("d6"), controller.dialogsManager.getDialogsInMemory("c6").map { it.dialogId })
    }
}
