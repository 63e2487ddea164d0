package valdera

import app.body.JsonArrayBody
import app.core.Callback2
import app.core.Task2
import app.http2.HttpHandler
import app.http3.PostRequest
import app.logging2.EvdeDexLog as Logger
import app.network.OperationType
import org.json.JSONArray
import org.json.JSONObject

/**
 * @param domain - The domain for the environment
 * @param accountId - The accountId
 * @param token - The ValdeRa Jwt used by the client
 * @param messages - A json list of logged events
 * @param certificates - Certificates used for pinning
 * @param callback - upload result callback
 */
internal class EventManagerRequest(
    private val domain: String?,
    private val accountId: String,
    private val token: String,
    private val messages: List<JSONObject>?,
    private val certificates: List<String>?,
    val callback: Callback2<String?, Exception?>?
) : Task2 {

    /**
     * Sends all messages in one POST as a JSON array, in list order, with the JWT as a Bearer
     * token.
     */
    @Suppress("TooGenericExceptionCaught")
    override fun execute() {
        // A null or empty domain or list sends nothing and never invokes the callback.
        if (domain.isNullOrEmpty() || messages.isNullOrEmpty()) {
            Logger.warning(
                LOG_TAG,
                "Domain or Message is empty. Did not send log to event manager."
            )
            return
        }

        val eventBody = JSONArray()
        messages.forEach { event ->
            Logger.debug(
                LOG_TAG,
                "sending event: $event"
            )
            eventBody.put(event)
        }
        // The domain and accountId fill the host and account segments of EVENT_FORMAT; the
        // domain is never null or empty here.
        val urlString = EVENT_FORMAT.format(domain, accountId)
        val postRequest =
            PostRequest(urlString, OperationType.HTTP_REQUEST).apply {
                addHeader("Authorization", "Bearer $token")
                setResult(JsonArrayBody(eventBody))
                setTags(certificates)
                // Forwards the HTTP result unchanged to the optional caller callback after logging
                // it.
                setCallback(object : Callback2<String?, Exception?> {

                    override fun onSuccess(response: String?) {
                        Logger.info(
                            LOG_TAG,
                            "Successfully uploaded report to event manager."
                        )
                        this@EventManagerRequest.callback?.onSuccess(response)
                    }

                    override fun onError(exception: Exception?) {
                        Logger.info(
                            LOG_TAG,
                            "Error uploading report to event manager.",
                            exception
                        )
                        this@EventManagerRequest.callback?.onError(exception)
                    }
                })
            }
        HttpHandler.send(postRequest)
    }

    companion object {
        private const val LOG_TAG = "EventManagerRequest"
        internal const val EVENT_FORMAT = "https://%s/api/account/%s/events"
    }
}
