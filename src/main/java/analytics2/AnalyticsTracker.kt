/*
 * Collects screen views, user actions and errors from the app and forwards them to an
 * AnalyticsManager (page views with a large context map), an SdkTracker (states and custom
 * attributes) and a session manager. Every tracked state goes through sendState, which first
 * shifts the page name into previousPage and then builds the context map from the defaults, the
 * caller's data and one-shot fields (shortcut, login type, pending click) that are cleared once
 * sent. trackPageState keeps pendingExtraData alive across screens while the area and sub-area
 * stay the same, and trackState drops it. startObservers launches long-running collectors that
 * push cookie, login and account-list changes to the SdkTracker.
 */
package analytics2

import android.content.Context
import android.content.res.Configuration
import android.net.Uri

import app.auth3.MeltaTecSessionManager
import app.auth3.TouchIdKeyManager
import app.payment.BiometricAvailability
import app.payment.LegacyFileStorage
import app.util2.Analytics
import app.util2.AnalyticsCategory
import app.util2.AnalyticsSource
import app.util3.isRcaAvailable

import cookie.CookiePreferenceModel

import co.uk.Nationwide.Mobile.R

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import uk.co.zaldarix.mobile.model.Message

import java.util.Locale
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import app.di4.ApplicationScope
import app.di4.IoDispatcher
import javax.inject.Singleton

@Singleton
class AnalyticsTracker @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val applicationScope: CoroutineScope,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val securityRepository: SecurityRepository,
    private val meltaTecManager: MeltaTecSessionManager,
    private val adobeWrapper: AnalyticsManager,
    private val celebrusWrapper: SdkTracker,
    private val biometricAvailabilityHelper: BiometricAvailability,
    private val preferenceStorage: PreferenceStorage,
    private val biometricHelper: TouchIdKeyManager
) : Analytics {

    /**
     * Page name of the latest state sent, already lowercased and prefixed; also used as the
     * campaign id and as the page of user actions.
     */
    private var currentPage: String? = null
    /**
     * Holds the value currentPage had before the latest state, sent as the previously tracked
     * page.
     */
    private var previousPage: String? = null
    /**
     * One-shot navigation data from setShortcutLabel, added to the next context map and then
     * cleared.
     */
    private var shortcutData: HashMap<String, String>? = null
    /**
     * Consent flags from setTorroVo as "true"/"false" strings, added to every context map once
     * set; null until the first call.
     */
    private var cookieData: Map<String, String>? = null
    private var cookieConsentGiven = false
    /**
     * One-shot login type; its presence also adds a login event flag of "1" to the next state.
     */
    private var loginType: String? = null
    private var biometricStatus: Boolean? = null
    /**
     * Component and label from the last trackClick, sent with the next state and then cleared, so
     * only the latest click before a state is reported.
     */
    private var pendingNavigation: Pair<String, String>? = null
    /**
     * Area and sub-area that pendingExtraData belongs to; trackPageState compares the incoming
     * screen against them.
     */
    private var currentArea: String? = null
    private var currentSubArea: String? = null
    private var pendingExtraData: Map<String, String?>? = null

    /**
     * Only keys starting with one of these prefixes pass trackSenchaData.
     */
    private val allowedKeyPrefixes = setOf(
        "dba.nbs_user_action",
        "dba.nbs_navigation",
        "dba.nbs_customerauthorisation",
        "dba.nbs_external_navigation.url"
    )

    fun trackErrorMessage(errorConfig: Message?, description: String) {
        // Maps the message's screen code to a fixed state name; a null message or any other code
        // falls to the unknown-error state.
        val stateName = when (errorConfig?.screen) {
            "ERR.01" -> "and:communication:stoperror1:action"
            "ERR.02" -> "and:communication:stoperror2:actions"
            "ERR.03" -> "and:communication:stoperror3:noactions"
            else -> "and:error:unknown"
        }

        val extraData = mapOf(
            "dba.nbs_error_0.nbs_error_category" to errorConfig?.category?.lowercase(),
            "dba.nbs_error_0.nbs_error_code" to String.format("m%03d", errorConfig?.id),
            "dba.nbs_error_0.nbs_error_text" to errorConfig?.body?.lowercase(),
            "dba.nbs_error_0.nbs_error_description" to description.lowercase()
        )

        trackState(stateName, extraData)
    }

    fun trackRoundUpAmount(amount: Double) {
        // Goes straight to the SdkTracker as a custom attribute and does not change the page name.
        celebrusWrapper.sendCustomAttributes("RoundUpAmount" to amount)
    }

    /** Tracks the whole state name given, with no extra data. */
    fun trackPage(stateName: String) = trackState(stateName, null)

    fun trackPage(area: AnalyticsCategory, subArea: String?, screen: String) {
        trackPageState(area, subArea, screen, null, null)
    }

    /**
     * trackState under the name the older screens call it by; overrideLegacy and screenHits, like
     * isNew below, change nothing.
     */
    fun trackStateLegacy(
        stateName: String,
        extraData: Map<String, String?>? = null,
        overrideLegacy: Boolean = false,
        screenHits: Boolean = false,
    ) = trackState(stateName, extraData)

    @Deprecated("isNew removed", ReplaceWith("trackState(stateName, extraData)"))
    fun trackState(
        stateName: String,
        extraData: Map<String, String?>? = null,
        isNew: Boolean = false
    ) {
        // Resolves to the two-argument override, so the isNew flag is ignored.
        trackState(stateName, extraData)
    }

    override fun trackState(
        stateName: String,
        extraData: Map<String, String?>?
    ) {
        // Tracking a state directly clears the pending extra data and the tracked area
        pendingExtraData = null
        // Clearing the area means the next trackPageState call always counts as a new area and
        // discards any pending data set later for a different area.
        this@AnalyticsTracker.currentArea = null
        this@AnalyticsTracker.currentSubArea = null
        sendState(stateName, extraData)
    }

    override fun trackPageState(
        area: AnalyticsCategory,
        subArea: String?,
        screen: String,
        state: String?,
        extraData: Map<String, String?>?
    ) {
        // Nulls are skipped, so area "x", no sub-area, screen "home" and no state give
        // "and:x:home".
        val stateName = listOfNotNull("and", area.trackingName, subArea, screen, state).joinToString(":")
        this@AnalyticsTracker.run {
            // COMMUNICATION pages never reset the pending data, so an error or message screen does
            // not lose the data of the flow it interrupts.
            if (area != AnalyticsCategory.COMMUNICATION && (area.trackingName != currentArea || currentSubArea != subArea)) {
                pendingExtraData = null
                currentArea = area.trackingName
                currentSubArea = subArea
            }
        }

        // Pending data is put after the caller's data, so on a shared key the pending value wins;
        // it is not cleared here and repeats on every screen of the same area.
        val combinedExtraData =
            buildMap {
                extraData?.let { putAll(it) }
                pendingExtraData?.let { putAll(it) }
            }

        sendState(stateName, combinedExtraData)
    }

    override fun trackClick(source: AnalyticsSource, label: String) {
        // Only stored; nothing is sent until the next state is tracked.
        pendingNavigation = Pair(source.componentName, label)
    }

    override fun trackSelection(source: AnalyticsSource, label: String) {
        celebrusWrapper.trackComponentClick(source, label)
    }

    suspend fun appendCampaignParams(uri: Uri): Uri {
        val updateUri = uri.buildUpon()
        if (uri.host?.removePrefix("www.") == "bank.example") {
            val existingParams = uri.encodedQuery
            val visitorParams = adobeWrapper.fetchVisitorId()
            // Joins onto the existing encoded query, e.g. "a=1" plus the visitor params gives
            // "a=1&" followed by them.
            val newParams = if (!existingParams.isNullOrEmpty()) {
                "$existingParams&$visitorParams"
            } else {
                visitorParams
            }
            updateUri.encodedQuery(newParams)
        }
        // Added for every host whenever a page has been tracked, so the campaign id names the
        // screen the link was opened from.
        currentPage?.let { updateUri.appendQueryParameter("cmpid", "ngba_$it") }
        return updateUri.build()
    }

    /**
     * Called by sendState after updatePageName, so pageName is the state now being sent and the
     * previous page is the one before it.
     */
    private fun buildContextData(extraData: Map<String, String?>?): Map<String, String?> {
        val contextData = mutableMapOf<String, String?>(
            "env" to "prod",
            "dba.nbs_user.dark_mode" to context.getString(R.string.dark_mode),
            "dba.page.pageInfo.pageName" to currentPage,
            "dba.nbs_user.nbs_authentication_status" to "nonauthenticated",
            "dba.page.pageInfo.nbs_page_responsive_state" to context.resources.getString(R.string.display_breakpoint),
            "dba.page.pageInfo.nbs_page_responsive_orientation" to if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"

        )

        // Caller data overrides the defaults, and cookie flags, customer number, shortcut, login
        // and navigation entries added later override caller data on the same key.
        extraData?.let { contextData.putAll(it) }
        cookieData?.let { contextData.putAll(it) }

        // Without any consent the AnalyticsManager's customer number is reset to null and no
        // customer number enters the context map.
        if (cookieConsentGiven) {
            val customerNumber = securityRepository.customerNumberState().value
            if (customerNumber != null) {
                // Only a positive integer is passed on, e.g. "00123" is sent as "123", while the
                // raw string still goes into the context map; non-numeric or zero values reset it
                // to null.
                val customerID = customerNumber.toIntOrNull()?.takeIf { it > 0 }
                if (customerID != null) {
                    adobeWrapper.setCustomerNumber(customerID.toString())
                } else {
                    adobeWrapper.setCustomerNumber(null)
                }
                contextData["dba.nbs_user.nbs_user_customer_number"] = customerNumber
            } else {
                adobeWrapper.setCustomerNumber(null)
            }
        } else {
            adobeWrapper.setCustomerNumber(null)
        }

        previousPage?.let {
            contextData["dba.page.pageInfo.previously_tracked_page"] = it
        }

        // Shortcut and click both write the same navigation keys; if both are pending, the click,
        // added later, wins.
        shortcutData?.let {
            contextData.putAll(it)
            shortcutData = null
        }

        loginType?.let {
            contextData["dba.nbs_user.nbs_login_event"] = "1"
            contextData["dba.nbs_user.nbs_login_type"] = it
            loginType = null
        }

        pendingNavigation?.let { (nav, navLabel) ->
            contextData["dba.nbs_navigation.nbs_nav_component"] =
                nav.lowercase(Locale.ROOT)
            contextData["dba.nbs_navigation.nbs_nav_label"] = navLabel.lowercase(Locale.ROOT)
            pendingNavigation = null
        }
        val loginWithGuidResponseModel = securityRepository.loginWithGuidResponse()
        loginWithGuidResponseModel?.let {
            val rcaStatus = if (it.isRcaAvailable()) "rcaenabled" else "notrcaenabled"
            contextData["dba.nbs_user.nbs_rca_eligibility"] = rcaStatus
        }

        val biometricType =
            if (biometricAvailabilityHelper.isAvailable()) "fingerprint" else "none"
        contextData["dba.nbs_user.nbs_biometric_capability"] = biometricType

        biometricStatus?.let { status ->
            contextData["dba.nbs_user.nbs_biometric_status"] = status.toString()
        }

        // Lowercases every value with the root locale so results do not depend on the device
        // language; null values stay null.
        return contextData.mapValues { (_, value) -> value?.lowercase(Locale.ROOT) }
    }

    fun getPageName(): String? {
        return currentPage
    }

    /**
     * Each call launches three more collectors on the application scope and dispatcher; they run
     * until that scope is cancelled.
     */
    fun startObservers() {
        applicationScope.launch(dispatcher) {
            preferenceStorage.getCookieModelFlow()
                .distinctUntilChanged()
                .collect { cookieModel ->
                    celebrusWrapper.initialise()
                    celebrusWrapper.applyTorroVo(cookieModel)
                }
        }

        applicationScope.launch(dispatcher) {
            // Kept across emissions, so after a status change where the repository no longer holds
            // a number the last known one is still reported; "" if none was ever seen.
            var customerNumber: String? = null
            securityRepository.securityStatusFlow()
                .drop(1) // Skip the initial emitted status on subscription; we only want to track updates
                .filter { it != SecurityRepository.SecurityStatus.GUID }
                .collect {
                    // Any status other than FULL, after GUID statuses are filtered out, is
                    // reported as logged out.
                    val isLoggedIn = it == SecurityRepository.SecurityStatus.FULL
                    customerNumber = securityRepository.customerNumberState().value ?: customerNumber

                    celebrusWrapper.trackLogin(isLoggedIn, customerNumber ?: "")

                    if (isLoggedIn) {
                        celebrusWrapper.sendCustomAttributes(
                            "DarkModeEnabled" to (context.getString(R.string.dark_mode) == "on"),
                            "BiometricsDeviceCapability" to biometricHelper.isBiometricAuthAvailable(),
                            "BiometricsAppSetting" to (LegacyFileStorage.readFile(context, "TOUCH ID ACTIVATED") == "true"),
                            "RCAEnabled" to (securityRepository.loginWithGuidResponse()?.isRcaAvailable() == true)
                        )
                    }
                }
        }

        applicationScope.launch(dispatcher) {
            preferenceStorage.getAccountListPreferencesFlow()
                .distinctUntilChanged()
                .collect { accountListPreferences ->
                    celebrusWrapper.sendCustomAttributes(
                        "SlimTilesEnabled" to !accountListPreferences.useLargeTiles,
                        "AccountHeadersEnabled" to accountListPreferences.showHeaders,
                        "AccountBalanceHidden" to accountListPreferences.hideBalances
                    )
                }
        }
    }


    private fun sendState(stateName: String, extraData: Map<String, String?>?) {
        // A name without either prefix gets "and:", so "Home" becomes "and:home" after
        // lowercasing.
        val formattedState = if (stateName.startsWith("and:") || stateName.startsWith("dba:")) stateName else "and:$stateName"
        val lowerCaseState = formattedState.lowercase(Locale.ROOT)

        // Must run before buildContextData, which reads currentPage and previousPage.
        updatePageName(lowerCaseState)
        adobeWrapper.trackPageView(lowerCaseState, buildContextData(extraData))
        celebrusWrapper.trackState(lowerCaseState)
        meltaTecManager.changeContext(lowerCaseState)
    }

    fun trackCustomData(data: Map<String, Any>) {
        celebrusWrapper.trackAttributes(data)
    }

    fun trackSenchaData(senchaData: Map<String, String?>?) {
        // Null values become "" and a null map becomes an empty map, which is still sent.
        val transformedSenchaData = senchaData?.filterKeys { key ->
            allowedKeyPrefixes.any { key.startsWith(it) }
        }?.mapValues { it.value ?: "" }
            ?: emptyMap()

        celebrusWrapper.trackAttributes(transformedSenchaData)
    }

    fun setShortcutLabel(shortcutLabel: String) {
        shortcutData = linkedMapOf(
            "dba.nbs_navigation.nbs_nav_component" to "app_shortcuts",
            "dba.nbs_navigation.nbs_nav_label" to shortcutLabel
        )
    }

    fun setBiometricStatus(status: Boolean) {
        biometricStatus = status
    }

    fun setTorroVo(torroVo: CookiePreferenceModel) {
        // The AnalyticsManager is reset only when consent was already set once, so the first call
        // never resets it.
        cookieData?.let { adobeWrapper.reset() }
        // Consent counts as given if any one of the three categories is on.
        cookieConsentGiven = torroVo.userExperience || torroVo.customisation || torroVo.targetAndMarketing
        cookieData = mapOf(
            "dba.cookie_consent.user_experience" to torroVo.userExperience.toString(),
            "dba.cookie_consent.customisation" to torroVo.customisation.toString(),
            "dba.cookie_consent.targeting_marketing" to torroVo.targetAndMarketing.toString()
        )
    }

    /** Records how the cookie preferences were saved (the method is the label of the choice made). */
    fun trackPreferences(preferences: CookiePreferenceModel) {
        // Sent as a user action on the current page rather than as a new state, so the page name
        // does not change.
        trackUserAction(componentText = preferences.cookieMethod)
    }

    fun setLoginType(type: String) {
        loginType = type
        celebrusWrapper.sendCustomAttributes("AuthenticationMethod" to type)
    }

    fun setPendingExtraData(data: Map<String, String?>?, area: AnalyticsCategory, subArea: String) {
        // Ties the data to this area and sub-area; trackPageState keeps it only while later
        // screens have the same pair.
        pendingExtraData = data
        currentArea = area.trackingName
        currentSubArea = subArea
    }

    fun updatePageName(pageName: String) {
        previousPage = currentPage
        currentPage = pageName
    }

    /**
     * Tracks user interactions such as button clicks, item selections, etc.
     *
     * @param componentText Text or identifier of the user interface element interacted with (e.g., button label, item title).
     * @param componentName The type or name of the user interface element (default: "button").
     * @param action The type of action performed (default: "tapped").
     */
    fun trackUserAction(componentText: String, componentName: String = "button", action: String = "tapped") {
        // Reports a user action on the current page without a page view, so currentPage,
        // previousPage and the one-shot fields stay untouched; pageName may be null before any
        // state.
        val extraData = linkedMapOf(
            "dba.nbs_user_action.nbs_component_action" to action,
            "dba.nbs_user_action.nbs_component_name" to componentName,
            "dba.nbs_user_action.nbs_component_text" to componentText,
            "dba.page.pageInfo.pageName" to currentPage // Track user action on current page
        )
        adobeWrapper.trackAction("user_interaction", extraData)
    }

    fun trackError(stateName: String, errorCategory: String, errorCode: String, errorText: String, errorDescription: String) {
        // Values are passed as given, but buildContextData lowercases them before sending, as
        // trackErrorMessage does.
        val extraData = mapOf(
            "dba.nbs_error_0.nbs_error_category" to errorCategory,
            "dba.nbs_error_0.nbs_error_code" to errorCode,
            "dba.nbs_error_0.nbs_error_text" to errorText,
            "dba.nbs_error_0.nbs_error_description" to errorDescription
        )
        trackState(stateName, extraData)
    }
}
