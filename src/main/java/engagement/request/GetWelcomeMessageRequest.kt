/*
 * Fetches an engagement-window configuration by GET and caches its welcome message in
 * MonitoringFacade.welcomeMessages under the brand id. fetchWindowConfig() sends the request, and
 * a successful response goes to parseWindowConfig(), which extracts json.welcomeMessage and
 * converts it with parseWelcomeMessage(). Request errors are only logged.
 */
package engagement.request

import action.json.toActionItems
import androidx.annotation.VisibleForTesting
import app.core.Callback2
import errors.ErrorCode
import app.http2.HttpHandler
import app.http3.GetRequest
import app.http3.HttpRequest
import app.logging2.EvdeDexLog as SdkLog
import app.message.ConversationSettings
import app.message.MessageOption
import app.network.OperationType
import monitoring.MonitoringFacade
import org.json.JSONObject

internal class GetWelcomeMessageRequest(private val windowId: String) {

    private var session = MonitoringFacade.instance.monitoringParams

    fun fetchWindowConfig() {
        val url = buildUrl()
        SdkLog.instance.debug(TAG, "windowConfig request url: $url")
        val httpRequest: HttpRequest = GetRequest(url, OperationType.VALDERA_WINDOW_CONFIG_REQ)
        httpRequest.callback = object : Callback2<String, Exception> {
            override fun onError(exception: Exception) {
                SdkLog.instance.error(TAG, ErrorCode.ERR_0000016E, "Failed to get windowConf welcome message.", exception)
            }

            override fun onSuccess(response: String) {
                SdkLog.instance.debug(TAG, "windowConfUrl response: $response")
                parseWindowConfig(response)
            }
        }
        HttpHandler.send(httpRequest)
    }

    @VisibleForTesting
    fun buildUrl(): String{
        return String.format("https://%1\$s/api/account/%2\$s/configuration/engagement-window/window-confs/%3\$s?v=1.0", session?.getValdeRaDomain(), session?.getBrandId(), windowId)
    }

    /**
     * Returns null when isEnabled is false or missing. Only the exact value EVERY_TIME selects
     * EVERY_CONVERSATION; any other or missing whenToPresent falls back to
     * FIRST_TIME_CONVERSATION. A missing quickReplies array becomes an empty list, and a missing
     * text becomes an empty string from optString.
     */
    @VisibleForTesting
    fun parseWelcomeMessage(wmJson: JSONObject): ConversationSettings? {
        val isEnabled = wmJson.optBoolean("isEnabled")
        if (!isEnabled) {
            return null
        }
        val wmText = wmJson.optString("text")
        val conversationSettings = ConversationSettings(wmText)

        val whenToPresent = wmJson.optString("whenToPresent", "")
        val frequency = if ("EVERY_TIME" == whenToPresent) {
            ConversationSettings.WelcomeMessageFrequency.EVERY_CONVERSATION
        } else {
            ConversationSettings.WelcomeMessageFrequency.FIRST_TIME_CONVERSATION
        }
        conversationSettings.welcomeMessageFrequency = frequency

        val quickRepliesArray = wmJson.optJSONArray("quickReplies")
        val quickReplies: List<MessageOption> = quickRepliesArray?.let { it.toActionItems() } ?: emptyList()
        conversationSettings.quickReplies = quickReplies
        return conversationSettings
    }

    /**
     * A missing json or welcomeMessage object stores null for the brand, the same value
     * ValderaEngagementRequest caches when there is no window id. Nothing is stored without a
     * brand id, and an exception such as non-JSON text is logged before anything is stored.
     */
    @VisibleForTesting
    fun parseWindowConfig(windowConfigResponse: String) {
        try {
            val jsonObj = JSONObject(windowConfigResponse)
            val windowConfigJson = jsonObj.optJSONObject("json")
            val welcomeMessageJson = windowConfigJson?.optJSONObject("welcomeMessage")
            SdkLog.instance.debug(TAG, "welcomeMessage: " + welcomeMessageJson?.toString())
            val conversationSettings = welcomeMessageJson?.let{
                parseWelcomeMessage(welcomeMessageJson)
            }

            if (session?.getBrandId() != null){
                MonitoringFacade.instance.welcomeMessages.put(session?.getBrandId()!!, conversationSettings)
                SdkLog.instance.debug(TAG, "Stored welcome message ($conversationSettings) from ccui")
            }
        } catch (e: Exception) {
            SdkLog.instance.error(TAG, ErrorCode.ERR_0000016F, "Failed to parse configured welcome message.", e)
        }
    }

    companion object {
        private const val TAG = "GetWelcomeMessageRequest"
    }
}
