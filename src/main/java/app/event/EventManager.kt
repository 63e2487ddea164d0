/*
 * Builds JSON records for delivery, read and conversation events, stores them per brand in
 * LogStore, and uploads a brand's stored records through EventManagerRequest. Uploads start from
 * three places: a CONVERSATION event once a token is known, a domain change in setDomain, and an
 * AUTHENTICATED consumer state seen by observeConsumerManager, which also supplies the token and
 * pinning keys. The fields token, domain, appId, certificatePinningKeys and conversationId are
 * shared state filled by those calls and read by logEvent and sendLogs. A brand's stored records
 * are removed only by a successful request callback or by flush.
 */
package app.event

import valdera.EventManagerRequest
import android.content.Context
import app.consumer.ConsumerManager
import app.consumer.PreferenceStore
import app.core.Callback2
import app.logging2.EvdeDexLog as SdkLogger
import app.message.Consumer
import db.LogStore
import errors.ErrorCode
import org.json.JSONObject

open class EventManager {
    companion object {
        private const val LOG_TAG = "EventManagerService"
    }

    /**
     * Set to true only by initialize; until then logEvent initializes the store itself on every
     * call.
     */
    private var initialized: Boolean = false
    private var token: String = ""
    private var brandId: String = ""
    private var appId: String = ""
    /**
     * Empty until setDomain runs or sendLogs reads it from preferences; once non-empty it is
     * reused.
     */
    private var domain: String? = ""
    /**
     * Taken from the authenticated consumer's authenticationParams; null is passed on to the
     * request as is.
     */
    private var certificatePinningKeys: List<String>? = null
    /**
     * Added only to CONVERSATION events, and only when non-empty.
     */
    private var conversationId: String? = ""
    private var logStore = LogStore() //Used to store event manager logs


    /**
     * Every event with a transactionId is persisted per brand. Only CONVERSATION events trigger an
     * immediate send of the brand's cached events, and only once a token is known.
     */
    open fun logEvent(
        brandId: String, transactionId: String?, isSuccess: Boolean, event: EventType, errorCode: String?,
        errorMessage: String?, context: Context
    ) {
        try {
            if (!this.initialized) {
                logStore.initialize(context)
            }
            // The store is initialized before this check, but a null or empty transactionId means
            // nothing is stored or sent.
            if (transactionId.isNullOrEmpty()) {
                SdkLogger.instance.debug(
                    LOG_TAG,
                    "No transactionId found. Ignore event"
                )
                return
            }

            // Creating json object with the general information
            val eventJson = JSONObject()
            eventJson.put("eventType", event.eventName)
            eventJson.put("timestamp", System.currentTimeMillis())
            eventJson.put("accountId", brandId)
            eventJson.put("transactionId", transactionId)
            eventJson.put("channel", "inapp")
            eventJson.put("v", "1.0")
            eventJson.put("reporter", "mobile_sdk_android")

            // The success flag goes in "value"; failure details go in errCode and errMsg when they
            // are given.
            eventJson.put("value", isSuccess)

            //Add APP ID to the json
            if (appId.isEmpty()) {
                if(brandId.isNotEmpty()) {
                    SdkLogger.instance.debug(LOG_TAG, "logEvent: Missing appId, trying to get it from shared preference.")
                    appId = PreferenceStore.getInstance().getString("APP_ID_PREFERENCE_KEY", brandId, "").orEmpty()
                }
            }
            // This can be an empty string when neither initialize nor preferences gave an appId.
            eventJson.put("outboundNumber", appId)

            //Add conversation ID to the json
            if (event == EventType.CONVERSATION && !conversationId.isNullOrEmpty()) {
                eventJson.put("conversationId", conversationId)
            }

            // Add error data to the json
            if (!errorCode.isNullOrEmpty()) {
                eventJson.put("errCode", errorCode)
            }

            if (!errorMessage.isNullOrEmpty()) {
                eventJson.put("errMsg", errorMessage)
            }

            SdkLogger.instance.debug(
                LOG_TAG,
                "Logging event '${event.eventName}' with transactionId: $transactionId"
            )

            //save event in the log store
            logStore.addLog(eventJson.toString(), brandId)

            // Sending the event to the server
            if (event == EventType.CONVERSATION) {
                // Before authentication sets the token, CONVERSATION events are only stored and
                // wait for a later trigger.
                if (!token.isNullOrEmpty()) {
                    sendCachedLogs(brandId, token, certificatePinningKeys)
                }
            }
        } catch (e: Exception) {
            // JSON or store failures end here, and the event is not recorded.
            SdkLogger.instance.error(
                LOG_TAG,
                ErrorCode.ERR_0000015A, "Failed to log Event Manager event to log preferences"
            )
        }
    }

    /**
     * Clears the stored records of every brand, not just one.
     */
    fun flush() {
        logStore.clearAll()
    }

    /**
     * Every stored string for the brand is parsed back into a JSONObject. A string that is not
     * valid JSON throws JSONException out of this method, which is caught only when logEvent is
     * the caller.
     */
    fun sendCachedLogs(
        brandId: String,
        token: String,
        certificatePinningKeys: List<String>?
    ) {
        val logList = mutableListOf<JSONObject>()
        val cachedLogs = logStore.getLogs(brandId)
        if (cachedLogs != null && cachedLogs.isNotEmpty()) {
            for (log in cachedLogs) {
                logList.add(JSONObject(log))
            }
        }

        // With no stored records, no request is made.
        if (logList.isNotEmpty()) {
            sendLogs(brandId, token, logList, certificatePinningKeys)
        } else {
            SdkLogger.instance.info(
                LOG_TAG,
                "sendLogsToEventManager: No logs found in cache."
            )
        }
    }

    private fun sendLogs(
        brandId: String, authToken: String, logList: MutableList<JSONObject>,
        certificatePinningKeys: List<String>?
    ) {
        try {
            if (token.isNullOrEmpty()) {
                SdkLogger.instance.error(
                    LOG_TAG, ErrorCode.ERR_0000015B,
                    "sendLogsToEventManager: Failed to send logs to Event Manager. Missing Token"
                )
                return
            }
            if (domain.isNullOrEmpty()) {
                // Read from app-level preferences and kept in the field, so later sends skip this
                // lookup.
                domain = PreferenceStore.getInstance().getString(
                    "site_settings_event_manager_domain_preference_key",
                    "appLevelPreferences", null
                )
                if (domain.isNullOrEmpty()) {
                    SdkLogger.instance.error(
                        LOG_TAG, ErrorCode.ERR_0000015B,
                        "sendLogsToEventManager: Failed to send logs to Event Manager. Missing domain"
                    )
                    return
                }
            }

            SdkLogger.instance.debug(
                LOG_TAG,
                "sendLogsToEventManager: Sending logs to event manager...."
            )

            // The request gets the domain, the brand, the token passed in, every record in logList
            // and the pinning keys; its result comes through the callback.
            EventManagerRequest(
                domain,
                brandId,
                authToken,
                logList,
                certificatePinningKeys,
                object : Callback2<String?, Exception?> {
                    override fun onError(e: Exception?) {
                        SdkLogger.instance.error(
                            LOG_TAG, ErrorCode.ERR_0000015B, "sendLogsToEventManager: Failed to send logs to event manager." +
                                    " {$e}"
                        )
                    }

                    override fun onSuccess(s: String?) {
                        SdkLogger.instance.info(
                            LOG_TAG, "sendLogsToEventManager: Successfully $s events by event manager." +
                                    " Clear events from cache"
                        )
                        // Stored records are removed only on success; after an error they stay
                        // stored and are sent again at the next trigger.
                        logStore.clearLogs(brandId)
                    }
                }).execute()
        } catch (e: java.lang.Exception) {
            SdkLogger.instance.error(
                LOG_TAG, ErrorCode.ERR_0000015B, "sendLogsToEventManager: Failed to send logs to event manager." +
                        " {$e}"
            )
        }
    }

    /**
     * Gives the brandId and appId that setDomain and logEvent fall back on.
     */
    fun initialize(applicationContext: Context, brandId: String, appId: String) {
        this.brandId = brandId
        this.appId = appId

        logStore.initialize(applicationContext)

        this.initialized = true
    }

    /**
     * Returns this, so a conversation ID can be set in a chain just before logEvent.
     */
    fun withConversationId(conversationId: String?): EventManager {
        this.conversationId = conversationId
        return this
    }

    fun setDomain(domain: String?) {
        // A new or changed domain starts a send. For example, with domain "a" stored,
        // setDomain("a") does nothing, while setDomain("b") sends the initialize brand's records
        // if the token and brandId are set.
        if (this.domain.isNullOrEmpty() || this.domain != domain) {
            this.domain = domain
            if (this.token.isNotEmpty() && brandId.isNotEmpty()) {
                sendCachedLogs(brandId, token, certificatePinningKeys)
            }
        }
    }

    fun observeConsumerManager(consumerManager: ConsumerManager) {
        // Only the change to AUTHENTICATED, with a consumer whose brandId and lpToken are
        // non-null, updates state and sends. Other changes leave token and keys as they were.
        consumerManager.addSubscription { oldState: ConsumerManager.AuthStatus, newState: ConsumerManager.AuthStatus, oldConsumer: Consumer?, newConsumer: Consumer? ->
            if (newState === ConsumerManager.AuthStatus.AUTHENTICATED) {
                if (newConsumer != null && newConsumer.brandId != null && newConsumer.lpToken != null) {
                    token = newConsumer.lpToken
                    val authenticationParams = newConsumer.authenticationParams
                    certificatePinningKeys = authenticationParams?.certificatePinningKeys

                    // Send cached logs to the server
                    sendCachedLogs(newConsumer.brandId, token, certificatePinningKeys)
                }
            }
        }
    }
}
