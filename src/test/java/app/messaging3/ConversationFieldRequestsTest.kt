package app.messaging3

import app.core.Callback2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationFieldRequestsTest {

    private fun field(body: String): JSONObject {
        val json = JSONObject(body)
        assertEquals("cm.UpdateConversationField", json.getString("type"))
        assertEquals("conv-1", json.getJSONObject("body").getString("conversationId"))
        return json.getJSONObject("body").getJSONObject("conversationField")
    }

    @Test
    fun satisfactionSurvey_sendsTheRatingWithTheStatusThatThePairGives() {
        val filled = field(CsatRequest("brand", "conv-1", 4, 5).getRequestBody())
        assertEquals("CSATRate", filled.getString("field"))
        assertEquals(4, filled.getInt("csatRate"))
        assertEquals("FILLED", filled.getString("status"))

        assertEquals("SKIPPED", field(CsatRequest("brand", "conv-1", -1, -1).getRequestBody()).getString("status"))
        assertEquals("PARTIALLY_FILLED", field(CsatRequest("brand", "conv-1", 0, 5).getRequestBody()).getString("status"))
    }

    @Test
    fun resolve_closesTheConversation_andReportsTheAnswerByItsCode() {
        val request = ResolveConversationRequest("brand", "conv-1")
        assertEquals("CLOSE", field(request.getRequestBody()).getString("conversationState"))

        val outcomes = mutableListOf<String>()
        request.setResultCallback(object : Callback2<String, Throwable> {
            override fun onSuccess(value: String?) { outcomes += "ok:$value" }
            override fun onError(error: Throwable?) { outcomes += "error" }
        })
        val handler = request.createResponseHandler()
        handler.shouldNotify(handler.parse(JSONObject("""{"kind":"resp","code":201,"type":"StringResponse","body":"done"}""")))
        handler.shouldNotify(handler.parse(JSONObject("""{"kind":"resp","code":400,"type":"StringResponse","body":"no"}""")))

        assertEquals(listOf("ok:done", "error"), outcomes)
    }
}
