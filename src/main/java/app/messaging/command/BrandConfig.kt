/*
 * Reads brand-scoped values from the messaging controller's account registry, its data manager and
 * the preference store. Each getter recomputes its value on every access, and nothing is cached in
 * this class. The companion resets request state held by three command classes.
 */
package app.messaging.command

import app.consumer.PreferenceStore
import app.core.AppContextHolder
import app.core.getConsumerManager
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
     * Yields an empty string when the preference is absent or null, so callers never see null.
     */
    val appId: String
        get() = PreferenceStore.getInstance().getString("APP_ID_PREFERENCE_KEY", brandId, "").orEmpty()

    val appKey: String? get() {
        val appKey = messagingController.accountRegistry.getToken(brandId)
        // An empty token counts as missing, so the consumer lookup also runs for "".
        if (!appKey.isNullOrEmpty()) {
            return appKey
        }
        val instance = AppContextHolder.instance
        if (instance.getConsumerManager().isLoggedIn()) {
            return instance.getConsumerManager().currentConsumer()?.lpToken
        }
        // Reached only when no one is logged in, so the registry's null or empty value is returned
        // unchanged.
        return appKey
    }

    val serverType: String? get() {
        val consumerManager = AppContextHolder.instance.getConsumerManager()
        // The registry account wins. A null registry, account or params falls through to a
        // logged-in consumer, and if that also yields nothing the getter returns null.
        val authParams = messagingController.accountRegistry?.getAccount(brandId)?.getLpAuthenticationParams()
            ?: consumerManager
                .takeIf { it.isLoggedIn() }
                ?.currentConsumer()
                ?.lpAuthenticationParams
            ?: return null

        // Returns the name of the auth type rather than the type itself.
        return authParams.authType.name
    }

    val tags: List<String>? get() {
        val tags: List<String>? = messagingController.accountRegistry.getTags(brandId)
        // An empty tag list is treated like null and triggers the consumer lookup.
        if (!tags.isNullOrEmpty()) {
            return tags
        }
        val instance = AppContextHolder.instance
        if (instance.getConsumerManager().isLoggedIn()) {
            return instance.getConsumerManager()
                .currentConsumer()
                ?.lpAuthenticationParams
                ?.tags
        }
        return tags
    }


    val senderId: String? get() {
        // The sender id comes from the data manager, not the account registry used by the other
        // getters.
        val senderId: String? = messagingController.dataManager.getConsumerId(brandId)
        if (!senderId.isNullOrEmpty()) {
            return senderId
        }
        val instance = AppContextHolder.instance
        if (instance.getConsumerManager().isLoggedIn()) {
            return instance.getConsumerManager().currentConsumer()?.consumerId
        }
        return senderId
    }


    val pusherKey: String? get() {
        val pusherKey = messagingController.accountRegistry.getServiceKey(brandId, "pusher")
        // This getter has no consumer fallback: a missing or empty service key is replaced by the
        // stored "pusher" preference, which may itself be null.
        if (!pusherKey.isNullOrEmpty())
            return pusherKey
        return PreferenceStore.getInstance().getString("pusher", brandId, null)
    }

    companion object {
        /**
         * Calls each command's reset in turn; it touches no state held by a BrandConfig instance.
         */
        fun clearCaches() {
            SendReadAckCommand.clearCache()
            GetUnreadCountCommand.clearCache()
            ClearUnreadMessagesCountCommand.cleanRequestState()
        }
    }
}
