package chat.sync

import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A "ms.MessagingEventNotification" is read into its messages: an unreadable change is dropped,
 * the others keep their order, and each message takes the sender's participant id when it has one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessagingChangesNotificationTest {

    @Test
    fun changes_areRead_andAnUnreadableOneIsDropped() {
        val notification = MessagingChangesNotification(JSONObject("""
            {"kind": "notification", "type": "ms.MessagingEventNotification", "body": {"changes": [
              {"sequence": 3, "originatorId": "agent-1", "originatorPId": "participant-1", "dialogId": "d-1",
               "eventId": "e-1", "serverTimestamp": 1000, "event": {"type": "ContentEvent", "message": "hi"}},
              {"sequence": 4, "originatorId": "agent-1", "event": {"message": "no type"}},
              {"originatorId": "consumer-1", "originatorPId": "", "eventId": null}
            ]}}
        """.trimIndent()))

        val messages = notification.getData()

        assertEquals(2, messages.size)
        assertEquals("participant-1", messages[0].originatorId)
        assertEquals(3, messages[0].sequence)
        assertEquals("d-1", messages[0].dialogId)
        assertEquals("consumer-1", messages[1].originatorId)
        assertEquals(-1, messages[1].sequence)
        assertNull(messages[1].eventId)
        assertNull(messages[1].event)
    }

    @Test(expected = JSONException::class)
    fun aNotificationWithoutChanges_cantBeRead() {
        MessagingChangesNotification(JSONObject("""{"type": "ms.MessagingEventNotification", "body": {}}"""))
    }
}
