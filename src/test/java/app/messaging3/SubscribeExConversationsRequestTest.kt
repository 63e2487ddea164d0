package app.messaging3

import app.store.LocalStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Conversation sync starts with a subscription to the consumer's open, closed and locked
 * conversations; the conversation counts as subscribed only once the service gave it an id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscribeExConversationsRequestTest {

    private class Store : LocalStore {
        val calls = mutableListOf<String>()
        override fun setSubscriptionId(conversationId: String, subscriptionId: String) {
            calls += "id $conversationId=$subscriptionId"
        }
        override fun setSubscribed(conversationId: String, subscribed: Boolean) {
            calls += "subscribed $conversationId=$subscribed"
        }
    }

    @Test
    fun subscription_asksForOpenClosedAndLockedConversations() {
        val request = SubscribeExConversationsRequest(Store(), 1234L, "conv-1", "brand-1", "consumer-1")

        val body = JSONObject(request.getData()).getJSONObject("body")

        assertEquals("""["OPEN","CLOSE","LOCKED"]""", body.getJSONArray("convState").toString())
    }

    @Test
    fun answer_withAnId_storesItBeforeMarkingTheConversationSubscribed() {
        val store = Store()
        val handler = SubscribeExConversationsRequest(store, 0L, "conv-1", "brand-1", "consumer-1").getResponseHandler()

        assertTrue(handler.shouldNotify(handler.parse(JSONObject("""{"code":200,"body":{"subscriptionId":"sub-9"}}"""))))

        assertEquals(listOf("id conv-1=sub-9", "subscribed conv-1=true"), store.calls)
    }

    @Test
    fun answer_withoutAnId_leavesTheConversationUnsubscribed() {
        val store = Store()
        val handler = SubscribeExConversationsRequest(store, 0L, "conv-1", "brand-1", "consumer-1").getResponseHandler()

        assertTrue(handler.shouldNotify(handler.parse(JSONObject("""{"code":200,"body":{}}"""))))

        assertEquals(emptyList<String>(), store.calls)
    }
}
