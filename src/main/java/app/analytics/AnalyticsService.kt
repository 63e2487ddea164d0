package app.analytics

import android.content.Context
import android.os.Build
import app.concurrency.DeviceInfo
import app.concurrency.InitialisePaymentDetails
import app.concurrency.TimeProvider
import app.consumer.PreferenceStore
import app.logging2.EvdeDexLog as SdkLog
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue

open class AnalyticsService {

    private var appId = "";
    private lateinit var appContext: Context;
    private val userProperties: MutableMap<String, @JvmSuppressWildcards Any> = HashMap()
    private lateinit var brandId: String
    /**
     * Returns true if the analytics metrics enabled
     */
    /**
     * Sets if the analytics metrics enabled
     */
    var isEnabled = true
    /**
     * Unbounded queue; this class only adds to it and never removes.
     */
    private val eventQueue = LinkedBlockingQueue<AnalyticsEvent>()



    /**
     * Initialization with app context and brand/account id
     *
     * @param applicationContext App context
     * @param brandId    App brand/account ID
     * @param appId      App ID
     */
    fun initialize(applicationContext: Context, brandId: String, appId: String) {
        this.appContext = applicationContext
        this.brandId = brandId
        this.appId = appId
        setUserProperties()
    }

    /**
     * Gets the appId, reading it from shared preferences if it is missing
     *
     * @return the appId
     */
    val appID: String
        get() {
            var appID = appId
            // Reading brandId before it is set throws, since it is lateinit. The stored value is
            // cached in appId. An empty result leaves appId empty, so the lookup runs again on the
            // next read.
            if (appID.isEmpty() && brandId.isNotEmpty()) {
                SdkLog.instance.debug(TAG, "getBrandAppId: Missing appId, trying to get it from shared preference.")
                appID = PreferenceStore.getInstance().getString(APP_ID_PREFERENCE_KEY, brandId, "").orEmpty()
                appId = appID
            }
            return appID
        }
    private var sessionId = ""
    /**
     * Gets the sessionId, generating a new one if none exists yet
     *
     * @return the sessionID
     */
    fun getSessionId(): String {
        // One random UUID per service instance, created on first call; later calls return the same
        // id.
        return if (sessionId.isEmpty()) {
            val newSession = UUID.randomUUID().toString()
            sessionId = newSession
            sessionId
        } else {
            sessionId
        }
    }


    /**
     * Updates the account id
     *
     * @param brandId Account ID
     */
    fun setBrandId(brandId: String?) {
        // Null or empty ids are ignored and the previous brandId is kept.
        if (brandId != null && brandId.isNotEmpty()) {
            this.brandId = brandId
        }
    }

    /**
     * Updates the app context
     *
     * @param appContext App context
     */
    fun setAppContext(appContext: Context?) {
        // A null context is ignored and the previous one is kept.
        if (appContext != null) {
            this.appContext = appContext
        }
    }

    /**
     * Collects all user properties and details to log an event
     */
    fun setUserProperties() {
        // Any exception is logged, for example from a context or brandId not yet set. Entries
        // assigned before the failure stay in the map.
        try {
            // General user data
            userProperties["hostAppName"] = appID
            userProperties["hostAppVersion"] = InitialisePaymentDetails.getAppVersion(appContext)
            userProperties["sdkVersion"] = "5.25.0"
            userProperties["accountID"] = brandId
            userProperties["deviceApi"] = Build.VERSION.SDK_INT
            userProperties["language"] = Locale.getDefault().toString()
            userProperties["region"] = Locale.getDefault().country
            userProperties["geoip.timezone"] = TimeZone.getDefault().id
            userProperties["deviceFamily"] = Build.MANUFACTURER
            userProperties["deviceModel"] = Build.MODEL
            userProperties["deviceOS"] = DeviceInfo.instance.getOs()
            userProperties["deviceOSVersion"] = Build.VERSION.RELEASE
            // Creates the session id here if none exists yet.
            userProperties["sessionId"] = getSessionId()
        } catch (e: Exception) {
            SdkLog.instance.warning(TAG, "setUserProperties: Exception while mapping user properties.", e)
        }
    }

    /**
     * Adds eventName into the queue
     *
     * @param analyticsEvent Holds the data of event
     */
    open fun logUserEvent(analyticsEvent: AnalyticsEvent?) {
        try {
            // A disabled service or a null event logs nothing and is dropped.
            if (isEnabled && analyticsEvent != null) {
                // Defaulting brandId to empty lets events be logged before initialize without
                // throwing on the lateinit read.
                if (!this::brandId.isInitialized) {
                    SdkLog.instance.debug(TAG, "logUserEvent: We don't have brandId yet. Use empty")
                    brandId = ""
                }

                //Adding Default properties
                val allProperties: Array<EventProperty> = (arrayOf(EventProperty(EVENT_TIME, TimeProvider.instance.currentTimeMillis()),
                        EventProperty("accountID", brandId))
                        + analyticsEvent.eventProperties) // Coming from the event
                SdkLog.instance.debug(TAG, "logUserEvent: Adding user event " + analyticsEvent.eventName + " into the list.")
                // The event is re-wrapped with event_time and accountID first, then the caller's
                // properties. A caller-supplied accountID is kept as a second entry. The label is
                // not copied and starts empty.
                eventQueue.add(AnalyticsEvent(analyticsEvent.eventName, *allProperties))
                SdkLog.instance.debug(TAG, "logUserEvent: Total events cached: " + eventQueue.size)
            } else {
                SdkLog.instance.debug(TAG, "logUserEvent: Analytics is disabled. Do not log event.")
            }
        } catch (e: Exception) {
            SdkLog.instance.warning(TAG, "logUserEvent: Failed to log user event: ", e)
        }
    }

    companion object {
        private const val TAG = "AnalyticsService"
        private const val APP_ID_PREFERENCE_KEY = "APP_ID_PREFERENCE_KEY"
        private const val EVENT_TIME = "event_time"
    }


}
