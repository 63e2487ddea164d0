package app.consumer

import android.content.Context
import app.core.ExecutorProvider
import app.logging2.EvdeDexLog as AppLog
import app.message.Consumer
import failure.AuthErrorType
import app.auth.AuthParams
import app.auth.AuthType
import valdera.AuthRequest
import callbacks.ConsumerRegistry
import callbacks.StateChangeListener
import app.storage.ConsumerStorage
import result.ErrorInfo
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/** Tracks the authentication state and consumer of a brand.
 *
 * Subscriptions are notified of state changes; pending auth callbacks receive the result of the current
 * authentication attempt and are cleared afterwards.
 */
open class ConsumerManager(val context: Context,val brandId: String) {

    /**
     * Storage is obtained through getInstance(context) rather than created per manager.
     */
    val storage = ConsumerStorage.getInstance(context)

    enum class AuthStatus {
        NOT_AUTHENTICATED, AUTH_IN_PROGRESS, AUTHENTICATED, AUTH_FAILED, EXPIRED
    }

    private var status: AuthStatus = AuthStatus.NOT_AUTHENTICATED
    private var consumer: Consumer? = null
    private var authError: ErrorInfo? = null

    private var authSession: AuthRequest? = null

    /** Set while a re-authentication started by [onTokenExpired] is running; cleared when an auth attempt ends. */
    private val loginInProgress: AtomicBoolean = AtomicBoolean(false)

    private val authCallbacks = Collections.newSetFromMap(ConcurrentHashMap<ConsumerRegistry, Boolean>())
    private val subscriptions = Collections.newSetFromMap(ConcurrentHashMap<StateChangeListener, Boolean>())

    init {
        // An empty brandId skips loading, so the consumer starts as null and isLoggedIn() is
        // false.
        if (brandId.isNotEmpty()) {
            consumer = storage.loadConsumer(brandId)
        }
    }

    /** Clears the stored data and resets the login state. */
    @Synchronized
    open fun logout() {
        // Storage is wiped before reset() notifies subscriptions, so listeners already see no
        // stored consumer.
        storage.clear()
        reset()
    }

    /** Returns the current consumer, or null if there is none. */
    @Synchronized
    open fun currentConsumer(): Consumer? {
        return consumer
    }

    /** Returns the stored auth type of the given brand.
     *  @param brandId The account to retrieve the authentication configuration for.
     *  @return Returns the stored AuthType.
     */
    fun getBrandInfo(brandId: String): AuthType? {
        return storage.loadAuthType(brandId)
    }

    /** Transitions the state to failed while notifying all subscriptions and pending callbacks of the failure.
     *  @param authError An [ErrorInfo] which describes the result of the failed auth attempt.
     */
    private fun onAuthFailed(authError: ErrorInfo, initialAuthParams: AuthParams?) {

        AppLog.instance.warning(TAG, "Auth failed. Reason: $authError")
        // Cleared before taking the lock, so a later token expiry may start a new
        // re-authentication.
        loginInProgress.set(false)

        val oldStatus: AuthStatus
        val oldConsumer: Consumer?

        // The consumer is kept only if an AUTH-type attempt with a non-blank token failed with status 401.

        synchronized(this) {

            oldStatus = status
            oldConsumer = consumer

            // Example: a 401 with AUTH params and token "abc" gives true. A 401 with null params
            // gives null, then false. A 500 always gives false.
            val keepConsumer = when (authError.statusCode) {

                401 -> {
                    initialAuthParams?.let { it.authType == AuthType.AUTH && !it.token.isNullOrBlank() }
                }
                else -> null
            } ?: false

            status = AuthStatus.AUTH_FAILED
            consumer = if (oldConsumer != null && keepConsumer) oldConsumer else null
            this.authError = authError

            // The stored consumer is removed even when the in-memory consumer is kept.
            storage.saveConsumer(brandId, null)

            // Listeners get null as the new consumer even if the consumer was kept.
            subscriptions.forEach {
                it.onStateChanged(
                    oldStatus, status, oldConsumer, null
                )
            }

            // deliver errors to any pending authentication callbacks.
            authCallbacks.forEach { it.dispatchError(authError) }
            // Cleared after dispatch, so each pending callback receives exactly one result.
            authCallbacks.clear()
        }
    }

    /** Transitions the state to a newly authenticated identity, also notifying all subscriptions and pending callbacks of
     * the successful auth attempt.
     * @param newConsumer The new consumer identity.
     */
    private fun onLoginSucceeded(newConsumer: Consumer) {

        AppLog.instance.info(TAG, "Successfully logged in ${AppLog.instance.maskPii(newConsumer)}")
        loginInProgress.set(false)

        synchronized(this) {
            val oldStatus = status
            val oldConsumer = consumer

            status = AuthStatus.AUTHENTICATED
            consumer = newConsumer
            authError = null

            // The consumer is persisted only for allowed brands; memory is updated either way.
            if(ExecutorProvider.settings.isBrandAllowed(brandId)) {
                storage.saveConsumer(brandId, newConsumer)
            }

            subscriptions.forEach { it.onStateChanged(oldStatus, status, oldConsumer, consumer) }

            authCallbacks.forEach { it.addConsumer(newConsumer) }
            authCallbacks.clear()
        }
    }

    /** Replaces the current consumer with one that has a different identity, while also notifying all subscriptions and
     * pending callbacks of the swap.
     *
     * @param newConsumer The new consumer identity.
     */
    private fun onConsumerSwapped(newConsumer: Consumer) {

        AppLog.instance.info(
            TAG, "Encountered unexpected consumerId; performing consumer swap from "
                 + "${AppLog.instance.maskPii(consumer)} to ${AppLog.instance.maskPii(newConsumer)}."
        )
        loginInProgress.set(false)

        synchronized(this) {
            val oldConsumer = consumer

            status = AuthStatus.AUTHENTICATED
            consumer = newConsumer
            authError = null

            if(ExecutorProvider.settings.isBrandAllowed(brandId)) {
                storage.saveConsumer(brandId, newConsumer)
            }

            // Status is reported as AUTHENTICATED to AUTHENTICATED; only the consumer differs.
            subscriptions.forEach { it.onStateChanged(AuthStatus.AUTHENTICATED, AuthStatus.AUTHENTICATED, oldConsumer, newConsumer) }

            // oldConsumer is non-null here because a swap is chosen only when a current consumer
            // exists.
            authCallbacks.forEach { it.replaceConsumer(oldConsumer!!, newConsumer) }
            authCallbacks.clear()
        }
    }

    /** Runs [block] unless a login is already in progress, then notifies all subscriptions of the expired token and fails all
     *  pending authentication callbacks with a TOKEN_EXPIRED error.
     */
    fun onTokenExpired(exception: Exception, block: () -> Unit) {

        // compareAndSet lets block run at most once until an auth attempt ends and clears the
        // flag. Block runs outside the lock.
        if (loginInProgress.compareAndSet(false, true)) {
            block()
        }

        synchronized(this) {

            val oldStatus = status
            val oldConsumer = consumer

            // Listeners are told EXPIRED and a null consumer, but the status and consumer fields
            // are not changed here.
            subscriptions.forEach {
                it.onStateChanged(
                    oldStatus, AuthStatus.EXPIRED, oldConsumer, null
                )
            }

            authCallbacks.forEach { it.dispatchError(ErrorInfo(AuthErrorType.TOKEN_EXPIRED, exception, 401)) }
            authCallbacks.clear()
        }
    }

    @Synchronized
    open fun isLoggedIn(): Boolean {
        return consumer != null
    }

    @Synchronized
    fun isAuthenticated(): Boolean {
        // Requires both the AUTHENTICATED status and a consumer. After logout or a failed auth it
        // is false.
        return status == AuthStatus.AUTHENTICATED && consumer != null
    }

    /** Cancels any running auth request and starts a new one.
     *  @param auth The authentication parameters of the request.
     *  @param callback An optional callback to invoke upon success or failure of the auth request.
     */
    @Synchronized
    fun startAuth(
        auth: AuthParams?,
        idpDomain: String?,
        hostVersion: String?,
        certs: List<String>?,
        unAuthConnectorId: String?,
        authConnectorId: String?,
        performSteUp: Boolean,
        callback: ConsumerRegistry?
    ) {
        // The earlier request is cancelled. Callbacks registered by earlier calls stay pending and
        // receive this attempt's result.
        if (authSession != null) {
            authSession!!.cancel()
            authSession = null
        }

        val oldStatus = status
        status = AuthStatus.AUTH_IN_PROGRESS
        callback?.let { authCallbacks.add(it) }

        /* Callback handed to the auth request; routes its result back to this manager. */

        val authCallback: ConsumerRegistry = object : ConsumerRegistry {

            override fun dispatchError(error: ErrorInfo?) {
                // Passes this call's params so onAuthFailed can decide whether to keep the
                // consumer. An error without details counts as an unknown failure.
                onAuthFailed(error ?: ErrorInfo(AuthErrorType.UNKNOWN, null, null), auth)
            }

            override fun addConsumer(consumer: Consumer) {
                synchronized(this@ConsumerManager) {
                    val c = this@ConsumerManager.consumer

                    // A current consumer with an id that differs from the supplied one means a consumer swap.

                    if (c != null && !c.consumerId.isNullOrEmpty() && c != consumer) {
                        onConsumerSwapped(consumer)
                    } else {
                        onLoginSucceeded(consumer)
                    }
                }
            }

            // Swaps are already handled in addConsumer.
            override fun replaceConsumer(oldConsumer: Consumer, newConsumer: Consumer) {
                // Nothing to do here.
            }
        }

        // The request is created and started while the manager lock is held.
        authSession = AuthRequest(
            context,
            brandId,
            idpDomain,
            auth,
            hostVersion,
            certs,
            unAuthConnectorId,
            authConnectorId,
            performSteUp,
            authCallback
        ).apply { authenticate() }

        // Sent after the request starts. The consumer is unchanged, so old and new consumer are
        // the same.
        subscriptions.forEach { it.onStateChanged(oldStatus, status, consumer, consumer) }
    }

    @Synchronized
    fun markNotAuthenticated() {
        // Changes status only; no subscription is notified.
        status = AuthStatus.NOT_AUTHENTICATED
    }

    @Synchronized
    fun markAuthenticated() {
        status = AuthStatus.AUTHENTICATED
    }

    /** Cancels any running auth request, resets the status to [AuthStatus.NOT_AUTHENTICATED] and drops the consumer, notifies
     * the subscriptions of the reset and then removes all callbacks and subscriptions.
     */
    fun reset() {

        if (authSession != null) {
            authSession!!.cancel()
            authSession = null
        }

        val oldStatus = status
        val oldConsumer = consumer

        status = AuthStatus.NOT_AUTHENTICATED
        consumer = null

        // Listeners hear this reset, then are removed. Pending callbacks are dropped without any
        // result.
        subscriptions.forEach { it.onStateChanged(oldStatus, status, oldConsumer, null) }

        authCallbacks.clear()
        subscriptions.clear()
    }

    @Synchronized
    open fun addSubscription(subscription: StateChangeListener) {
        subscriptions.add(subscription)
    }

    @Synchronized
    fun removeSubscription(subscription: StateChangeListener): Boolean {
        return subscriptions.remove(subscription)
    }

    companion object {

        private const val TAG = "ConsumerManager"

        @JvmStatic
        fun extractBrandId(consumer: Consumer?): String? {
            if (consumer != null) {
                val params = consumer.authenticationParams
                // A brand id is returned only for AUTH-type params; null consumer or params give
                // null.
                if (params != null && params.authType == AuthType.AUTH) {
                    return consumer.brandId
                }
            }
            return null
        }
    }
}
