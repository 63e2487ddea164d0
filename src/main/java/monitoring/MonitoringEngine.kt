/*
 * Holds the monitoring module's state for one brand and gates engagement requests on that state.
 * init builds the params cache, an empty welcome-message map, BrandParams and the
 * RequestDispatcher, then marks the engine initialized. getEngagement checks that flag and the
 * network before handing the request to the dispatcher. logout clears the cache, brand and context
 * and turns the flag off, so later requests fail with NOT_INITIALIZED until init runs again.
 */
package monitoring

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.callbacks2.EngagementCallback
import app.callbacks2.EngagementError
import app.core.InternetConnectionService
import app.engagement.ConsumerIdentity
import app.logging2.EvdeDexLog as SdkLog
import app.message.ConversationSettings
import app.auth.AuthParams
import brand.BrandParams
import messaging.request.RequestDispatcher
import monitoring.params.MonitoringInitParamsInternal
import monitoring.params.MonitoringParams
import monitoring2.MonitoringParamsCache

open class MonitoringEngine {
    /**
     * lateinit: reading it before init reaches setWelcomeMessageMap throws
     * UninitializedPropertyAccessException, and this includes the case where init fails on an
     * empty brand id.
     */
    private lateinit var welcomeMessageMap: MutableMap<String?, ConversationSettings?>
    private var context: Context? = null
    private var config: MonitoringParamsCache? = null
    private var handler: Handler? = null
    private var engine: BrandParams? = null
    private var engagementClient: RequestDispatcher? = null
    private var initialized = false
    private var brandId: String? = null
    fun getContext(): Context? {
        return context
    }

    open fun getEngagement(context: Context, identities: List<ConsumerIdentity>?, monitoringParams: MonitoringParams?, lpAuthenticationParams: AuthParams?, callback: EngagementCallback, isRefreshEngagement: Boolean) {
        SdkLog.debug("Monitoring", "GetEngagement. LPMonitoringIdentity: " + SdkLog.maskPii(identities?.getOrNull(0)) + ", SDE: " + SdkLog.maskPii(monitoringParams))
        // Each failure is reported through callback.onError before returning, so the dispatcher
        // only sees requests made while initialized and online.
        if (!initialized) {
            SdkLog.warning("Monitoring", "Not initialized")
            callback.onError(EngagementError.NOT_INITIALIZED, null)
            return
        }
        if (!InternetConnectionService.isNetworkAvailable()) {
            SdkLog.debug("Monitoring", "No network. calling callback.onError")
            callback.onError(EngagementError.NO_NETWORK, null)
            return
        }
        if (engagementClient != null) {
            engagementClient?.dispatch(lpAuthenticationParams, identities, monitoringParams, callback, isRefreshEngagement)
        }
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun getConfig(): MonitoringParamsCache? {
        return config
    }

    fun getWelcomeMessageMap(): MutableMap<String?, ConversationSettings?> {
        return welcomeMessageMap
    }

    fun init(monitoringInternalInitParams: MonitoringInitParamsInternal): Boolean {
        SdkLog.debug("Monitoring", "init: Monitoring module version = 5.25.0")
        SdkLog.debug("Monitoring", "Initializing Monitoring SDK. MonitoringInternalInitParams: $monitoringInternalInitParams")
        val mainLooper = Looper.getMainLooper()
        // The main-looper handler is created before the brand check, so postToHandler works even
        // if init then fails.
        handler = Handler(mainLooper)
        context = monitoringInternalInitParams.getContext()
        brandId = monitoringInternalInitParams.getBrandId()
        // TextUtils.isEmpty treats null and empty alike. On this path the context is already set,
        // but initialized stays false.
        if (android.text.TextUtils.isEmpty(brandId)) {
            SdkLog.warning("Monitoring", "BrandId is empty. Aborting")
            return false
        }

        config = brandId?.let { MonitoringParamsCache(it) }
        setWelcomeMessageMap(mutableMapOf<String?, ConversationSettings?>())
        // A local non-null copy of the cache field for the calls below; a null cache aborts init.
        val config: MonitoringParamsCache = config ?: return false
        config.setAppInstallId(monitoringInternalInitParams.getAppInstallId())
        engine = BrandParams(brandId, config)
        engagementClient = brandId?.let {
            RequestDispatcher(
                it,
                context!!, config)
        }
        initialized = true
        return true
    }

    open fun isReady(): Boolean {
        return initialized
    }

    /**
     * Returns true in every case. The handler, BrandParams, dispatcher and welcome map are left in
     * place, and the next successful init replaces them.
     */
    open fun logout(): Boolean {
        SdkLog.debug("Monitoring", "Logging out...")
        if (!initialized) {
            SdkLog.warning("Monitoring", "Not initialized")
            return true
        }

        config?.clear()
        config = null
        brandId = null
        context = null
        initialized = false
        return true
    }

    fun postToHandler(runnable: Runnable) {
        if (handler != null) {
            handler?.post(runnable)
        }
    }

    fun setWelcomeMessageMap(welcomeMessages: MutableMap<String?, ConversationSettings?>) {
        this.welcomeMessageMap = welcomeMessages
    }

}
