/*
 * Runs a selfie capture screen shared by several authentication journeys. It builds capture
 * settings for the face-capture library, exposes flows the screen collects, and turns camera
 * callbacks and detected face actions into navigation. The journey type and transaction id are
 * read from saved state and decide both the analytics event and where a successful capture leads.
 * recordAttempt publishes the settings and starts a 20-second timer on the application scope. A
 * captured selfie, a re-attempt prompt or reset cancels the timer; if it expires, the user is sent
 * to the re-attempt screen.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import app.util2.trackEvent
import analytics2.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.auth3.CertStore
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import app.support.FeatureFlagResolver
import app.util3.DynatraceTracker
import synetra.CacheSelfieData
import challenge.ChallengeRepository
import cms.bundles.FeatureFlag
import com.lanlazo.renbedex.camera.frameproducers.FrameProducer
import com.lanlazo.renbedex.controller.RenbeDexController
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.MibiData
import com.lanlazo.renbedex.core.UserAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import selfie.FaceAction
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import app.di4.ApplicationScope
import app.di4.IoDispatcher

class SelfieViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val setSelfieDataUseCase: CacheSelfieData,
    private val getFeatureFlagUseCase: FeatureFlagResolver,
    private val analyticsHelper: AnalyticsTracker,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val dynatraceWrapper: DynatraceTracker,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
    private val challengeRepository: ChallengeRepository
) : BaseViewModel() {

    /**
     * Null when the key is absent. In that case navigateToReAttempt takes the capture-error path,
     * and trackCapture and navigateAfterCapture do nothing.
     */
    private val journeyType: AuthenticationJourneyType? = savedStateHandle.get<AuthenticationJourneyType>("journeyType")
    /**
     * Defaults to an empty string when absent and is only forwarded to the verify screen.
     */
    private val transactionId: String = savedStateHandle.get<String>("transactionId") ?: ""

    /**
     * Holds the pending timer job so cancelAutoCaptureTimer can stop it; startAutoCaptureTimer
     * overwrites it on every call.
     */
    private var autoCaptureJob: Job? = null

    /**
     * Starts as null, so settingsStateFlow emits nothing until recordAttempt sets it; reset sets
     * it back to null.
     */
    private val settingsState: MutableStateFlow<RenbeDexSettings?> = MutableStateFlow(null)
    private var mibiSession: MibiData.c_2 = MibiData.a.f()
    /**
     * Null means nothing to emit, because the public flows filter nulls out. A StateFlow also
     * drops a value equal to the current one, so setting Unit twice in a row emits only once.
     */
    private val captureTrigger: MutableStateFlow<Unit?> = MutableStateFlow(null)
    private val faceState: MutableStateFlow<UserAction.Face> = MutableStateFlow(UserAction.Face.NOT_FOUND)
    private val selfieCaptured: MutableStateFlow<Unit?> = MutableStateFlow(null)
    /**
     * Built on the first read of settings and reused afterwards, so every attempt publishes the
     * same instance.
     */
    private val lazySettings: Lazy<RenbeDexSettings> = lazy { createSettings() }

    private fun createSettings(): RenbeDexSettings {
        val mibiSettings = RenbeDexSettings(RenbeDexSettings.b_2.FACE, CertStore.sdkKeyPrimary ?: "")

        with(mibiSettings) {
            d_3.b.d(RenbeDexSettings.Analysis.Face.a_2.AUTO)
            c.g(RenbeDexSettings.Camera.b_2.OFF)
            c.f(RenbeDexSettings.Camera.a_2.FACE_FRONT_CAMERA)
            c.b.i(false)
        }
        return mibiSettings
    }

    /**
     * An empty array is ignored: nothing is cached and the timer keeps running. The rts value is
     * cached only while the CaptureSelfieSecurityBlock flag is on; otherwise null is cached with
     * the image.
     */
    fun handleSelfieData(value: ByteArray, rtsValue: String?) {
        if (value.isNotEmpty()) {
            dynatraceWrapper.reportEvent(
                "SyneTraMitekSelfieViewModel.handleSelfieData",
                "Successfully captured selfie"
            )
            setSelfieDataUseCase.cacheSelfieData(
                value,
                if (getFeatureFlagUseCase.isFeatureEnabled(FeatureFlag.CaptureSelfieSecurityBlock)) rtsValue else null
            )
            // Cancelled before navigating so the timer cannot push a re-attempt screen after a
            // successful capture.
            cancelAutoCaptureTimer()
            selfieCaptured.value = Unit
            navigateAfterCapture()
        }
    }

    /**
     * Controller errors always count as non-camera errors, so isCameraError is false.
     */
    fun onCameraError(error: RenbeDexController.b_2) {
        navigateToCaptureError(false)
    }

    /**
     * Only photo and initialization failures count as camera errors; every other frame-producer
     * event is just logged.
     */
    fun onCameraEvent(event: FrameProducer.Event) {
        when (event) {
            is FrameProducer.Event.TakePhotoError -> navigateToCaptureError(true)
            is FrameProducer.Event.InitializationError -> navigateToCaptureError(true)
            else -> Logger.debug(message = "ignore camera event")
        }
    }

    /**
     * The four listed actions abandon this attempt: the timer is cancelled and the re-attempt
     * screen opens. Any other action replaces faceState. For example, TOO_FAR reaches the screen
     * as FaceAction.TooFar.
     */
    fun onUserAction(userAction: UserAction) {
        when (userAction) {
            UserAction.Face.OPEN_EYES,
            UserAction.Face.SMILE,
            UserAction.Face.STOP_SMILE,
            UserAction.Face.PRESS_MANUAL_BUTTON -> {
                cancelAutoCaptureTimer()
                navigateToReAttempt()
            }
            else -> faceState.value = userAction as UserAction.Face
        }
    }

    // Falls back to the re-attempt screen when no selfie is captured in time.
    fun startAutoCaptureTimer(): Job {
        Logger.debug(message = "startAutoCaptureTimer")
        // The job runs on the application scope, so it outlives this view model until it is
        // cancelled; also() stores it in autoCaptureJob.
        return applicationScope.launch {
            try {
                delay(MILLISECONDS_FOR_20_SECONDS)
                navigateToReAttempt()
            } catch (e: Exception) {
                autoCaptureJob?.cancel()
                Logger.error(e)
            }
        }.also { autoCaptureJob = it }
    }

    fun cancelAutoCaptureTimer() {
        Logger.debug(message = "cancelAutoCaptureTimer")
        autoCaptureJob?.cancel()
        autoCaptureJob = null
    }

    /**
     * Five face actions get their own FaceAction; all others, including NOT_FOUND, become Other.
     */
    private fun mapFaceAction(userAction: UserAction): FaceAction {
        return when (userAction) {
            UserAction.Face.HOLD_STILL -> FaceAction.HoldStill
            UserAction.Face.STRAIGHTEN -> FaceAction.Straighten
            UserAction.Face.MULTIPLE_FACES -> FaceAction.MultipleFaces
            UserAction.Face.TOO_CLOSE -> FaceAction.TooClose
            UserAction.Face.TOO_FAR -> FaceAction.TooFar
            else -> FaceAction.Other
        }
    }

    val settings: RenbeDexSettings
        get() = lazySettings.value

    val settingsStateFlow: Flow<RenbeDexSettings>
        get() = settingsState.filterNotNull()

    val captureTriggerFlow: Flow<Unit?>
        get() = captureTrigger.filterNotNull()

    val selfieCapturedFlow: Flow<Unit?>
        get() = selfieCaptured.filterNotNull()

    /**
     * faceState is a StateFlow, so a new collector first receives the current action. Before any
     * detection that is NOT_FOUND, which maps to Other.
     */
    val faceActionFlow: Flow<FaceAction>
        get() = faceState
            .map { userAction -> mapFaceAction(userAction) }

    /**
     * Four journeys share one event name and AUTH_UPLIFT uses its own. A null or any other journey
     * tracks nothing.
     */
    fun trackCapture() {
        when (journeyType) {
            AuthenticationJourneyType.FORGOTTEN_PASSNUMBER,
            AuthenticationJourneyType.ENROLMENT,
            AuthenticationJourneyType.CHALLENGE,
            AuthenticationJourneyType.CHALLENGE_2_STEP -> analyticsHelper.trackEvent("security:selfie:capture")
            AuthenticationJourneyType.AUTH_UPLIFT -> analyticsHelper.trackEvent("security:auth_uplift:selfie:capture")
            else -> return
        }
    }

    fun recordAttempt() {
        MibiData.s(SelfieViewModel::class.java.name, settings)
        // Makes settingsStateFlow emit for this attempt; the same lazily built instance is emitted
        // each time.
        settingsState.value = settings
        val sessionData = mibiSession.d()
        sessionData.g(sessionData.c() + 1)
        // Each attempt starts a new 20-second window.
        startAutoCaptureTimer()
    }

    /**
     * Cancels the timer and clears settings and the capture trigger so the filtered flows stay
     * silent.
     */
    fun reset() {
        cancelAutoCaptureTimer()
        MibiData.m(SelfieViewModel::class.java.name)
        settingsState.value = null
        captureTrigger.value = null
        // NOT_FOUND is not one of the four re-attempt actions, so this only resets faceState.
        onUserAction(userAction = UserAction.Face.NOT_FOUND)
        handleSelfieData(ByteArray(0), null)
    }

    fun navigateToReAttempt() {
        // The re-attempt destination needs a journey type; without one, the non-camera
        // capture-error path is used.
        if (journeyType != null) {
            mutableNavigationEvent.value = Event(NavigationCommand.ToNative(SelfieFragmentDirections.actionToSelfieReAttemptFragment(journeyType)))
        } else {
            navigateToCaptureError(false)
        }
    }

    fun navigateToCaptureError(isCameraError: Boolean) {
        // For OB challenges the repository records an error code and no navigation happens.
        // Otherwise enrolment does not navigate, and every other journey opens the capture-error
        // screen with isCameraError.
        if (challengeRepository.challengeType == GenericChallengeType.OB) {
            challengeRepository.setErrorState("CM026")
        } else if (journeyType != AuthenticationJourneyType.ENROLMENT) {
            mutableNavigationEvent.value = Event(NavigationCommand.ToNative(SelfieFragmentDirections.actionToSelfieCaptureErrorFragment(isCameraError)))
        }
    }

    fun triggerCapture() {
        // Emits on captureTriggerFlow. A second call has no effect until reset clears the value.
        captureTrigger.value = Unit
    }

    fun navigateAfterCapture() {
        // AUTH_UPLIFT posts a navigation event, while the other four journeys go through navigator
        // with journeyType and transactionId. A null journey stays on this screen.
        when (journeyType) {
            AuthenticationJourneyType.AUTH_UPLIFT -> mutableNavigationEvent.value = Event(NavigationCommand.ToNative(SelfieFragmentDirections.actionToSyneTraSelfieSuccess()))
            AuthenticationJourneyType.ENROLMENT,
            AuthenticationJourneyType.CHALLENGE,
            AuthenticationJourneyType.FORGOTTEN_PASSNUMBER,
            AuthenticationJourneyType.CHALLENGE_2_STEP -> navigator.navigateToNativeDirections(
                SelfieFragmentDirections.actionToVerifySelfieFragment(journeyType, transactionId)
            )
            else -> {}
        }
    }

    fun navigateToPhotoHelp() {
        navigator.navigateToNativeDirections(SelfieFragmentDirections.actionToPhotoHelpModalFragment())
    }

    companion object {
        /**
         * 20,000 ms is 20 seconds, the delay used by startAutoCaptureTimer.
         */
        const val MILLISECONDS_FOR_20_SECONDS = 20000L
    }
}
