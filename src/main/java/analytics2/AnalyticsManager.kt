/*
 * Wraps the Adobe Mobile SDK. start configures the core and registers extensions, and suspends
 * until the SDK confirms. fetchVisitorId likewise turns a callback into a suspend result.
 * setCustomerNumber keeps one authenticated identity cached in customerIdentity and pushes only
 * changes. trackPageView sends a page-view event whose dotted context keys are nested by toNested.
 */
package analytics2

import android.app.Application
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.ExperienceEvent
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.edge.identity.AuthenticatedState
import com.adobe.marketing.mobile.edge.identity.Identity
import com.adobe.marketing.mobile.edge.identity.IdentityItem
import com.adobe.marketing.mobile.edge.identity.IdentityMap
import com.adobe.marketing.mobile.p0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsManager @Inject constructor(private val app: Application) {

    /**
     * Constant true, so the conditional add in start never registers the extra extension.
     */
    private val coreEnabled = true

    /**
     * Last identity sent under the "cisNumber" namespace, or null when no customer is set; it
     * decides whether an update is needed and what to remove.
     */
    private var customerIdentity: IdentityItem? = null

    /**
     * Suspends until VisitorIdCallback resumes with the string the SDK hands back; if that
     * callback never fires, the caller stays suspended.
     */
    suspend fun fetchVisitorId(): String = suspendCoroutine { continuation ->
        Identity.b(VisitorIdCallback(continuation))
    }

    fun reset() {
        MobileCore.i()
    }

    fun setCustomerNumber(customerNumber: String?) {
        if (customerNumber != null) {

            // When nothing is cached the ?. call yields null, which never equals a non-null
            // number, so the first number always builds and sends a new item.
            if (customerIdentity?.b() != customerNumber) {
                customerIdentity = IdentityItem(customerNumber, AuthenticatedState.AUTHENTICATED, true)
                val identityMap = IdentityMap().apply {
                    addItem(customerIdentity!!, "cisNumber")
                }
                Identity.updateIdentities(identityMap)
            }

        } else {
            // Clearing when nothing is cached makes no SDK call and leaves the field null.
            customerIdentity?.let {
                Identity.removeIdentity(it, "cisNumber")
            }
            customerIdentity = null
        }
    }

    suspend fun start(): Unit = suspendCoroutine { continuation ->

        Logger.log("Analytics start")

        MobileCore.setApplication(app)
        MobileCore.configureWithAppID("YOUR_ADOBE_APP_ID")
        MobileCore.setLogLevel(LoggingMode.ERROR)
        MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN)

        val extensions = buildList {
            add(Edge.EXTENSION)
            add(Identity.EXTENSION)
            add(p0_2.a)

            if (!coreEnabled) {
                add(com.adobe.marketing.mobile.d.a)
            }
        }

        // The coroutine resumes only when CompletionCallback runs; the value it receives is
        // ignored.
        MobileCore.registerExtensions(extensions, CompletionCallback(continuation))
    }

    fun trackAction(action: String, contextData: Map<String, String?>) {
    }

    /**
     * Example: trackPageView("home", mapOf("a.b" to "x", "c" to null)) sends contextData
     * {a={b=x}}, because null values are dropped and dotted keys become nested maps.
     */
    fun trackPageView(state: String, contextData: Map<String, String?>) {
        val data = mapOf(
            "eventType" to "web.webpagedetails.pageViews",
            "web" to mapOf(
                "webPageDetails" to mapOf(
                    "pageViews" to mapOf("value" to 1),
                    "name" to state
                )
            ),
            "contextData" to toNested(contextData)
        )

        Edge.sendEvent(ExperienceEvent.Builder().b(data).build(), null)
    }

    class VisitorIdCallback(val continuation: Continuation<String>) : AdobeCallback<String> {
        override fun call(value: String) {
            onVisitorId(value)
        }

        fun onVisitorId(urlVariables: String) {
            Logger.log("Adobe Visitor ID - URL Variables: $urlVariables")
            continuation.resume(urlVariables)
        }
    }

    /**
     * suspendCoroutine allows one resume, so a second call of this callback would throw
     * IllegalStateException.
     */
    class CompletionCallback(val continuation: Continuation<Unit>) : AdobeCallback<Any?> {
        override fun call(value: Any?) {
            continuation.resume(Unit)
        }
    }
}
