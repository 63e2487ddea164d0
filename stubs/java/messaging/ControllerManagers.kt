// Stand-in for the chat SDK controller's per-brand managers (the SDK's core is not in the project,
// and the SDK is not served by any registry), written from the project's calls on
// MessagingController.accountRegistry, dataManager, sessionCache, conversationsManager,
// engagementManager, cacheManager, feedbackController and browserLauncher. Each reads and keeps the
// controller's state in memory: the brand's account (its auth params, tags, step-up flag), the
// service domains that the controller resolved, the chat token and consumer id, the open
// conversation (also served as the active dialog of app.command's repositories), the subscriptions
// that the service gave conversations, the participants' profiles and the files of message rows;
// links open in the device's browser; failures are logged.
package messaging

import android.util.Log
import app.ams.BrandSettings
import app.ams.ClientConfig
import app.ams.ConnectionState
import app.ams.ConnectorInfo
import app.ams.ConsumerProvider
import app.ams.ConversationProvider
import app.ams.Conversation
import app.ams.ConversationRequestData
import app.ams.ConversationRepository
import app.ams.Dialog2
import app.ams.DialogInfo
import app.ams.DialogRepository
import app.ams.FileItem
import app.auth.AuthParams
import app.auth.AuthType
import app.consumer.PreferenceStore
import app.core.AppContextHolder
import app.core.Callback2
import app.database.DataBaseCommand
import app.store.AuthTokenStore
import app.store.ClientProperties
import app.ams.AmsConnection
import app.task.AutoMessagesConfig
import app.task.ConnectionCacheParams
import app.storage.ConsumerStorage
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

    override fun getAuthParams(brandId: String): AuthParams? = accounts[brandId]?.getLpAuthenticationParams()

    fun getTags(brandId: String): List<String>? = accounts[brandId]?.getTags()

    /** Whether the brand's consumer signs in with the host app's token (files then need no local copy). */
    fun isAuthEnabled(brandId: String?): Boolean =
        brandId != null && accounts[brandId]?.getLpAuthenticationParams()?.authType == AuthType.AUTH

    /**
     * The chat token of the brand's consumer: the one that the identity step (app.conversation.IdpTask)
     * got for the consumer; null before it authenticated.
     */
    fun getToken(brandId: String): String? =
        AppContextHolder.instance.getConsumerManager().currentConsumer()?.takeIf { it.brandId == brandId }?.lpToken

    /** The host of one of the brand's chat services ("pusher", "idp", "asyncMessagingEnt" ...). */
    fun getServiceDomain(brandId: String, service: String): String? = controller.serviceDomain(brandId, service)

    fun getServiceKey(brandId: String, service: String): String? = getServiceDomain(brandId, service)

    /** The brand's messaging socket; null while the messaging domain is unknown. */
    override fun getSocketUrl(brandId: String): String? =
        getServiceDomain(brandId, "asyncMessagingEnt")?.let {
            "wss://$it/ws_api/account/$brandId/messaging/consumer?v=3"
        }

    fun getConnectionUrl(brandId: String): String? = getSocketUrl(brandId)

    /** The key that the brand's socket listeners are registered under: its socket, as RequestDispatcher names it. */
    fun getSocketKey(brandId: String): String? = getSocketUrl(brandId)

    override fun getClientProperties(): ClientProperties = ClientProperties(controller.getAppId())

    override fun getDomain(brandId: String, service: String): String? = getServiceDomain(brandId, service)

    /** The certificate pinning keys of the brand's hosts, as its consumer's auth params give them. */
    override fun getHosts(brandId: String): List<String> = getAuthParams(brandId)?.certificatePinningKeys.orEmpty()

    private val cacheParams = ConcurrentHashMap<String, ConnectionCacheParams>()

    override fun getConnectionCacheParams(brandId: String): ConnectionCacheParams =
        cacheParams.getOrPut(brandId) { ConnectionCacheParams() }

    private val connectors = ConcurrentHashMap<String, BrandSettings>()

    override fun getConnectorInfo(brandId: String): ConnectorInfo = getBrandSettings(brandId)

    override fun getBrandSettings(brandId: String): BrandSettings =
        connectors.getOrPut(brandId) { BrandSettings(this, brandId) }

    override fun getJwt(brandId: String): String? = getToken(brandId)

    private val autoMessages = ConcurrentHashMap<String, AutoMessagesConfig>()

    override fun getAutoMessagesConfig(brandId: String): AutoMessagesConfig =
        autoMessages.getOrPut(brandId) { AutoMessagesConfig() }

    /** The stand-in's accounts all allow masking; the app's maskingEnabled setting decides. */
    fun isMaskingEnabled(brandId: String?): Boolean = true
}

class ConsumerDataManager internal constructor(private val controller: MessagingController) : ConsumerProvider {
    @Volatile
    private var oldConsumerId: String? = null

    /** The consumer of each brand as the connection's identity step named it. */
    private val consumers = ConcurrentHashMap<String, String>()

    @Volatile
    private var lastDialogId: String? = null

    fun onConsumerChanged(previous: String?) {
        if (!previous.isNullOrEmpty()) {
            oldConsumerId = previous
        }
    }

    fun getConsumerId(brandId: String): String? = consumers[brandId]

    /** The brand's consumer as the identity provider last gave it (kept by app.consumer's storage). */
    override fun loadConsumers(brandId: String?) {
        if (brandId.isNullOrEmpty()) return
        ConsumerStorage.getInstance(AppContextHolder.instance.getContext()).loadConsumer(brandId)?.consumerId
            ?.takeUnless { it.isEmpty() }?.let { consumers[brandId] = it }
    }

    override fun setConsumerId(brandId: String?, consumerId: String?) {
        if (brandId == null || consumerId.isNullOrEmpty()) return
        consumers.put(brandId, consumerId)?.takeIf { it != consumerId }?.let { onConsumerChanged(it) }
        controller.onConsumerIdentified(brandId)
    }

    override fun removeConsumer(consumerId: String?) {
        if (consumerId == null) return
        if (consumers.values.removeAll { it == consumerId }) onConsumerChanged(consumerId)
    }

    override fun setLastDialogId(dialogId: String?) {
        lastDialogId = dialogId
    }

    fun getLastDialogId(): String? = lastDialogId

    /** The consumer that the brand's conversation had before the current one stepped up. */
    fun getOldConsumerId(): String? = oldConsumerId

    private val users = ConcurrentHashMap<String, DialogInfo>()

    /** Keeps a participant's profile, shown beside its messages. */
    fun storeUserProfile(user: DialogInfo) {
        users[user.getOriginatorId()] = user
    }

    fun getUserById(originatorId: String?): DataBaseCommand<DialogInfo?> =
        DataBaseCommand { originatorId?.let { users[it] } }

    /** Participants whose messages are a bot's: the stand-in service has no bots. */
    fun getBotIds(brandId: String?): Set<String> = emptySet()
}

class SessionCache internal constructor(private val controller: MessagingController) {

    fun notifyConnectionFailure(reason: FailureReason, message: String?) = reportFailure(reason, message)

    /** A step of the brand's connection failed (the socket did not open ...): the app hears it through the proxy. */
    fun notifyError(event: ConnectionEvent, message: String?) {
        Log.w("EvdeDex", "Connection step $event failed: $message")
        controller.clientProxy.onErrorTaskType(event, message)
    }

    /** The brand's connection changed: the app hears it through the controller's MessagingClientProxy. */
    fun notifyConnectionChanged(connected: Boolean) {
        Log.i("EvdeDex", if (connected) "Conversations up to date" else "Conversations not up to date")
        controller.clientProxy.onConnectionChanged(connected)
    }

    /** The chat service refused the chat token: the app's listener hears it (through the proxy). */
    fun notifyTokenExpired() = controller.tokenExpired()

    /** The consumer's identity expired: the app hears it as the user's expiry (through the proxy). */
    fun notifyUserExpired() = controller.clientProxy.onUnauthenticatedUserExpired()

    /** A failure of the brand's session (a refused certificate ...): the app hears it through the proxy. */
    fun reportFailure(reason: FailureReason, message: String?) {
        Log.w("EvdeDex", "Session failure $reason: $message")
        controller.clientProxy.onErrorTypeMessage(reason, message)
    }

    /** A conversation of the store closed: the app hears it as resolved. */
    fun publishEvent(event: events.ConversationEvent) {
        Log.i("EvdeDex", "Conversation ${event.conversationId} closed")
        controller.clientProxy.onConversationResolved(chat.model.Request(event.conversationId, null))
    }

    /** A new conversation came: the app hears it as started. */
    fun publishNewEvent(event: events.ConversationEvent) {
        Log.i("EvdeDex", "New conversation ${event.conversationId}")
        controller.clientProxy.onConversationStarted(chat.model.Request(event.conversationId, null))
    }
}

class ConversationsManager internal constructor(private val controller: MessagingController) : ConversationHistory(),
    DialogRepository, ConversationRepository, ClientConfig, ConnectionState, ConversationProvider {
    @Volatile
    private var pendingRequestId = -1L

    /** The stand-in keeps the brand's conversation in memory, as the service last gave it: nothing to load. */
    override fun loadConversations(brandId: String?) {
        Log.d("EvdeDex", "Conversations of $brandId: ${getCachedConversationId(brandId.orEmpty())}")
    }

    /** Its one dialog is the open conversation's: nothing to load either. */
    override fun loadDialogs(brandId: String?) = loadConversations(brandId)

    override fun getLatestDialog(): Dialog2? = getActiveDialog()

    /** A conversation asked for and not answered is given up: the next request asks again. */
    override fun clearPendingConversations(brandId: String?) {
        if (brandId != null && brandId == controller.activeBrandId) pendingRequestId = -1L
    }

    override fun clearPendingDialogs(brandId: String?) = clearPendingConversations(brandId)

    /** The brand's conversations come with its connection's subscription (app.conversation.SubscribeExConversationsTask): nothing more to ask. */
    override fun refreshConversations(brandId: String?) = loadConversations(brandId)

    /** The conversations being refreshed (app.conversation.RefreshNotUpdatedConversationsTask), until the refresh ends. */
    private val refreshing = ConcurrentHashMap.newKeySet<String>()

    fun isConversationRefreshed(conversationId: String?): Boolean = conversationId != null && conversationId in refreshing

    fun markRefreshing(conversationId: String?, requestId: Int) {
        if (conversationId != null) refreshing += conversationId
    }

    /** The brand's conversations as the stand-in holds them: its open one, or none. */
    fun fetchConversations(brandId: String?): DataBaseCommand<List<Conversation>> = DataBaseCommand {
        val dialog = getActiveDialog()?.takeIf { it.getBrandId() == brandId }
        listOfNotNull(dialog?.let { getActiveConversation(it.getDialogId()) })
    }

    fun finishRefresh(brandId: String?) {
        if (brandId != null && brandId == controller.activeBrandId) refreshing.clear()
    }

    /** The id of the conversation request that is waiting for its answer. */
    fun setPendingRequestId(requestId: Long) {
        pendingRequestId = requestId
    }

    /** The local id of the conversation asked for and not answered yet, taken by the conversation the service opens; null when none waits. */
    fun getNextLocalId(): Long? = pendingRequestId.takeIf { it != -1L }?.also { pendingRequestId = -1L }

    /** Whether the brand's conversations were not brought up to date since its connection began. */
    fun hasPendingUpdates(brandId: String?): Boolean = controller.engagementManager.getBrandState(brandId)?.isReady() == false

    /** The brand's conversations are up to date. */
    fun markConversationsLoaded(brandId: String?) {
        controller.engagementManager.getBrandState(brandId)?.setReady(true)
    }

    fun getCachedConversationId(brandId: String): String? = controller.openConversationId(brandId)

    /**
     * A message waits for a conversation that is not open yet (app.command.SendMessageCommand): the
     * stand-in keeps no temporary conversation or dialog, since its one dialog is the conversation
     * that the service opens for the request that follows; the wait is logged.
     */
    fun createTempConversation(targetId: String?, brandId: String?, time: Long) {
        Log.d("EvdeDex", "Message of $targetId waits for a conversation of $brandId since $time")
    }

    fun createTempDialog(targetId: String?, brandId: String?, time: Long) = createTempConversation(targetId, brandId, time)

    /** The request for the conversation went out: the stand-in's dialog follows the service's answer. */
    fun updateConversationState(targetId: String?, conversationId: String?, state: survey.ConversationState) {
        Log.d("EvdeDex", "Conversation $conversationId of $targetId: $state")
    }

    fun updateDialogState(dialogId: String?, state: ConversationStatus) {
        Log.d("EvdeDex", "Dialog $dialogId: $state")
    }

    /** Whether the brand has an open conversation that a form or survey can still go to. */
    fun resendForm(brandId: String?): Boolean = brandId != null && controller.openConversationId(brandId) != null

    /** The open conversation as its one dialog (the service names both with the same id), or null. */
    /** The dialogs of the brand: the stand-in's conversations manager serves them. */
    fun getDialogs(): ConversationsManager = this

    fun getActiveDialog(brandId: String?): Dialog2? = getActiveDialog()?.takeIf { it.getBrandId() == brandId }

    override fun getActiveDialog(): Dialog2? {
        val brandId = controller.activeBrandId ?: return null
        val conversationId = controller.openConversationId(brandId) ?: return null
        return Dialog2(brandId, brandId).apply {
            setConversationId(conversationId)
            setDialogId(conversationId)
            setState(ConversationStatus.OPEN)
            lastSequences[conversationId]?.let { setLastServerSequence(it) }
        }
    }

    private val lastSequences = ConcurrentHashMap<String, Int>()

    /** The service gave a message of the dialog this sequence: the dialog's last one, if it is newer. */
    fun updateLastSequence(dialogId: String?, sequence: Int) {
        if (dialogId != null) lastSequences.merge(dialogId, sequence) { old, new -> maxOf(old, new) }
    }

    /** The open dialog of the conversation, or null. */
    fun queryActiveDialog(conversationId: String?): DataBaseCommand<Dialog2?> =
        DataBaseCommand { getActiveDialog()?.takeIf { it.getConversationId() == conversationId } }

    /** The conversation kept under the local key (its target, the brand): the open one, or null. */
    fun getConversation(conversationKey: String?): Conversation? {
        val dialog = getActiveDialog()?.takeIf { it.getTargetId() == conversationKey } ?: return null
        return Conversation(dialog.getTargetId(), dialog.getBrandId()).apply { setConversationId(dialog.getConversationId()) }
    }

    /** The request to open the conversation failed: it no longer waits for its answer. */
    fun updateConversationOnRequestFailure(request: ConversationRequestData, notify: Boolean): DataBaseCommand<Unit> =
        DataBaseCommand {
            if (pendingRequestId == request.requestId) pendingRequestId = -1L
        }

    /** ... and the texts that waited for its dialog are dropped (the store marks them failed). */
    fun updateDialogOnRequestFailure(request: ConversationRequestData, notify: Boolean): DataBaseCommand<Unit> =
        DataBaseCommand { controller.dropPending(request.brandId) }

    override fun hasActiveConversation(dialogId: String?): Boolean = getActiveConversation(dialogId) != null

    /** Asks for the dialog of a file's message: the callback gets the open dialog of that id, or an error. */
    fun requestFile(dialogId: String?, callback: Callback2<Dialog2, Exception>) {
        val dialog = getActiveDialog()?.takeIf { it.getDialogId() == dialogId }
        if (dialog != null) callback.onSuccess(dialog) else callback.onError(IllegalStateException("Dialog $dialogId is not open"))
    }

    /** The dialog of that id: the open conversation's, or none. */
    fun getDialogById(dialogId: String?): DataBaseCommand<Dialog2?> =
        DataBaseCommand { getActiveDialog()?.takeIf { it.getDialogId() == dialogId } }

    /** Whether a dialog waits for the first message under the welcome placeholder id. */
    fun hasWelcomeDialog(): DataBaseCommand<Boolean> =
        DataBaseCommand { getActiveDialog()?.getDialogId() == "KEY_WELCOME_DIALOG_ID" }

    fun hasConversation(conversationId: String?): Boolean =
        conversationId != null && getActiveDialog()?.getConversationId() == conversationId

    /** An agent wrote in the target's conversation; the stand-in keeps no unread count for it. */
    fun onAgentMessage(targetId: String?) {
        Log.d("EvdeDex", "Agent message for $targetId")
    }

    override fun getActiveConversation(dialogId: String?): Conversation? {
        val dialog = getActiveDialog() ?: return null
        if (dialog.getDialogId() != dialogId) return null
        return Conversation(dialog.getTargetId(), dialog.getBrandId()).apply {
            setConversationId(dialog.getConversationId())
        }
    }
}

class EngagementManager internal constructor(private val controller: MessagingController) : store.LocalStore {

    /** When the brand's conversations were last brought up to date (app.ams.AmsConnection keeps it); 0 before. */
    fun getLastUpdate(brandId: String?): Long =
        if (brandId == null) 0L else PreferenceStore.getInstance().getLong("KEY_PREF_LAST_UPDATE_TIME", brandId, 0L)

    /** When they were last fetched whole: the stand-in never keeps a fetch, so 0. */
    fun getLastFetch(brandId: String?): Long = 0L

    private val subscriptions = ConcurrentHashMap<String, String>()
    private val connections = ConcurrentHashMap<String, AmsConnection>()

    /** The connection of a brand whose account the controller started (made on first use); null for any other. */
    override fun getConnection(brandId: String?): AmsConnection? =
        brandId?.takeIf { controller.accountRegistry.getAccount(it) != null }
            ?.let { connections.getOrPut(it) { AmsConnection(controller, it) } }
    private val subscribed = ConcurrentHashMap.newKeySet<String>()

    override fun setSubscriptionId(conversationId: String?, subscriptionId: String?) {
        if (conversationId != null && subscriptionId != null) subscriptions[conversationId] = subscriptionId
    }

    override fun setSubscribed(conversationId: String?, subscribed: Boolean) {
        if (conversationId == null) return
        if (subscribed) this.subscribed += conversationId else this.subscribed -= conversationId
    }

    /** The brand of each conversation subscription, and when its last change notification came. */
    private val subscriptionBrands = ConcurrentHashMap<String, String>()
    private val notificationTimes = ConcurrentHashMap<String, Long>()
    private val agentAssignments = ConcurrentHashMap.newKeySet<String>()

    /** A subscription's first notification brings the brand's conversations whole. */
    override fun isFullSyncNeeded(subscriptionId: String?): Boolean =
        subscriptionId == null || !notificationTimes.containsKey(subscriptionId)

    /** The brand that the subscription is for: the stand-in's socket serves the active brand. */
    override fun getBrandForConversation(subscriptionId: String?): String? {
        val brandId = controller.activeBrandId
        if (subscriptionId == null || brandId == null) return subscriptionId?.let { subscriptionBrands[it] } ?: brandId
        return subscriptionBrands.putIfAbsent(subscriptionId, brandId) ?: brandId
    }

    /** When the last change notification of any of the brand's subscriptions came; 0 before any. */
    override fun getLastNotificationTs(brandId: String?): Long =
        notificationTimes.filterKeys { subscriptionBrands[it] == brandId }.values.maxOrNull() ?: 0L

    override fun saveLastNotificationTs(subscriptionId: String?, timestamp: Long) {
        if (subscriptionId != null) notificationTimes[subscriptionId] = timestamp
    }

    override fun hasAgentAssignment(brandId: String?): Boolean = brandId != null && brandId in agentAssignments

    override fun setAgentAssignment(brandId: String?, assigned: Boolean) {
        if (brandId == null) return
        if (assigned) agentAssignments += brandId else agentAssignments -= brandId
    }

    /** Whether the brand's consumer is connected to the chat service (with its chat token). */
    fun checkAuthentication(brandId: String?): Boolean = controller.isConnected(brandId)

    fun isAuthenticated(brandId: String?): Boolean = checkAuthentication(brandId)

    /** Whether the brand's chat session is up: it has an open dialog to send in. */
    fun isSessionValid(brandId: String?): Boolean = controller.conversationsManager.getActiveDialog() != null

    fun isConnected(brandId: String?): Boolean = controller.isConnected(brandId)

    private val brandStates = ConcurrentHashMap<String, ams.BrandState>()

    /** Whether the brand's conversations were brought up to date (app.conversation.FetchConversationManager sets it); its connection hears it. */
    fun getBrandState(brandId: String?): ams.BrandState? =
        brandId?.let { brandStates.getOrPut(it) { ams.BrandState { ready -> connections[it]?.setUpdated(ready) } } }

    /** The brand's waiting conversation request fails: its pending texts are dropped. */
    fun failPendingRequests(brandId: String, reason: FailureReason, throwable: Throwable?) {
        Log.w("EvdeDex", "Failing the pending requests of $brandId: $reason", throwable)
        controller.dropPending(brandId)
    }
}

/** The history side of the conversation's messages (app.conversation.FetchConversationManager). */
class MessagesManager internal constructor() {
    /** Runs after the database commands queued before it. */
    fun syncDatabase(): DataBaseCommand<Unit> = DataBaseCommand { }

    /** The app shows no history progress: the end of a fetch is logged. */
    fun onHistoryFetchEnded(success: Boolean) {
        Log.d("EvdeDex", "History fetch ended, success: $success")
    }
}

/**
 * The chat token of the brand's consumer was refused: the token is the consumer's (app.consumer), which
 * its manager drops, so the next connection authenticates again; the controller keeps none of its own.
 */
class AuthController internal constructor(private val controller: MessagingController) {
    fun clearAuthState() {}
}

/** Brings a dialog's messages again from the service (app.conversation.QueryMessagesTask). */
class MessageQueries internal constructor(private val controller: MessagingController) {
    fun queryMessages(dialogId: String?, excludedEventIds: List<String>, newer: Boolean, offline: Boolean,
                      callback: Callback2<Dialog2, Exception>) {
        controller.queryMessages(dialogId, callback)
    }
}

class FileCacheManager internal constructor() {
    private val files = ConcurrentHashMap<Long, FileItem>()
    private val nextId = java.util.concurrent.atomic.AtomicLong(1)

    /** The file that the message row carries, or null. */
    fun getFileItem(messageRowId: Long): FileItem? = files.values.firstOrNull { it.getMessageRowId() == messageRowId }

    fun getFileByMessageRowId(messageRowId: Long): FileItem? = getFileItem(messageRowId)

    fun getFileById(fileRowId: Long): FileItem? = files[fileRowId]

    /** Deletes the images under [folder] (one folder per conversation target) that no kept file refers to. */
    fun removeUnreferencedImages(folder: java.io.File) {
        val kept = files.values.flatMap { listOf(it.getPreviewUri(), it.getFullImagePath()) }.filterNotNull().toSet()
        folder.walkBottomUp().filter { it.isFile && it.absolutePath !in kept }.forEach { it.delete() }
    }

    /** The file of the row was downloaded to [localPath]. */
    fun setLocalPath(fileRowId: Long, localPath: String) {
        val file = files[fileRowId] ?: return
        files[fileRowId] = FileItem(FileItem(file.getPreviewUri(), file.getFileType(), localPath, file.getRelativePath(),
            file.getMessageRowId()), fileRowId)
    }

    /** The upload or download of the row's file stands at [status]; [callback] hears once that is kept. */
    fun updateStatus(fileRowId: Long, status: tables.BlobTable.PreviewResult, callback: DataBaseCommand.ResultCallback<Array<Void?>>?) {
        files[fileRowId]?.setLoadStatus(status)
        callback?.onResult(emptyArray())
    }

    /** The file of the row was given [relativePath] in the service's storage. */
    fun updateRelativePath(fileRowId: Long, relativePath: String?) {
        val file = files[fileRowId] ?: return
        files[fileRowId] = FileItem(FileItem(file.getPreviewUri(), file.getFileType(), file.getFullImagePath(), relativePath,
            file.getMessageRowId()), fileRowId).apply { setLoadStatus(file.getLoadStatus()) }
    }

    /** Keeps the file of a message row; the command gives its id. */
    fun addFile(messageRowId: Long, file: FileItem): DataBaseCommand<Long> = DataBaseCommand {
        val id = nextId.getAndIncrement()
        files[id] = FileItem(file, id)
        id
    }
}

class FeedbackController internal constructor() {

    /** The consumer closed the satisfaction survey without answering; nothing is sent for it. */
    fun onSkipped() {
        Log.d("EvdeDex", "Satisfaction survey skipped")
    }
}

class BrowserLauncher internal constructor(private val controller: MessagingController) {

    /** Opens a link of the conversation in the device's browser. */
    fun launch(url: String) {
        val context = controller.context ?: return
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            Log.w("EvdeDex", "No browser for $url", e)
        }
    }
}
