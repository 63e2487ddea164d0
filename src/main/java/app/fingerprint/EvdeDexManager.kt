/*
 * Connects the banking app to a messaging SDK for live chat. It initialises the SDK once a chat
 * token is available, registers the device's Firebase push token, requests an engagement, opens a
 * conversation and logs out. The shared initialised flag is set only by the SDK's init success
 * callback and cleared by endSession, so isEligibleForChat and launchChat run initEvdeDex first
 * whenever the flag is false. Callback-based SDK calls are wrapped in suspendCoroutine so callers
 * can await them.
 */
package app.fingerprint

import android.app.Activity
import android.app.Application
import app.auth.AuthParams
import app.auth.AuthType
import app.content.ChatIdFetcher
import app.sdk.MessagingSdk
import chat.evdedex.broadcast.ChatEventListener
import logging.Logger
import app.result.code
import app.result.data
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import uk.co.zaldarix.mobile.BankingApp
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject
import app.di4.ApplicationScope
import app.di4.MainDispatcher
import javax.inject.Singleton

/**
 * A singleton, so every caller in the app shares the initialised flag and the pending push message
 * ID.
 */
@Singleton
class EvdeDexManager @Inject constructor(
    val application: Application,
    val getChatToken: ChatIdFetcher,
    val evdeDexNotification: NotificationSender,
    val securityRepository: SecurityRepository,
    @ApplicationScope val appScope: CoroutineScope,
    @MainDispatcher val mainDispatcher: CoroutineDispatcher
) : ChatEventListener.ChatEventListenerAdapter() {
    /**
     * Read to decide whether initEvdeDex must run before a chat call.
     */
    var initialised = false
    /**
     * Stored by setPushMessageId. The next launchChat clears it, and passes it to the SDK only
     * when that launch has fromPush true.
     */
    private var pushMessageId: String? = null
    private fun onPushTokenReady(
        token: String?,
        pushTokenTask: Task<String>
    ) {
        // A failed Firebase token task skips registration without logging. The result is read only
        // after this check, because reading the result of a failed Task throws.
        if (pushTokenTask.isSuccessful) {
            // The chat token authenticates the registration, while the Firebase token is passed as
            // the device push token.
            val pushAuthParams = AuthParams(AuthType.AUTH).apply { idToken = token }
            Logger.info("Calling EvdeDex registerLPPusher with pushAuthParams: $pushAuthParams")
            MessagingSdk.registerPush(
                "com.example.banking",
                pushTokenTask.result,
                "YOUR_BRAND_ID",
                app.core.PushPlatform.FCM,
                pushAuthParams,
                object : app.core.Callback2<Void, Exception> {
                    override fun onSuccess(data: Void?) {
                        Logger.info("EvdeDex push registration success")
                    }

                    override fun onError(error: Exception) {
                        Logger.error(error, "EvdeDex push registration failed")
                    }


                })
        }
    }

    private fun getActivity(): Activity {
        // Throws if the application is not a BankingApp or no activity is current. Every caller
        // reaches this through a try block or through initEvdeDex, except endSession.
        return (application as BankingApp).currentActivity!!
    }


    /**
     * The value from d() must be non-null and have an element at index 0, otherwise this throws.
     * launchChat catches that as a failed launch.
     */
    suspend fun fetchLaunchParams(entryPoint: String, attributes: JSONArray?): s8.e {

        val lpEngResponse = requestEngagement(entryPoint, attributes)
        val engagementInfoList = lpEngResponse.d()!!
        val launchParams = s8.e()
        // Three values come from the first element, with the first two converted to Long. Two more
        // come from the response itself.
        val engagementInfo = s8.b_2(
            engagementInfoList[0].a().toLong(),
            engagementInfoList[0].d().toLong(),
            engagementInfoList[0].c(),
            lpEngResponse.b(),
            lpEngResponse.c(),
        )
        launchParams.h(engagementInfo)
        launchParams.i(welcomeConversation)
        return launchParams
    }

    private suspend fun requestEngagement(
        entryPoint: String,
        attributes: JSONArray?
    ): re.a_2 {

        // Suspends until one of the two callback methods resumes the continuation. A null
        // exception is replaced with one naming the error type, so the caller always receives an
        // exception on failure.
        return suspendCoroutine { continuation: Continuation<re.a_2> ->
            pe.a_2.a(
                getActivity(),
                listOf(
                    app.engagement.ConsumerIdentity(
                        securityRepository.consumerId.value,
                        "https://www.bank.example"
                    )
                ),
                oe.b_2(
                    null,
                    JSONArray().put(entryPoint),
                    attributes
                ),
                object : qe.a_2 {
                    override fun a(lpEngagementResponse: re.a_2) {
                        continuation.resume(lpEngagementResponse)
                    }

                    override fun b(errorType: qe.c_2, ex: Exception?) {
                        continuation.resumeWithException(
                            ex ?: Exception("Failed to get engagement: $errorType")
                        )
                    }
                })
        }
    }


    /**
     * Whether live chat is offered for the skill: an engagement can be had for it. Any failure (no
     * current activity, no engagement, an SDK error) counts as not eligible.
     */
    suspend fun isEligibleForChat(skillSubGroup: String): Boolean =
        try {
            // A first eligibility check also starts the SDK. If init fails, initEvdeDex logs the
            // failure and the request below still runs.
            if (!initialised) {
                initEvdeDex()
            }
            // Eligible only when d() is non-null and non-empty. For example, an empty result gives
            // false without throwing.
            !requestEngagement(skillSubGroup, null).d().isNullOrEmpty()
        } catch (e: Exception) {
            Logger.error(e, "EvdeDex engagement check failed")
            false
        }

    suspend fun initSdk() {
        suspendCoroutine { continuation: Continuation<Unit> ->
            MessagingSdk.init(
                getActivity(),
                app.core.InitProperties(
                    "YOUR_BRAND_ID",
                    "com.example.banking",
                    object : callbacks.InitCallback {
                        override fun onSuccess() {
                            // The flag is set before resuming, so code that runs after initSdk
                            // returns already sees it as true.
                            initialised = true
                            continuation.resume(Unit)
                        }

                        override fun onError(exception: Exception) {
                            continuation.resumeWithException(exception)
                        }

                    }).setMonitoringOptions(app.core.InitProperties.MonitoringOptions("YOUR_APP_INSTALL_ID"))
            )
        }
    }

    /**
     * The token check comes first, so nothing starts without a token. The SDK is initialised
     * before push registration and listener setup. Any exception is logged and triggers
     * endSession(true), which also clears initialised.
     */
    suspend fun initEvdeDex() {
        try {
            val token = getChatToken.fetchChatId().data()
            if (token == null) {
                Logger.warn("Failed to get chat token, EvdeDex init cancelled")
                return
            }
            initSdk()
            registerPushNotifications(token)
            MessagingSdk.setCallbackListener(this@EvdeDexManager)
        } catch (e: Exception) {
            Logger.error(e, "Failed to initialise EvdeDex SDK")
            endSession(true)
        }
    }

    suspend fun launchChat(
        entryPoint: String,
        attributes: JSONArray? = null,
        fromPush: Boolean = false
    ): Boolean {
        try {
            // initEvdeDex catches and logs its own errors, so a failed init does not stop the
            // token fetch below.
            if (!initialised) {
                initEvdeDex()
            }
            // The token is fetched again even after initEvdeDex has fetched one. This fresh value
            // authenticates the conversation.
            val dpToken = getChatToken.fetchChatId().data()
            if (dpToken == null) {
                Logger.warn("Failed to get chat token")
                return false
            }
            if (fromPush) {
                pushMessageId?.let {
                    Logger.info("Calling setPushNotificationTapped with message ID [$it]")
                    zd.a_2.p(it)
                }
            }
            // The notification is cancelled and the stored message ID discarded on every launch,
            // whether or not the launch came from a push.
            evdeDexNotification.cancelNotification()
            pushMessageId = null
            Logger.info("Launching EvdeDex with entryPoint: $entryPoint and attributes: $attributes")
            // Returns the SDK's own result. Any exception, including one from fetchLaunchParams,
            // falls through to false.
            return MessagingSdk.showConversation(
                getActivity(),
                AuthParams(AuthType.AUTH).apply { idToken = dpToken },
                fetchLaunchParams(entryPoint, attributes)
            )
        } catch (e: Exception) {
            Logger.error(e, "Failed to launch EvdeDex")
        }
        return false
    }

    fun endSession(logoutFromAllScopes: Boolean) {
        appScope.launch(mainDispatcher) {
            // The flag is cleared before logout is requested, so the next chat call reinitialises
            // even if logout fails.
            initialised = false
            MessagingSdk.logout(
                getActivity(),
                "YOUR_BRAND_ID",
                "com.example.banking",
                true,
                if (logoutFromAllScopes) app.core.ScopeType.ALL else app.core.ScopeType.AGENT,
                object : app.session.LogoutListener {
                    override fun onSuccess() {
                        Logger.info("Logged out from EvdeDex")
                    }

                    override fun onFailure() {
                        Logger.warn("Failed to log out from EvdeDex")
                    }

                })
        }
    }

    fun registerPushNotifications(token: String) {
        Logger.info("EvdeDex: registerForEvdeDexPushNotifications")
        // Fetching the Firebase token is asynchronous, so this method returns before registration
        // happens. The outcome arrives in onPushTokenReady.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task -> onPushTokenReady(token, task) }
    }

    fun setPushMessageId(pushMessageId: String?) {
        this.pushMessageId = pushMessageId
    }

    /**
     * Called by the SDK. Fetches a fresh chat token in the application scope and reconnects with
     * it. If no token comes back, it logs the result code instead.
     */
    override fun onTokenExpired() {
        Logger.info("Renewing DP token for EvdeDex")
        appScope.launch {
            val result = getChatToken.fetchChatId()
            val dpToken = result.data()
            if (dpToken != null) {
                MessagingSdk.reconnect(AuthParams(AuthType.AUTH).apply { idToken = dpToken })
            } else {
                Logger.warn("Failed to refresh chat token, code: ${result.code()}")
            }
        }
    }
}
