package app.messaging.command

import app.body.JsonObjectBody
import app.core.Callback2
import app.http2.HttpHandler
import app.http3.PutRequest
import app.network.OperationType
import messaging.MessagingController
import org.json.JSONObject

/**
 * Tells the pusher that the consumer has read a dialog, so that its unread count is cleared. A
 * dialog is acknowledged once until clearCache.
 */
internal class SendReadAckCommand(
    private val controller: MessagingController,
    private val brandId: String,
    private val dialogId: String,
    private val conversationId: String?,
    private val callback: Callback2<String, Exception>,
) {
    fun execute() {
        if (!acknowledged.add(dialogId)) {
            callback.onSuccess("")
            return
        }
        val config = BrandConfig(brandId, controller)
        val domain = config.pusherKey
        val token = config.appKey
        if (domain.isNullOrEmpty() || token.isNullOrEmpty()) {
            acknowledged.remove(dialogId)
            callback.onError(Exception("Unable to send the read acknowledgement: missing domain or token"))
            return
        }
        val body = JSONObject()
            .put("consumerId", config.senderId)
            .put("dialogId", dialogId)
            .put("conversationId", conversationId)
        val request = PutRequest(
            String.format("https://%s/api/account/%s/device/read-ack?v=2.0", domain, brandId),
            OperationType.PUSHER_READ_ACK_REQ,
        ).apply {
            setResult(JsonObjectBody(body))
            addHeader("Authorization", "Bearer $token")
            setCallback(object : Callback2<String?, Exception?> {
                override fun onSuccess(result: String?) {
                    this@SendReadAckCommand.callback.onSuccess(result.orEmpty())
                }

                override fun onError(error: Exception?) {
                    acknowledged.remove(dialogId)
                    this@SendReadAckCommand.callback.onError(error ?: Exception("Unable to send the read acknowledgement"))
                }
            })
        }
        HttpHandler.send(request)
    }

    companion object {
        private val acknowledged: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

        @JvmStatic
        fun clearCache() {
            acknowledged.clear()
        }
    }
}
