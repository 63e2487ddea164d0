package app.messaging.command

import app.consumer.PreferenceStore
import app.core.AppContextHolder
import messaging.MessagingController

/**
 * Resolves per-brand configuration values, falling back to the logged-in consumer's data
 * when the account registry has none.
 */
internal class BrandConfig(
    private val brandId: String,
    private val messagingController: MessagingController
) {

    /**
     * Unlike the other getters there is no fallback to the logged-in consumer; returns "" when no
     * app id is stored for this brand.
     */
    fun getAppId(): String {
        return PreferenceStore.getInstance().getString("APP_ID_PREFERENCE_KEY", brandId, "")
    }

    /**
     * The registry token wins; a null or empty one falls back to the logged-in consumer's token.
     * With nobody logged in, the registry value is returned as is, so "" is possible as well as
     * null.
     */
    fun getAppKey(): String? {
        val appKey = messagingController.accountRegistry.getToken(brandId)
        if (!appKey.isNullOrEmpty()) {
            return appKey
        }
        val instance = AppContextHolder.instance
        if (instance.getConsumerManager().isLoggedIn()) {
            return instance.getConsumerManager().getConsumer()?.getLpToken()
        }
        return appKey
    }

    fun getServerType(): String? {
        val consumerManager = AppContextHolder.instance.getConsumerManager()
        // The registry account's auth params take priority, then the logged-in consumer's. Null
        // when neither exists.
        val authParams = messagingController.accountRegistry?.getAccount(brandId)?.getLpAuthenticationParams()
            ?: consumerManager
                .takeIf { it.isLoggedIn() }
                ?.getConsumer()
                ?.getLpAuthenticationParams()
            ?: return null

        // The name of the type constant, or null when the params carry no type.
        val serverType = authParams.getType()?.name
        return serverType
    }

    /**
     * An empty registry list counts as missing. Without a login that same empty list is returned,
     * not null.
     */
    fun getTags(): List<String>? {
        val tags: List<String>? = messagingController.accountRegistry.getTags(brandId)
        if (!tags.isNullOrEmpty()) {
            return tags
        }
        val instance = AppContextHolder.instance
        if (instance.getConsumerManager().isLoggedIn()) {
            return instance.getConsumerManager()
                .getConsumer()
                ?.getLpAuthenticationParams()
                ?.getTags()
        }
        return tags
    }


    fun getSenderId(): String? {
        val senderId: String? = messagingController.dataManager.getConsumerId(brandId)
        if (!senderId.isNullOrEmpty()) {
            return senderId
        }
        val instance = AppContextHolder.instance
        if (instance.getConsumerManager().isLoggedIn()) {
            return instance.getConsumerManager().getConsumer()?.getConsumerId()
        }
        return senderId
    }


    /**
     * Needs no login: falls back to the stored "pusher" preference for this brand, which is null
     * when unset.
     */
    fun getPusherKey(): String? {
        val pusherKey = messagingController.accountRegistry.getServiceKey(brandId, "pusher")
        if (!pusherKey.isNullOrEmpty())
            return pusherKey
        return PreferenceStore.getInstance().getString("pusher", brandId, null)
    }

    companion object {
        /**
         * Clears the caches of the three unread and read-ack commands together.
         */
        fun clearCaches() {
            SendReadAckCommand.clearCache()
            GetUnreadCountCommand.clearCache()
            ClearUnreadMessagesCountCommand.clearCache()
        }
    }
}
