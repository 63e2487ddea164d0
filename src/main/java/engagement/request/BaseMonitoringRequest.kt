/*
 * Shared base for monitoring requests: subclasses supply the URL format, the HttpRequest, response
 * handling and error reporting, while this class builds the JSON identity body, the session-aware
 * URL and the retry loop. send() attaches the body and a callback; a success goes to onResponse()
 * and every error passes through retryOrFail(), which resends with a growing delay and finally
 * calls reportError(). Visitor and session values come from the monitoring params read from
 * MonitoringFacade, so a visitor id learned from an error reaches the rebuilt retry URL.
 */
package engagement.request

import android.content.Context
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import app.body.JsonObjectBody
import app.callbacks2.MonitoringErrorType
import app.core.AppContextHolder
import app.core.getConsumerManager
import app.core.Callback2
import app.engagement.ConsumerIdentity
import errors.ErrorCode
import app.http2.HttpHandler
import app.http3.HttpRequest
import app.logging2.EvdeDexLog as SdkLog
import monitoring.MonitoringFacade
import monitoring.params.MonitoringParams
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal abstract class BaseMonitoringRequest(
    val context: Context,
    private val identities: List<ConsumerIdentity>?,
    private val monitoringParams: MonitoringParams?,
    private val authToken: String?
) {
    private val sessionParamsFormat: String = "&vid=%s&sid=%s"

    val session = MonitoringFacade.instance.monitoringParams

    /**
     * Per-instance counter starting at 1; retryOrFail() resends while it is at most 4, which gives
     * four delayed resends after the first attempt.
     */
    private var retryCount = 1

    abstract val urlFormat: String

    abstract fun createRequest(): HttpRequest

    abstract fun onResponse(response: String)

    abstract fun reportError(monitoringErrorType: MonitoringErrorType, exception: Exception?)

    /**
     * Builds {identities: [...]} and adds entryPoints and engagementAttributes only when the
     * params hold them; a null list still yields an empty array. An identity is treated as
     * anonymous only when both its consumerId and the shared authToken are null or empty: it gets
     * acr "0", iss from issuerUrl, and sub only when a logged-in consumer's original id is
     * non-blank. Otherwise iss is copied when non-empty, acr is "loa1", and sub and tkn are added
     * whenever they are non-null, even if empty.
     */
    @VisibleForTesting
    open fun buildRequestBody(identities: List<ConsumerIdentity>?, monitoringParams: MonitoringParams?): JSONObject {
        val identitiesJson = JSONObject()
        val identitiesArray = JSONArray()

        identities?.let { identitiesList ->
            for (identity in identitiesList) {
                val identityJson = JSONObject()
                if (TextUtils.isEmpty(identity.consumerId) && TextUtils.isEmpty(authToken)) {
                    identityJson.put("acr", "0")
                    val brandId = session?.getBrandId()
                    identityJson.put("iss", issuerUrl)
                    val subject = getSubject(brandId)
                    if(!subject.isNullOrBlank()) {
                        identityJson.put("sub", subject)
                    }
                } else {
                    if (!TextUtils.isEmpty(identity.issuer)) {
                        identityJson.put("iss", identity.issuer)
                    }
                    identityJson.put("acr", "loa1")

                    identity.consumerId?.let {
                        identityJson.put("sub", it)
                    }

                    authToken?.let {
                        identityJson.put("tkn", it)
                    }
                }

                identitiesArray.put(identityJson)
            }
        }
        identitiesJson.put("identities", identitiesArray)
        val entryPointsJson = monitoringParams?.entryPoints
        entryPointsJson?.let {
            identitiesJson.put("entryPoints", entryPointsJson)
        }
        val optional = monitoringParams?.engagementAttributes
        optional?.let {
            identitiesJson.put("engagementAttributes", optional)
        }
        return identitiesJson
    }

    val issuerUrl: String
        get() {
            return "https://${session?.getIdpDomain()}"
        }

    /**
     * Fills urlFormat with the SMT domain, brand id and install id, then appends visitor and
     * session ids when either is known, leaving a missing one empty: visitor v1 with no session
     * gives &vid=v1&sid=. onError() calls this again so that a retry carries a newly learned
     * visitor id.
     */
    open fun buildUrl(): String {
        val baseUrl = StringBuffer(String.format(urlFormat, session?.getSmtDomain(), session?.getBrandId(), session?.getAppInstallId()))
        if (session?.getSessionId() != null || session?.getVisitorId() != null) {
            SdkLog.instance.debug(TAG, "SessionId and VisitorId exist. Add them as request params (SessionId=" + session?.getSessionId() + ", VisitorId=" + session?.getVisitorId() + ")")
            val sessionParams = String.format(sessionParamsFormat, session?.getVisitorId() ?: "", session?.getSessionId() ?: "")
            baseUrl.append(sessionParams)
        }
        return baseUrl.toString()
    }

    /**
     * The callback captures this same httpRequest, so a retry resends it with its body and with
     * any URL rebuilt in onError().
     */
    open fun send() {
        val httpRequest = createRequest()
        val reqBody = buildRequestBody(identities, monitoringParams)
        httpRequest.result = JsonObjectBody(reqBody)
        SdkLog.instance.debug(TAG, "Sending body: " + SdkLog.instance.maskPii(reqBody.toString(4)))
        httpRequest.callback = object : Callback2<String, Exception> {
            override fun onSuccess(s: String?) {
                if (s != null) {
                    try {
                        // Parsed only for a masked debug log; after a parse failure onResponse()
                        // still receives the raw string.
                        val jsonObject = JSONObject(s)
                        SdkLog.instance.debug(TAG, "Response: " + SdkLog.instance.maskPii(jsonObject.toString(4)))
                    } catch (e: JSONException) {
                        SdkLog.instance.warning(TAG, "Error parsing response: " + SdkLog.instance.maskPii(s), e)
                    }

                    onResponse(s)
                } else {
                    SdkLog.instance.warning(TAG, "Error parsing response: value is null.")
                }
            }

            override fun onError(e: Exception?) {
                val errMessage = e?.message
                // When the error text contains this internal code, the visitor id is taken from
                // the error body and the URL is rebuilt first; either way the error then goes to
                // retryOrFail().
                if (errMessage != null && errMessage.contains("internalCode\":20")) {
                    updateVisitorId(errMessage)
                    httpRequest.url = buildUrl()
                    SdkLog.instance.debug(TAG, "Account is not loaded yet. Retry...")
                } else if (e != null) {
                    SdkLog.instance.warning(TAG, "Request error.", e)
                }

                retryOrFail(e, httpRequest)
            }

        }
        HttpHandler.send(httpRequest)
    }

    /**
     * Takes the text after the first "body:" (the whole message if that marker is absent), parses
     * it as JSON and stores what follows "vid: " in its message field, so "... vid: abc" stores
     * abc. Non-JSON text or a missing message throws JSONException to the caller.
     */
    @VisibleForTesting
    fun updateVisitorId(errMessage: String?) {
        if (errMessage != null) {
            val responseBody = errMessage.substringAfter("body:")
            val messageText = JSONObject(responseBody).getString("message")
            val visitorId: String = messageText.substringAfter("vid: ")
            session?.setVisitorId(visitorId)
        }
    }

    /**
     * The result is the current consumer's originalConsumerId when the user is logged in and a
     * consumer exists; otherwise it is null.
     */
    fun getSubject(brandId: String?): String? {
        val accountState = AppContextHolder.instance.getConsumerManager()
        if (accountState.isLoggedIn()) {
            val consumer = accountState.currentConsumer()
            if (consumer != null) {
                val subject = consumer.originalConsumerId
                return subject
            }
        }
        return null
    }

    /**
     * Starting from retryCount 1, each call logs the count, increments it and resends after count
     * × 1000 ms, which gives delays of 2, 3, 4 and 5 s. The fifth error sees 5 > 4 and reports
     * REQUEST_ERROR instead of resending.
     */
    open fun retryOrFail(e: Exception?, httpRequest: HttpRequest) {
        if (retryCount > 4) {
            SdkLog.instance.debug(TAG, "Done with retries (retry number ${(retryCount)}).")
            e?.let {
                SdkLog.instance.error(TAG, ErrorCode.ERR_00000052, "Error: ", e)
            }
            reportError(MonitoringErrorType.REQUEST_ERROR, e)
            return
        }

        SdkLog.instance.debug(TAG, "Retry No. ${(retryCount++)}")
        HttpHandler.sendDelayed(httpRequest, retryCount * 1000L)
    }

    companion object {
        private const val TAG = "BaseMonitoringRequest"
    }
}
