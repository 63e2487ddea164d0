/*
 * Fetches a brand's connector configuration over HTTP and hands the raw response body to the
 * caller's callback. The execute method builds the URL from the domain and brand id, attaches the
 * certificate list as request tags, and sends a GET through HttpHandler. The response handler
 * forwards a body only when it parses as a non-empty JSON array. Anything else, including null,
 * goes to onError.
 */
package valdera

import app.core.Callback2
import app.core.Task2
import app.http2.HttpHandler
import app.http3.GetRequest
import app.logging2.EvdeDexLog as SdkLog
import app.network.OperationType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ValderaConnectorsRequest(
        private val requestDomain: String?,
        private val brandId: String?,
        private val certificates: List<String>?,
        val callback: Callback2<String, Exception>) : Task2 {

    private val logTag = "VALDERAConnectorsRequest"
    private val urlFormat = "https://%s/api/account/%s/configuration/le-connectors/all-connectors"

    /**
     * Returns false only for a JSON array with at least one element, so "[{}]" gives false while
     * "[]", any object such as "{}", and non-JSON text all give true.
     */
    private fun isEmptyResponse(value: String): Boolean {
        try {
            if (JSONArray(value).length() > 0) {
                return false
            }
        } catch (e: JSONException) { // not an array
            try {
                val jsonObject = JSONObject(value)
                // An object carrying an error key is only logged; it still counts as empty.
                if (jsonObject.has("error")) {
                    SdkLog.instance.warning(logTag, "Got error response: " + jsonObject.get("error"))
                }
            } catch (ignore: Exception) {
                // not a JSON
            }
        }
        return true
    }

    override fun execute() {
        // Without a domain nothing is sent and neither callback method is ever called.
        if (requestDomain == null || requestDomain.isEmpty()) {
            return
        }
        SdkLog.instance.info(logTag, "Sending VALDERA connectors request...")
        val url = String.format(urlFormat, requestDomain, brandId)
        val request = GetRequest(url, OperationType.VALDERA_CONNECTORS_REQ)
        request.setTags(certificates)
        request.setCallback(object : Callback2<String?, Exception?> {
            override fun onSuccess(value: String?) {
                SdkLog.instance.info(logTag, "Successfully got connector information: $value")
                if (value == null || isEmptyResponse(value)) {
                    // The raw body, possibly null, becomes the exception message.
                    callback.onError(Exception(value))
                } else {
                    callback.onSuccess(value)
                }
            }

            override fun onError(exception: Exception?) {
                SdkLog.instance.warning(logTag, "Failed to get connector information: $exception")
                callback.onError(exception)
            }
        })
        HttpHandler.send(request)
    }
}
