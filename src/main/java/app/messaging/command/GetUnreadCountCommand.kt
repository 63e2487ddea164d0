package app.messaging.command

import app.auth.AuthParams
import app.core.Callback2
import app.http2.HttpHandler
import app.http3.GetRequest
import app.logging2.EvdeDexLog as AppLogger
import app.network.OperationType
import messaging.MessagingController
import org.json.JSONObject

/**
 * Fetches the consumer's unread message counts from the pusher: the answer maps each dialog id to
 * its unread count, and the callback gets their sum. The mapping is kept until clearCache.
 */
internal class GetUnreadCountCommand(
    private val controller: MessagingController,
    private val brandId: String,
    private val appId: String?,
    private val authParams: AuthParams?,
    private val callback: Callback2<Int, Exception>,
) {
    fun fetch() {
        val config = BrandConfig(brandId, controller)
        val domain = config.pusherKey
        val consumerId = config.senderId
        val token = config.appKey
        if (domain.isNullOrEmpty() || consumerId.isNullOrEmpty() || token.isNullOrEmpty()) {
            callback.onError(Exception("Unable to get the unread count: missing domain, consumer or token"))
            return
        }
        val url = String.format(
            "https://%s/api/account/%s/device/unread-messages-count?appId=%s&consumerId=%s&v=2.0",
            domain, brandId, appId ?: config.appId, consumerId,
        )
        val request = GetRequest(url, OperationType.PUSHER_UNREAD_MSG_COUNT_REQ_V2).apply {
            addHeader("Authorization", "Bearer $token")
            setTags(authParams?.tags ?: config.tags)
            setCallback(object : Callback2<String?, Exception?> {
                override fun onSuccess(result: String?) {
                    try {
                        val counts = JSONObject(result.orEmpty())
                        val mapping = HashMap<String, Int>()
                        counts.keys().forEach { mapping[it] = counts.getInt(it) }
                        unreadCountMapping = mapping
                        this@GetUnreadCountCommand.callback.onSuccess(mapping.values.sum())
                    } catch (e: Exception) {
                        AppLogger.instance.warning(TAG, "Unread count answer is not readable: $e")
                        this@GetUnreadCountCommand.callback.onError(e)
                    }
                }

                override fun onError(error: Exception?) {
                    this@GetUnreadCountCommand.callback.onError(error ?: Exception("Unable to get the unread count"))
                }
            })
        }
        HttpHandler.send(request)
    }

    companion object {
        private const val TAG = "GetUnreadCountCommand"

        /** The unread count of each dialog, as last fetched; null before a fetch or after clearCache. */
        @Volatile
        @JvmStatic
        var unreadCountMapping: Map<String, Int>? = null
            private set

        @JvmStatic
        fun clearCache() {
            unreadCountMapping = null
        }
    }
}
