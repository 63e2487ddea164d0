// Stand-in for the chat SDK controller's per-brand managers (the SDK's core is not in the project,
// and the SDK is not served by any registry), written from the project's calls on
// MessagingController.accountRegistry, dataManager, sessionCache, conversationsManager,
// engagementManager and cacheManager. Each reads and keeps the controller's state in memory: the
// brand's account (its auth params, tags, step-up flag), the service domains that the controller
// resolved, the chat token and consumer id, the open conversation (also served as the active
// dialog of app.command's repositories) and the subscriptions that the service gave conversations;
// failures are logged, and the stand-in's conversations carry no files.
package messaging

import android.util.Log
import app.ams.Conversation
import app.ams.ConversationRepository
import app.ams.Dialog2
import app.ams.DialogRepository
import app.ams.FileItem
import app.auth.AuthParams
import app.store.AuthTokenStore
import app.store.LocalStore
import java.util.concurrent.ConcurrentHashMap
import survey.ConversationStatus

class AccountRegistry internal constructor(private val controller: MessagingController) : AuthTokenStore {

    /** One brand's account: how its consumer authenticates, its tags, and whether step up is on. */
    class Account(private val authParams: AuthParams?, private val tags: List<String>) {
        @Volatile
        private var stepUp = true

        fun getLpAuthenticationParams(): AuthParams? = authParams

        fun getTags(): List<String> = tags

        fun stepUpEnabled(): Boolean = stepUp

        fun setStepUpEnabled(enabled: Boolean) {
            stepUp = enabled
        }

        /** False: the stand-in registers devices with the current pusher API only. */
        fun isLegacy(): Boolean = false
    }

    private val accounts = ConcurrentHashMap<String, Account>()

    fun register(brandId: String, authParams: AuthParams?, tags: List<String>?): Account =
        Account(authParams, tags.orEmpty()).also { accounts[brandId] = it }

    fun getAccount(brandId: String): Account? = accounts[brandId]

    operator fun get(brandId: String): Account? = accounts[brandId]

    fun getAuthParams(brandId: String): AuthParams? = accounts[brandId]?.getLpAuthenticationParams()

    fun getTags(brandId: String): List<String>? = accounts[brandId]?.getTags()

    /** The chat token of the brand's consumer; null before the controller authenticated. */
    fun getToken(brandId: String): String? = controller.chatToken(brandId)

    /** The host of one of the brand's chat services ("pusher", "idp", "asyncMessagingEnt" ...). */
    fun getServiceDomain(brandId: String, service: String): String? = controller.serviceDomain(brandId, service)

    fun getServiceKey(brandId: String, service: String): String? = getServiceDomain(brandId, service)

    /** The brand's messaging socket; null while the messaging domain is unknown. */
    override fun getSocketUrl(brandId: String): String? =
        getServiceDomain(brandId, "asyncMessagingEnt")?.let {
            "wss://$it/ws_api/account/$brandId/messaging/consumer?v=3"
        }

    fun getConnectionUrl(brandId: String): String? = getSocketUrl(brandId)
}

class ConsumerDataManager internal constructor(private val controller: MessagingController) {
    @Volatile
    private var oldConsumerId: String? = null

    fun onConsumerChanged(previous: String?) {
        if (!previous.isNullOrEmpty()) {
            oldConsumerId = previous
        }
    }

    fun getConsumerId(brandId: String): String? = controller.consumerIdOf(brandId)

    /** The consumer that the brand's conversation had before the current one stepped up. */
    fun getOldConsumerId(): String? = oldConsumerId
}

class SessionCache internal constructor() {

    /** A failure of the brand's session (a refused certificate ...) is logged. */
    fun reportFailure(reason: FailureReason, message: String?) {
        Log.w("EvdeDex", "Session failure $reason: $message")
    }
}

class ConversationsManager internal constructor(private val controller: MessagingController) :
    DialogRepository, ConversationRepository {
    @Volatile
    private var pendingRequestId = -1L

    /** The id of the conversation request that is waiting for its answer. */
    fun setPendingRequestId(requestId: Long) {
        pendingRequestId = requestId
    }

    fun getCachedConversationId(brandId: String): String? = controller.openConversationId(brandId)

    /** The open conversation as its one dialog (the service names both with the same id), or null. */
    override fun getActiveDialog(): Dialog2? {
        val brandId = controller.activeBrandId ?: return null
        val conversationId = controller.openConversationId(brandId) ?: return null
        return Dialog2(brandId, brandId).apply {
            setConversationId(conversationId)
            setDialogId(conversationId)
            setState(ConversationStatus.OPEN)
        }
    }

    override fun hasActiveConversation(dialogId: String?): Boolean = getActiveConversation(dialogId) != null

    override fun getActiveConversation(dialogId: String?): Conversation? {
        val dialog = getActiveDialog() ?: return null
        if (dialog.getDialogId() != dialogId) return null
        return Conversation(dialog.getTargetId(), dialog.getBrandId()).apply {
            setConversationId(dialog.getConversationId())
        }
    }
}

class EngagementManager internal constructor(private val controller: MessagingController) : LocalStore {

    private val subscriptions = ConcurrentHashMap<String, String>()
    private val subscribed = ConcurrentHashMap.newKeySet<String>()

    override fun setSubscriptionId(conversationId: String?, subscriptionId: String?) {
        if (conversationId != null && subscriptionId != null) subscriptions[conversationId] = subscriptionId
    }

    override fun setSubscribed(conversationId: String?, subscribed: Boolean) {
        if (conversationId == null) return
        if (subscribed) this.subscribed += conversationId else this.subscribed -= conversationId
    }

    /** The brand's waiting conversation request fails: its pending texts are dropped. */
    fun failPendingRequests(brandId: String, reason: FailureReason, throwable: Throwable?) {
        Log.w("EvdeDex", "Failing the pending requests of $brandId: $reason", throwable)
        controller.dropPending(brandId)
    }
}

class FileCacheManager internal constructor() {

    /** The file that the message row carries; none, as the stand-in controller sends text only. */
    fun getFileItem(messageRowId: Long): FileItem? = null
}
