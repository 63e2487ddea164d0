/*
 * Looks up an engagement revision by GET, applies its language as the locale override, and then
 * either loads the window's welcome message or caches that there is none. send() dispatches the
 * request and hands a successful response to handleEngagementResponse(); request errors are only
 * logged. The campaign, engagement id and revision come from the constructor and fill the URL
 * together with the session's domain and brand id.
 */
package engagement.request

import androidx.annotation.VisibleForTesting
import app.concurrency.LocaleManager
import app.core.Callback2
import app.engagement.CardSavingsAndCurrentAccountScenario
import errors.ErrorCode
import app.http2.HttpHandler
import app.http3.GetRequest
import app.http3.HttpRequest
import app.logging2.EvdeDexLog as SdkLog
import app.network.OperationType
import monitoring.MonitoringFacade
import org.json.JSONObject

class ValderaEngagementRequest(private val campaignId: String, private val engagementId: String, private val engagementRevision: String) {

    private var session = MonitoringFacade.instance.monitoringParams

    fun send() {
        val url = buildUrl()
        SdkLog.instance.debug(TAG, "valdeRa request url: $url")
        val httpRequest: HttpRequest = GetRequest(url, OperationType.VALDERA_ENGAGEMENT_REQ)
        httpRequest.callback = object : Callback2<String, Exception> {
            override fun onError(exception: Exception) {
                SdkLog.instance.error(TAG, ErrorCode.ERR_00000050, "Failed to get engagement language.", exception)
            }

            override fun onSuccess(response: String) {
                SdkLog.instance.debug(TAG, "ValdeRa response: $response")
                handleEngagementResponse(response)
            }
        }
        HttpHandler.send(httpRequest)
    }

    /**
     * Creates a new GetWelcomeMessageRequest on each call; its result lands in the welcome-message
     * cache, not here.
     */
    fun loadWindowConfig(windowId: String){
        val request = GetWelcomeMessageRequest(windowId)
        request.fetchWindowConfig()
    }

    @VisibleForTesting
    fun buildUrl(): String{
        return String.format("https://%1\$s/api/account/%2\$s/configuration/le-campaigns/campaigns/%3\$s/engagements/%4\$s/revision/%5\$s", session?.getValdeRaDomain(), session?.getBrandId(), campaignId, engagementId, engagementRevision)
    }

    /**
     * The language key is required: if it is absent or the text is not JSON, the exception is
     * logged and neither the locale nor the welcome-message cache changes. The window id is
     * optional, because optString returns an empty string when it is missing, and that leads to
     * the null cache entry below.
     */
    @VisibleForTesting
    fun handleEngagementResponse(valdeRaResponse: String){
        try {
            val engagementJson = JSONObject(valdeRaResponse)
            val lang = engagementJson.getString(CardSavingsAndCurrentAccountScenario.LANGUAGE_KEY)
            LocaleManager.instance.setOverrideTag(lang)
            val windowConfId = engagementJson.optString(CardSavingsAndCurrentAccountScenario.WINDOW_ID_KEY)
            if (windowConfId.isNotEmpty()){
                loadWindowConfig(windowConfId)
            }
            else{
                // No window configuration: cache "empty" message settings, i.e. no welcome message.
                session?.getBrandId()?.let { MonitoringFacade.instance.welcomeMessages.put(it, null) }
            }
        } catch (e: Exception) {
            SdkLog.instance.error(TAG, ErrorCode.ERR_00000051, "Failed to parse engagement language.", e)
        }
    }

    companion object {
        internal const val TAG = "VALDERARequest"
    }
}
