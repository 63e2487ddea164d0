/*
 * Sends screen, click, custom-attribute and login events through the Tracker entry point of an
 * event-tracking SDK. initialise stops any active marketing session and starts a new one via
 * startSdk. trackState and applyTorroVo pass their extra data through trackAttributes into
 * sendCustomAttributes, which wraps every pair in one CustomAttribute JSON event. Every public
 * method returns at once when the feature flag is off.
 */
package analytics2

import android.content.Context
import app.events2.DataScope as DataPrivacy
import app.events2.NoOpListener
import app.events2.RunMode
import app.events2.SourceType
import app.events2.Tracker
import app.events2.UploadMode
import app.support.FeatureFlagResolver
import app.util2.AnalyticsSource
import app.util5.InputType
import cms.bundles.FeatureFlag
import cookie.CookiePreferenceModel
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * enabled is evaluated once, when the singleton is built, so later changes to the flag are not
 * seen by this instance.
 */
@Singleton
class SdkTracker @Inject constructor(
    @ApplicationContext applicationContext: Context,
    getFlag: FeatureFlagResolver
) {
    /** App context */
    private val context = applicationContext

    /** Status */
    private val enabled = getFlag.isFeatureEnabled(FeatureFlag.Celebrus)

    fun initialise() {

        if (!enabled) return

        // Start a new session
        if (Tracker.isMarketingActive()) {
            // This runs only when a marketing session is active, so on a first call control goes
            // straight to startSdk.
            Tracker.stopSession(false)
        }

        startSdk()
    }

    /** Sends a tap event with the page name, clicked component and the text on the clicked item */
    fun trackComponentClick(component: AnalyticsSource, text: String) {
        if (!enabled) return

        // Only BUTTON is recorded; any other AnalyticsSource value falls through and sends
        // nothing.
        when (component) {
            // Tracker the click
            AnalyticsSource.BUTTON -> {
                Tracker.getEventSink().recordEvent(
                    component.value,
                    "",
                    text,
                    null,
                    null,
                    InputType.BUTTON
                )
            }
        }
    }

    fun trackAttributes(data: Map<String, Any>) {

        if (!enabled) return

        // Each map entry becomes one Pair; an empty map is stopped by the isEmpty check in
        // sendCustomAttributes.
        sendCustomAttributes(*data.toList().toTypedArray())
    }

    /**
     * Sends custom attribute(s) event using the [JSONObject] schema containing a list of maps.
     */
    fun sendCustomAttributes(vararg attrs: Pair<String, Any?>) {

        if (!enabled) return

        if (attrs.isEmpty()) return

        // Tell Celebrus the type of event...
        val attributes = attrs.map { (key, value) ->
            JSONObject().apply {
                put("CustomAttributeName", key)
                put("CustomAttributeValue", value)   // Handles null
            }
        }

        // Example: sendCustomAttributes("A" to 1) yields
        // {"events":[{"eventGroup":"Scenario","eventType":"CustomAttribute","Attributes":[{"CustomAttributeName":"A","CustomAttributeValue":1}]}]},
        // which is recorded as anonymous-only data.
        val json = JSONObject().apply {
            put("events", JSONArray().put(JSONObject().apply {
                put("eventGroup", "Scenario")
                put("eventType", "CustomAttribute")
                put("Attributes", JSONArray(attributes))  // A list of maps
            }))
        }

        Logger.log("Sending $json")

        // ...and the event data
        Tracker.getEventSink().recordJson(json, DataPrivacy.ANONYMOUS_DATA_ONLY)
    }

    fun trackState(state: String, data: Map<String, Any>? = null) {

        if (!enabled) return

        Tracker.getEventSink().recordScreen(state)

        if (data != null) {
            trackAttributes(data)
        }
    }

    fun applyTorroVo(torroVo: CookiePreferenceModel) {

        if (!enabled) return

        val inAppService = Tracker.getInAppService()

        // Collection is enabled only when all three consent flags are true; any single false
        // disables it. The three flags are then sent as attributes whatever the outcome.
        if (torroVo.userExperience && torroVo.customisation && torroVo.targetAndMarketing) {
            inAppService.enableCollection()
        } else {
            inAppService.disableCollection()
        }

        trackAttributes(
            mapOf(
                "UserExperience" to torroVo.userExperience,
                "Customisation" to torroVo.customisation,
                "TargetingAndMarketing" to torroVo.targetAndMarketing,
            )
        )
    }

    /**
     * Unlike custom attributes, this event carries the customer number, so it is recorded with the
     * may-contain-personal-data scope.
     */
    fun trackLogin(isLoggedIn: Boolean, customerNumber: String) {

        if (!enabled) return

        val json = JSONObject().apply {
            put("events", JSONArray().put(JSONObject().apply {

                put("eventType", if (isLoggedIn) "LoggedIn" else "LoggedOut")
                put("eventGroup", "Scenario")
                put("UserIdentity", customerNumber)
                put("UserIdentityType", "cisNumber")
            }))
        }

        Logger.log("Sending ${if (isLoggedIn) "LoggedIn" else "LoggedOut"} event")

        // ...and the event data
        Tracker.getEventSink().recordJson(json, DataPrivacy.MAY_CONTAIN_PERSONAL_DATA)
    }

    private fun startSdk() {

        if (!enabled) return

        // The tenant id and collection URL are fixed in code; the pair is only split into the two
        // start arguments.
        val keyUrlPair = "tenantprod" to "https://cdata.example"
        val tenantId = keyUrlPair.first
        val clientUrl = keyUrlPair.second

        Tracker.setListener(NoOpListener())

        // Starts a real-time, live marketing session against the tenant and URL above, using the
        // application context.
        Tracker.startSessionDefault(
            SourceType.MARKETING,
            UploadMode.REAL_TIME,
            RunMode.LIVE,
            tenantId,
            clientUrl, context, false,
            true,
            "BankingApp-Android-prod"
        )

        Logger.log("Started")
    }
}
