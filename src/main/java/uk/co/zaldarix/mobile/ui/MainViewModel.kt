/*
 * Holds the main screen's state and actions: loading indicators, greeting and last-login text,
 * challenge navigation, cookie-consent checks, deep links, the feature tour and interstitial
 * prompts. Most methods hand work to injected use cases, then either push the outcome into
 * LiveData or pass it to a caller-supplied callback, with suspending work launched in
 * viewModelScope. Challenge states flow from the repository's stateFlow through navDirections, and
 * a challenge the mapper cannot handle becomes an error state or a dialog event instead. Some
 * methods block the calling thread with runBlocking so they can answer synchronously. resetSession
 * clears the pending uplift trigger, and the uplift interstitial can only start again after that.
 */
package uk.co.zaldarix.mobile.ui

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import co.uk.Nationwide.Mobile.R
import app.auth.ChallengeNavigationMapper
import app.galvaza.InterceptInfoFetcher
import app.galvaza.IsPaperlessPromptDue
import app.content.PaymentReferenceVisibility
import app.enrol.EnrolOptionsSaver
import app.fingerprint.DataLoadingState
import app.fingerprint.DeepLink
import app.fingerprint.DeepLinkManager
import app.fingerprint.Event
import app.fingerprint.EvdeDexManager
import app.payment.AuthenticatedChecker
import app.prompts.LoginSuccessChecker
import app.prompts.LoginSuccessClearer
import app.result.DataState
import app.security.hybrid.ClearSessionUseCase
import app.support.CmsContentProvider
import app.support.FeatureFlagResolver
import app.usecases.GetLastLoginDateTime
import app.usecases.PersonalGreetingUseCase
import app.usecases.UnSanctionsPendingUseCase
import app.util2.Analytics
import app.util2.formatLongOrdinal
import app.webbridge.WebSessionBridge
import analytics2.AnalyticsTracker
import synetra.SyneTraJourney
import synetra.SyneTraPreferenceFlow
import synetra.GetSyneTraJourneyType
import synetra.GetDeviceUpliftStatus
import synetra.GetDisplaySyneTraMenu
import cms.bundles.FeatureFlag
import interstitial.InterstitialSequence
import challenge.ChallengeRepository
import login.LoginSuccessRepository
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transform
import java.time.format.DateTimeFormatter
import uk.co.zaldarix.mobile.bag.customer.enums.InterceptResponseBand
import uk.co.zaldarix.mobile.bag.security.models.EnrolOptionsResponseModel
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import uk.co.zaldarix.mobile.domain.ChallengeDomainModel
import uk.co.zaldarix.mobile.domain.campaigns.GetTourConfigUseCase
import uk.co.zaldarix.mobile.domain.customer.models.InterceptInfo
import uk.co.zaldarix.mobile.ui.tour.TourItemData
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import app.di4.IoDispatcher

@SuppressLint("StaticFieldLeak")
class MainViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val customerGreetingUseCase: PersonalGreetingUseCase,
    private val customerLastLoginUseCase: GetLastLoginDateTime,
    private val unSanctionsPendingUseCase: UnSanctionsPendingUseCase,
    private val cmsRepository: CmsContentProvider,
    private val senchaBridge: WebSessionBridge,
    private val tourConfigUseCase: GetTourConfigUseCase,
    private val authenticatedHelper: AuthenticatedChecker,
    private val featureFlags: FeatureFlagResolver,
    private val preferenceStorage: PreferenceStorage,
    private val cookiesConsentUseCase: IsPaperlessPromptDue,
    private val interceptInfoUseCase: InterceptInfoFetcher,
    private val clearSessionData: ClearSessionUseCase,
    private val authUpliftedUseCase: GetDeviceUpliftStatus,
    private val syneTraEligibilityUseCase: GetDisplaySyneTraMenu,
    private val syneTraDeclinedUseCase: SyneTraPreferenceFlow,
    private val syneTraJourneyUseCase: GetSyneTraJourneyType,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val challengeRepository: ChallengeRepository,
    private val challengeNavDirectionsMapper: ChallengeNavigationMapper,
    private val analyticsHelper: AnalyticsTracker,
    private val setEnrolmentDataUseCase: EnrolOptionsSaver,
    private val shouldShowWhatsNew: PaymentReferenceVisibility,
    private val interstitialCoordinator: InterstitialSequence,
    private val evdeDexWrapper: EvdeDexManager,
    private val getShouldCheckToShowInterstitials: LoginSuccessChecker,
    private val setInterstitialCheckDone: LoginSuccessClearer,
    private val deepLinkManager: DeepLinkManager,
    private val loginSuccessRepository: LoginSuccessRepository
) : ViewModel() {

    // Only InProgress states are mapped. When the mapper returns null, mapChallengeToDirections
    // has already raised an error state or dialog event, and filterNotNull drops that null so no
    // navigation is emitted. asLiveData collects only while the LiveData has an active observer,
    // on the main thread, so the side effects in handleUnsupportedChallenge may set LiveData
    // values directly.
    val navDirections = challengeRepository
        .stateFlow
        .filter { it is ChallengeRepository.ChallengeState.InProgress }
        .mapLatest { state ->
            mapChallengeToDirections((state as ChallengeRepository.ChallengeState.InProgress).challengeModel)
        }
        .filterNotNull()
        .asLiveData()

    // Property initializers and init blocks run in declaration order, so this runs after
    // navDirections is built but before any observer can attach and start collecting it.
    init {
        // Reset the challenge state
        challengeRepository.resetState()
    }

    // Carries message codes for the UI to show in a dialog; written only by
    // handleUnsupportedChallenge.
    private val _dialogEvents = MutableLiveData<Event<String>>()
    val dialogEvents = _dialogEvents as LiveData<Event<String>>
    // Shows the placeholder "Name" until loadLastLogin replaces it with the greeting.
    val userName = MutableLiveData("Name")
    // First value is the visible text and second the content description; both start empty and
    // change only when a last-login time exists.
    val lastLoginText = MutableLiveData(Pair("", ""))

    // These three flags are public and set from outside. In this class only syneTraPending is
    // written, and only by resetSession, which sets it to false.
    var cookieConsentCaptured = false
    var interstitialsShown = false
    var syneTraPending = false
    // Kept so the next call to showSyneTraInterstitialIfNeeded can cancel the earlier collector
    // before starting a new one.
    private var syneTraInterstitialJob: Job? = null

    // Private mutable model, only update through setter
    private val _loadingIndicator = MutableLiveData(DataLoadingState(false))
    val loadingIndicator = _loadingIndicator as LiveData<DataLoadingState>

    private val _seconardyLoadingIndicator = MutableLiveData(DataLoadingState(false))
    val secondaryLoadingIndicator = _seconardyLoadingIndicator as LiveData<DataLoadingState>

    // Uses LiveData.setValue, so callers must be on the main thread; the coroutines here run on
    // viewModelScope's main dispatcher.
    fun setLoadingIndicator(showIndicator: Boolean, indicatorText: String?) {
        _loadingIndicator.value = DataLoadingState(showIndicator, indicatorText)
    }

    fun setSecondaryLoadingIndicator(showIndicator: Boolean, indicatorText: String?) {
        _seconardyLoadingIndicator.value = DataLoadingState(showIndicator, indicatorText)
    }

    private val _hideFlag = MutableLiveData(false)
    val hideFlag = _hideFlag as LiveData<Boolean>

    fun setHideFlag(hide: Boolean) {
        _hideFlag.value = hide
    }

    // null means no auth uplift navigation has been requested. showSyneTraInterstitialIfNeeded
    // only starts when the value is null, and resetSession sets it back to null.
    private val _navigationTrigger = MutableLiveData<Event<Unit>?>(null)
    val navigationTrigger = _navigationTrigger as LiveData<Event<Unit>?>

    fun fetchTourItems(callback: (Array<TourItemData>) -> Unit) {
        tourConfigUseCase.getWhatsNewTourData(viewModelScope, callback)
    }

    // The callback always receives a value. Any non-Success result becomes a default with no
    // intercept required, no skip allowed, the Unknown band, no refresh date and zero due days.
    // The indicator is turned off only after the callback returns.
    fun fetchInterceptInfo(callback: (InterceptInfo) -> Unit) {
        viewModelScope.launch {
            setLoadingIndicator(true, "Loading...")
            when (val result = interceptInfoUseCase.fetchInterceptInfo()) {

                is DataState.Success -> {
                    // Turns the refresh date into zero-padded day and month plus a four-digit
                    // year, separated by slashes; a null date stays null.
                    val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
                    val interceptInfo = result.data

                    callback(
                        InterceptInfo(
                            interceptInfo.interceptRequired,
                            interceptInfo.skipAllowed,
                            interceptInfo.band,
                            interceptInfo.earliestRefreshDate?.format(formatter),
                            interceptInfo.numberOfDueDaysLeft
                        )
                    )
                }

                else ->
                    callback(
                        InterceptInfo(
                            false,
                            false,
                            InterceptResponseBand.Unknown,
                            null,
                            0
                        )
                    )
            }

            setLoadingIndicator(false, "")
        }
    }

    fun checkUnSanctionsPending(callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            callback(unSanctionsPendingUseCase.isUnSanctionsPending())
        }
    }

    // runBlocking with no dispatcher runs the check on the calling thread and blocks it until
    // isAuthenticated returns.
    fun isUserAuthenticated() = runBlocking {
        authenticatedHelper.isAuthenticated()
    }

    fun hasPendingDeepLink(): Boolean {
        return deepLinkManager.handlePendingDeepLink()
    }

    fun handleDeepLink(path: Uri): Boolean {
        return deepLinkManager.handleUri(path)
    }

    // With the NativeTour flag off, the callback gets true without the tour config being
    // consulted.
    fun checkNativeTour(callback: (Boolean) -> Unit) {
        if (featureFlags.isFeatureEnabled(FeatureFlag.NativeTour)) {
            tourConfigUseCase.isTourSeen(viewModelScope, callback)
        } else {
            callback(true)
        }
    }

    fun markTourVersionSeen() {
        viewModelScope.launch {
            // Writes the literal string "true" under this key in the web session, not a boolean.
            senchaBridge.setSessionString("__predefined__tourVersionSeen", "true")
        }
    }

    // Returns the launched Job, so callers can wait for or cancel the bundle refresh.
    fun updateBundleVersions(bundleVersions: Array<String>) =
        viewModelScope.launch {
            cmsRepository.refreshBundles(bundleVersions.toList())
        }

    // Clears interstitial progress and user data. It then resets syneTraPending and the navigation
    // trigger, so a later showSyneTraInterstitialIfNeeded call can start collecting again.
    fun resetSession() {
        interstitialCoordinator.resetIndex()
        clearSessionData.clearUserData()
        syneTraPending = false
        _navigationTrigger.value = null
    }

    // Undoes setTargetProcess. It sets the login status to None and resets all deep links, not
    // just one kind.
    fun clearTargetProcess() {
        loginSuccessRepository.setLoginStatus(LoginSuccessRepository.LoginSuccessStatus.None)
        deepLinkManager.resetDeepLinks()
    }

    fun setTargetProcess(targetProcessIdentifier: LoginSuccessRepository.LoginSuccessStatus) {
        loginSuccessRepository.setLoginStatus(targetProcessIdentifier)
        // Clear any pending TPI deep links now that we've set the login status from a TPI
        deepLinkManager.clearPendingDeepLink(DeepLink.TPI)
    }

    fun setEvdeDexMessageId(messageId: String) {
        evdeDexWrapper.setPushMessageId(messageId)
    }

    fun hideEvdeDexChat() {
        evdeDexWrapper.endSession(false)
    }

    // The greeting is set before the last-login lookup. If that lookup returns null, lastLoginText
    // keeps its previous value.
    fun loadLastLogin() {
        viewModelScope.launch {
            userName.value = customerGreetingUseCase.getGreeting()
            val lastLoginDateTime = customerLastLoginUseCase.getLastLoginDateTime()
            lastLoginDateTime?.let { lastLogin ->
                val formattedWithTime = lastLogin.format(DateTimeFormatter.ofPattern("dd/MM/yyyy 'at' HH:mm"))
                val formattedLastLoginSeenDateLong = lastLogin.formatLongOrdinal()
                lastLoginText.value = Pair(
                    context.getString(R.string.last_app_login, formattedWithTime),
                    context.getString(
                        R.string.last_login_date_content_desc,
                        formattedLastLoginSeenDateLong
                    )
                )
            }
        }
    }

    fun setEnrolmentData(enrolmentOptionsResponseModel: EnrolOptionsResponseModel) {
        setEnrolmentDataUseCase.saveEnrolOptions(enrolmentOptionsResponseModel)
    }

    // Blocks the caller while the work runs on the injected IO dispatcher. It reads only the first
    // value from the consent flow. With no stored consent it answers false; otherwise the
    // intercept is required only when the consent use case returns true and the UX-cookie setting
    // is on.
    fun isInterceptRequired() = runBlocking(dispatcher) {
        val cookieConsent = preferenceStorage.getCookieConsentStateFlow().first()
        if (cookieConsent == null) {
            return@runBlocking false
        } else {
            val (uxCookiesOn) = cookieConsent
            cookiesConsentUseCase() && uxCookiesOn
        }
    }

    // Despite the name, true means consent must be captured and false means the stored consent
    // still holds. Each true outcome records a different page view first.
    fun checkCookieConsentValid() = runBlocking(dispatcher) {
        val trackingName = "profile:communicationsettings:cookiesintercept:"
        // No stored consent yet: consent has to be captured
        val (
            uxCookiesOn, cookieConsentAgreedDate, timesDeclined
        ) = preferenceStorage.getCookieConsentStateFlow().first()
            ?: run {
                // No consent has ever been stored, so the enrolment page view is tracked and
                // capture is required.
                Analytics.trackPageView(analyticsHelper, "${trackingName}enrolment")
                return@runBlocking true
            }
        Logger.log("Cookies captureCookieConsent: uxCookiesOn: $uxCookiesOn, agreedDate: $cookieConsentAgreedDate")
        if (!cookiesConsentUseCase()) {
            Logger.log("Cookies captureCookieConsent: Consent expired, need to recapture consent")
            // A decline count below 1 tracks the new-category reprompt page; any earlier decline
            // tracks the plain reprompt page.
            if (timesDeclined < 1) {
                Analytics.trackPageView(analyticsHelper, "${trackingName}repromptnewcat")
            } else {
                Analytics.trackPageView(analyticsHelper, "${trackingName}reprompt")
            }
            return@runBlocking true
        } else {
            Logger.log("Cookies captureCookieConsent: consent still valid, no need to recapture consent")
            return@runBlocking false
        }
    }

    // This is skipped while the payment reference is shown. It is also skipped once a trigger is
    // pending, and resetSession clears that trigger. The collector lives until the next call or
    // until viewModelScope ends.
    fun showSyneTraInterstitialIfNeeded() {
        // Cancels the previous collector so only one observeFlag collection is active at a time.
        syneTraInterstitialJob?.cancel()
        syneTraInterstitialJob = viewModelScope.launch {
            // The navigationTrigger check below runs once when the job starts and is not repeated
            // while the collector runs.
            if (shouldShowWhatsNew.isPaymentReferenceShown()) {
                return@launch
            } else if (isSyneTraInterstitialEnabled() && navigationTrigger.value == null) {
                // Only pass values on for eligible, not yet uplifted users needing the full journey
                syneTraDeclinedUseCase.observeFlag()
                    .transform { isDeclined ->
                        when {
                            // The checks run in order, so each later suspending call happens only
                            // when every earlier check has passed. A value is dropped if the flag
                            // is declined, the menu is not shown, the device is already uplifted
                            // or the journey type is not FULL.
                            isDeclined ->
                                return@transform
                            !syneTraEligibilityUseCase.getDisplaySyneTraMenu() ->
                                return@transform
                            authUpliftedUseCase.getDeviceUpliftStatus() ->
                                return@transform
                            // Only a false isDeclined reaches emit here, so every emitted value is
                            // false. distinctUntilChanged then lets only the first one through,
                            // and each collector fires the trigger at most once.
                            syneTraJourneyUseCase.getSyneTraJourneyType() == SyneTraJourney.FULL ->
                                emit(isDeclined)
                        }
                    }
                    .distinctUntilChanged()
                    .collect {
                        // A fresh Event is posted. Because the trigger is now non-null, a later
                        // call will not start collecting until resetSession clears it.
                        _navigationTrigger.value = Event(Unit)
                    }
            }
        }
    }

    fun isCustomerDueDiligenceEnabled(): Boolean {
        return featureFlags.isFeatureEnabled(FeatureFlag.CustomerDueDiligence)
    }

    fun isDigitalHubEnabled(): Boolean {
        return featureFlags.isFeatureEnabled(FeatureFlag.DigitalHub)
    }

    fun isSyneTraInterstitialEnabled() =
        featureFlags.isFeatureEnabled(FeatureFlag.SyneTraInterstitial)

    // Clears the login-success marker before asking the coordinator for the next interstitial,
    // both in one coroutine so the order holds.
    fun resetInterstitialState() {
        viewModelScope.launch {
            setInterstitialCheckDone.clearLoginSuccess()
            interstitialCoordinator.showNext()
        }
    }

    // A null result from the mapper triggers handleUnsupportedChallenge as a side effect before
    // returning null.
    private fun mapChallengeToDirections(challengeModel: ChallengeDomainModel?): NavDirections? {
        return challengeNavDirectionsMapper(challengeModel) ?: run {
            handleUnsupportedChallenge()
            null
        }
    }

    private fun handleUnsupportedChallenge() {
        // For the OB challenge type the error goes back into the challenge repository; for any
        // other type the UI gets a dialog event instead.
        if (challengeRepository.getChallengeType() == GenericChallengeType.OB) {
            challengeRepository.setErrorState("CM026")
        } else {
            _dialogEvents.value = Event("M011")
        }
    }

    // Returns what the login-success checker reports through isLoggedIn.
    fun shouldCheckInterstitials(): Boolean {
        return getShouldCheckToShowInterstitials.isLoggedIn()
    }

}
