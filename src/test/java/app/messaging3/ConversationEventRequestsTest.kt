package app.messaging3

import chat.ChatState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import survey.ResponseStatus

/**
 * The conversation's events go on the socket as one "ms.PublishEvent" request each: a delivery
 * status names the status and the acknowledged sequences, a chat state the consumer's state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationEventRequestsTest {

    @Test
    fun deliveryStatus_sendsTheStatusByName_withTheSequencesInOrder() {
        val request = DeliveryStatusUpdateRequest("brand-1", "conv-1", "consumer-1", ResponseStatus.READ, listOf(7, 3, 9))

        val sent = JSONObject(request.getRequestBody())
        val event = sent.getJSONObject("body").getJSONObject("event")

        assertEquals("ms.PublishEvent", sent.getString("type"))
        assertEquals(request.getRequestId(), sent.getLong("id"))
        assertEquals("conv-1", sent.getJSONObject("body").getString("conversationId"))
        assertEquals("AcceptStatusEvent", event.getString("type"))
        assertEquals("READ", event.getString("status"))
        assertEquals("[7,3,9]", event.getJSONArray("sequenceList").toString())
        assertFalse(event.has("metadata"))
    }

    @Test(expected = NullPointerException::class)
    fun deliveryStatus_withANullSequence_fails() {
        DeliveryStatusUpdateRequest("brand-1", "conv-1", "consumer-1", ResponseStatus.ACCEPT, listOf(1, null)).getRequestBody()
    }

    @Test
    fun chatState_sendsTheConsumersState() {
        val request = ChatStateChangeRequest("brand-1", "conv-1", "consumer-1", ChatState.COMPOSING)

        val event = JSONObject(request.getRequestBody()).getJSONObject("body").getJSONObject("event")

        assertEquals("ChatStateEvent", event.getString("type"))
        assertEquals("COMPOSING", event.getString("chatState"))
    }
}
