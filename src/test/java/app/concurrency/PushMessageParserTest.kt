package app.concurrency

import android.app.Application
import app.core.AppContextHolder
import app.types.MessageType
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The pusher's pending proactive messages, as the app receives them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushMessageParserTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startTheChatSdk() = AppContextHolder.instance.init(context)

    private fun message(text: String, payload: JSONObject) =
        JSONObject().put("data", JSONObject().put("message", text).put("payload", payload.toString()))

    @Test
    fun pendingMessagesAreParsed_withTheirModeAndLinksTurnedIntoText() {
        val body = JSONObject().put("messages", JSONArray()
            .put(message("See #md#[offers](https://example.com)#/md# now", JSONObject()
                .put("transactionId", "t-1").put("backendService", "prmsg").put("isProactivePush", true)
                .put("leEngagementId", "11").put("leCampaignId", "22").put("dateCreated", 1000L)))
            .put(message("Hello", JSONObject()
                .put("transactionId", "t-2").put("backendService", "c2m")
                .put("leEngagementId", "12").put("leCampaignId", "23")))
            .put(JSONObject().put("data", JSONObject().put("message", "no payload"))))
            .toString()

        val messages = PushMessageParser.parseProactiveMessages("brand-1", context, body)

        assertEquals(2, messages.size)
        assertEquals("See offers now", messages[0].message)
        assertEquals(MessageType.PROACTIVE, messages[0].deliveryMode)
        assertEquals(22L, messages[0].attachment.campaignId)
        assertEquals("t-1", messages[0].messageId)
        assertEquals(MessageType.C2M, messages[1].deliveryMode)
    }

    @Test
    fun aPendingMessageWithANonNumericCampaignId_isSkipped_andTheOthersAreKept() {
        val body = JSONObject().put("messages", JSONArray()
            .put(message("Hi", JSONObject().put("transactionId", "t-1").put("leEngagementId", "11").put("leCampaignId", "x")))
            .put(message("Hello", JSONObject().put("transactionId", "t-2").put("leEngagementId", "12").put("leCampaignId", "23"))))
            .toString()

        val messages = PushMessageParser.parseProactiveMessages("brand-1", context, body)

        assertEquals(listOf("t-2"), messages.map { it.messageId })
    }

    @Test
    fun aPushWithANonNumericCampaignId_isDroppedAsNull() {
        val payload = JSONObject().put("leEngagementId", "11").put("leCampaignId", "x").toString()

        assertNull(PushMessageParser.parseMessage("brand-1", context, mapOf("message" to "Agent: hi", "payload" to payload)))
    }
}
