/*
 * Runs a face-capture screen on top of a shared workflow view model, which supplies the settings.
 * When the view is created it restores timer, orientation, tries and brightness state from the
 * saved bundle, starts a MibiData session and may lock the screen orientation. Each onResume
 * styles the guide, countdown, hint, torch and button views from resolved settings, registers
 * LiveData observers on the capture view, and starts the camera once the camera permission is
 * held. Camera events choose auto or manual capture and arm the timeout, and feedback events drive
 * hints, the guide state, the countdown and the timer. A final frame, joined with the recorded
 * video when recording is on, is shown on the success view and then published or sent to review,
 * while onSaveInstanceState hands an unrouted result to the view model so onResume can route it.
 */
package com.lanlazo.renbedex.workflow.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.AnimRes
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import analysis.isAutoCapture
import analysis.isManualOnly
import camera.isRecordingEnabled
import app.capture.ResourceHelper
import capture.toFinalResult
import com.lanlazo.renbedex.camera.frameproducers.FrameProducer
import com.lanlazo.renbedex.controller.RenbeDexController
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.MibiData
import com.lanlazo.renbedex.core.UserAction
import com.lanlazo.renbedex.face.RenbeDexFaceAnalyzer
import com.lanlazo.renbedex.workflow.RenbeDexFinalResult
import com.lanlazo.renbedex.workflow.RenbeDexWorkflowError
import app.capture.RenbeDexCountdownBinding as RenbedexFragmentFaceAnalysisBinding
import face.countdownDuration
import app.face.defaultTrigger
import app.face.requireTrigger
import feedback.BarcodeControllerResult
import feedback.PermissionChecker
import capture.feedback.ViewBindingUtils
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import co.uk.Nationwide.Mobile.R
import renbedex.resolveCaptureType
import app.navigation.NavigationError
import app.net.ClickTracer

/**
 * The layout id passed to the Fragment constructor makes the base class inflate the view, so
 * onViewCreated and the binding work on that inflated layout.
 */
internal class FaceAnalysisFragment : Fragment(R.layout.renbedex_fragment_face_analysis) {

    /**
     * Built by ViewBindingUtils.create from the generated bind function; every view access in this
     * class goes through this property, so it is only used from view lifecycle callbacks and
     * observers tied to viewLifecycleOwner.
     */
    internal val binding: RenbedexFragmentFaceAnalysisBinding by ViewBindingUtils.create(
        this,
        RenbedexFragmentFaceAnalysisBinding::bind
    )
    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that activity
     * and outlives this fragment's recreation; lazy so requireActivity is not called before the
     * fragment is attached.
     */
    private val workflowViewModel: RenbeDexWorkflowViewModel by lazy {
        ViewModelProvider(requireActivity()).get(RenbeDexWorkflowViewModel::class.java)
    }

    /**
     * Cached on first read by lazy and used as the key for per-destination settings in every
     * resolver; findNavController throws when the fragment has no NavController, which is what the
     * catch turns into null.
     */
    private val destinationLabel: String? by lazy {
        // Null when no navigation graph is available.
        try {
           findNavController().currentDestination?.label?.toString()
        } catch (t:  Throwable) {
            null
        }
    }

    /**
     * Frame kept while the recorded video is still on its way; once it is set, further final
     * frames are ignored and onRecordedVideo combines it with the video.
     */
    private var pendingFrame: RenbeDexController.FrameResult? = null

    /**
     * Result currently shown on the success view; routeResult clears it, and onSaveInstanceState
     * copies it to the view model's lastResult so it survives recreation.
     */
    private var finalResult: RenbeDexFinalResult? = null
    /**
     * Orientation that was requested before onViewCreated changed it; stays null when no change
     * was made, and then restoreOrientation does nothing.
     */
    private var savedOrientation: Int? = null
    /**
     * Set once the low-light guide has been shown, so showGuide runs only once from onLumaChanged;
     * saved to the bundle and also keeps the guide visible when a manual photo is taken.
     */
    private var brightnessAdapted = false
    /**
     * Ensures the auto or manual tries counter is raised only once per screen, even when the
     * camera initializes again or the fragment is recreated from the bundle.
     */
    private var loggedTries = false

    /**
     * Observer instances are kept so onPause and startCamera can remove exactly the instances they
     * added; LiveData removes observers by identity.
     */
    private var finalFrameObserver: Observer<RenbeDexController.FrameResult?>? = null
    private var controllerErrorObserver: Observer<RenbeDexController.ErrorResult?>? = null
    private var feedbackObserver: Observer<RenbeDexController.FeedbackResult?>? = null
    private var cameraEventObserver: Observer<FrameProducer.Event?>? = null
    private var torchObserver: Observer<Boolean?>? = null

    /**
     * Timeout timer driven with timeoutRunnable through start, cancel, stop, restore, remaining,
     * isRunning and release.
     */
    private val timeoutTimer: BarcodeControllerResult = BarcodeControllerResult()

    /**
     * Taken from resolveHandleOrientation in onViewCreated; decides whether the destination
     * listener is added there and removed in onDestroyView.
     */
    private var orientationEnabled = true
    /**
     * A single runnable instance, because every timer call must name the same runnable to affect
     * the scheduled timeout.
     */
    private val timeoutRunnable = Runnable { onTimeout() }

    /**
     * Held in a field so that onDestroyView removes the same listener instance that onViewCreated
     * added.
     */
    private val destinationListener =
        NavController.OnDestinationChangedListener { controller, destination, arguments ->
            onDestinationChanged(controller, destination, arguments)
        }

    /**
     * The user action of the previous feedback; onFeedback compares it with the new action to spot
     * moves into and out of the countdown actions.
     */
    private var lastUserAction: UserAction = UserAction.NONE

    /**
     * One instance for the fragment's lifetime, so the observe in onResume and the removeObserver
     * in onPause match.
     */
    private val recordedVideoObserver = Observer<ByteArray?> { video ->
        onRecordedVideo(video)
    }

    /**
     * registerForActivityResult has to be called while the fragment is being created, which is why
     * this is a property initializer; a grant or denial arrives in onPermissionResult.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            onPermissionResult(it)
        }

    /**
     * Holds the session current at construction until onViewCreated starts this fragment's own
     * session and replaces it.
     */
    private var mibiData: MibiData.Session = MibiData.currentSession()

    /**
     * Settings of this screen that can be overridden per navigation destination, either as JSON in the
     * workflow settings or through the fragment arguments.
     */
    @Serializable
    internal data class WorkflowSettings @JvmOverloads constructor(
        @DrawableRes val guideViewDrawableId: Int? = null,
        val guideViewScalePercentage: Float? = null,
        val guideViewShowVignette: Boolean? = null,

        @DrawableRes val manualButtonDrawableId: Int? = null,

        val timeoutDuration: Int? = null,

        @DrawableRes val torchViewOnDrawableId: Int? = null,
        @DrawableRes val torchViewOffDrawableId: Int? = null,

        val hintDuration: Int? = null,
        @AnimRes val hintAnimationId: Int? = null,
        val hintViewShouldShowBackground: Boolean? = null,
        val hintViewInitialHintDelay: Int? = null,

        val showCountdownTimer: Boolean? = null,
        val countdownTimerDuration: Int? = null,
        @ArrayRes val countdownTimerLabelsId: Int? = null,
        @AnimRes val countdownTimerAnimationId: Int? = null,

        @DrawableRes val recordingIconDrawableId: Int? = null,
        @AnimRes val recordingIconAnimationId: Int? = null,

        @DrawableRes val helpButtonDrawableId: Int? = null,

        @DrawableRes val successViewMessageDrawableId: Int? = null,
        @AnimRes val successViewMessageAnimationId: Int? = null,
        @DrawableRes val successViewBackgroundDrawableId: Int? = null,
        val successViewShouldVibrate: Boolean? = null,
        val successViewSoundUri: String? = null,

        val renbedexViewShouldShowBoundingBox: Boolean? = null,

        val reviewCondition: ReviewCondition? = null,

        val handleOrientation: Boolean? = null,

        val changeGuideViewStateOnFeedback: Boolean? = null,

        val lowLightSensitivity: LowLightSensitivity? = null,

        val shouldShowCancelButton: Boolean? = null,
        @DrawableRes val cancelButtonDrawableId: Int? = null
    ) {
        // Serializes with the generated serializer, the same format the resolvers decode; because
        // every field is nullable with a null default, a JSON object may leave out any key, and a
        // missing key falls through to the next source.
        override fun toString(): String {
            return Json.encodeToString(WorkflowSettings.serializer(), this)
        }
    }

    /**
     * Read by routeResult: ALWAYS sends every result to review, NEVER publishes at once, MANUAL
     * reviews only when the trigger is MANUAL, and WARNINGS reviews only when a FaceSession result
     * has warnings.
     */
    internal enum class ReviewCondition {
        ALWAYS,
        NEVER,
        MANUAL,
        WARNINGS
    }

    /**
     * Threshold for the frame luma at which onLumaChanged switches to the low-light guide;
     * createDefaults picks MEDIUM.
     */
    internal enum class LowLightSensitivity {
        NONE,
        LOW,
        MEDIUM,
        HIGH;

        /**
         * Whether the given luma level counts as low light for this sensitivity.
         */
        fun isLumaWithin(lumaLevel: Int): Boolean {
            // Bounds are inclusive; for example, with MEDIUM a luma of 50 returns true and 51
            // returns false, while NONE returns false for every level.
            return when (this) {
                NONE -> false
                LOW -> lumaLevel <= 30
                MEDIUM -> lumaLevel <= 50
                HIGH -> lumaLevel <= 90
            }
        }

        companion object
    }

    /**
     * createDefaults is the last fallback of every resolver; the other functions let callers
     * outside the class reach private members of a given fragment instance.
     */
    companion object Defaults {
        @JvmStatic
        @JvmOverloads
        fun createDefaults(settings: RenbeDexSettings? = null): WorkflowSettings {
            // Only the two countdown fields depend on settings; with null settings or no face
            // settings their safe calls yield null, and any exception from requireTrigger or
            // countdownDuration also turns into null.
            return WorkflowSettings(
                guideViewDrawableId = R.drawable.face_guide,
                guideViewScalePercentage = 0.7f,
                guideViewShowVignette = true,
                manualButtonDrawableId = R.drawable.manual_button,
                timeoutDuration = 20000,
                torchViewOnDrawableId = R.drawable.torch_on,
                torchViewOffDrawableId = R.drawable.torch_off,
                hintDuration = 3000,
                hintAnimationId = R.anim.hint_animation,
                hintViewShouldShowBackground = true,
                hintViewInitialHintDelay = 0,
                showCountdownTimer = try {
                    // True only when the trigger is AUTO; AUTO_SMILE or MANUAL give false.
                    settings?.analysis?.face?.requireTrigger() == RenbeDexSettings.Analysis.Face.Trigger.AUTO
                } catch (t: Throwable) {
                    null
                },
                countdownTimerDuration = try {
                    // The countdown duration comes from the advanced face settings for the current
                    // trigger; null when advanced settings are missing.
                    settings?.analysis?.face?.let { face ->
                        face.advanced?.countdownDuration(face.requireTrigger())
                    }
                } catch (t: Throwable) {
                    null
                },
                countdownTimerLabelsId = R.array.countdown_labels,
                countdownTimerAnimationId = 0,
                recordingIconDrawableId = R.drawable.recording_icon,
                recordingIconAnimationId = R.anim.recording_icon_animation,
                successViewMessageDrawableId = R.drawable.success_message,
                successViewMessageAnimationId = R.anim.success_message_animation,
                successViewBackgroundDrawableId = null,
                successViewShouldVibrate = true,
                successViewSoundUri = null,
                renbedexViewShouldShowBoundingBox = false,
                reviewCondition = ReviewCondition.WARNINGS,
                handleOrientation = true,
                changeGuideViewStateOnFeedback = true,
                helpButtonDrawableId = R.drawable.help_button,
                lowLightSensitivity = LowLightSensitivity.MEDIUM,
                shouldShowCancelButton = false,
                cancelButtonDrawableId = R.drawable.cancel_button
            )
        }

        /** The recording-icon and torch wiring of [FaceAnalysisSetup], read from the fragment for the destination [key]. */
        fun getRecordingIconDrawable(fragment: FaceAnalysisFragment, settings: RenbeDexSettings, key: String?) =
            fragment.resolveRecordingIconDrawable(settings, key)

        /**
         * Like getRecordingIconDrawable, it resolves the recording-icon animation for the given
         * key on the given fragment.
         */
        fun getRecordingIconAnimation(fragment: FaceAnalysisFragment, settings: RenbeDexSettings, key: String?) =
            fragment.resolveRecordingIconAnimation(settings, key)

        /**
         * Gives a new torch observer that, when it fires, toggles the torch and stores the torch
         * mode in the settings.
         */
        fun newTorchObserver(fragment: FaceAnalysisFragment, settings: RenbeDexSettings, model: RenbeDexWorkflowViewModel) =
            fragment.createTorchObserver(settings, model)

        /**
         * Replaces the stored torch observer, which is the one onPause removes from torchEvents;
         * it does not start observing.
         */
        fun setTorchObserver(fragment: FaceAnalysisFragment, observer: Observer<Boolean?>) {
            fragment.torchObserver = observer
        }
    }

    // region Resolve Settings

    private fun resolveHintInitialHintDelay(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // Each resolver has the same three-step chain: JSON stored for the destination label and
        // decoded into WorkflowSettings, then the named fragment argument, then createDefaults. A
        // null label skips the JSON step. JSON that does not decode into WorkflowSettings makes
        // decodeFromString throw, and nothing here catches it. For example, JSON holding only a
        // guide drawable still falls through here to the argument and then to the default delay of
        // 0.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.hintViewInitialHintDelay
            ?: ResourceHelper.getIntArg("hintViewInitialHintDelay", arguments)
            ?: createDefaults(settings).hintViewInitialHintDelay
    }

    private fun resolveHintShowBackground(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Boolean? {
        // The argument key is hintViewShowBackground, which differs from the JSON field name
        // hintViewShouldShowBackground.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.hintViewShouldShowBackground
            ?: ResourceHelper.getBooleanArg("hintViewShowBackground", arguments)
            ?: createDefaults(settings).hintViewShouldShowBackground
    }

    private fun resolveManualButtonDrawable(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // The resolved drawable is set on closeIcon, which serves as the manual capture button.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.manualButtonDrawableId
            ?: ResourceHelper.getIntArg("manualButtonDrawableId", arguments)
            ?: createDefaults(settings).manualButtonDrawableId
    }

    private fun resolveShowBoundingBox(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Boolean? {
        // The argument key is renbedexViewShowBoundingBox, while the JSON field is
        // renbedexViewShouldShowBoundingBox; the default is false.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.renbedexViewShouldShowBoundingBox
            ?: ResourceHelper.getBooleanArg("renbedexViewShowBoundingBox", arguments)
            ?: createDefaults(settings).renbedexViewShouldShowBoundingBox
    }

    private fun resolveRecordingIconAnimation(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // Read from startCamera only when video recording is enabled, and from the companion
        // helper.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.recordingIconAnimationId
            ?: ResourceHelper.getIntArg("recordingIconAnimationId", arguments)
            ?: createDefaults(settings).recordingIconAnimationId
    }

    private fun resolveRecordingIconDrawable(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // Read from startCamera only when video recording is enabled.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.recordingIconDrawableId
            ?: ResourceHelper.getIntArg("recordingIconDrawableId", arguments)
            ?: createDefaults(settings).recordingIconDrawableId
    }

    private fun resolveSuccessViewBackground(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // The default is null, which makes showResult use the captured JPEG as the success
        // background instead of a drawable.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.successViewBackgroundDrawableId
            ?: ResourceHelper.getIntArg("successViewBackgroundDrawableId", arguments)
            ?: createDefaults(settings).successViewBackgroundDrawableId
    }

    private fun resolveCancelButtonDrawable(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // Applied to backIcon whether or not the cancel button is shown.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.cancelButtonDrawableId
            ?: ResourceHelper.getIntArg("cancelButtonDrawableId", arguments)
            ?: createDefaults(settings).cancelButtonDrawableId
    }

    private fun resolveTimeoutDuration(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // Default 20000; startCamera arms the timer only for values above zero, so 0 or a negative
        // value leaves auto capture with no timeout.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.timeoutDuration
            ?: ResourceHelper.getIntArg("timeoutDuration", arguments)
            ?: createDefaults(settings).timeoutDuration
    }

    private fun resolveCountdownTimerAnimation(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // The default is 0, and a non-null result is passed to loadAnimation in onResume.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.countdownTimerAnimationId
            ?: ResourceHelper.getIntArg("countdownTimerAnimationId", arguments)
            ?: createDefaults(settings).countdownTimerAnimationId
    }

    private fun resolveCountdownTimerDuration(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // The default comes from the face settings and may be null, in which case the countdown
        // view keeps its own duration.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.countdownTimerDuration
            ?: ResourceHelper.getIntArg("countdownTimerDuration", arguments)
            ?: createDefaults(settings).countdownTimerDuration
    }

    private fun resolveHandleOrientation(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Boolean? {
        // Controls whether orientation is locked and the destination listener is used; read once
        // in onViewCreated.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.handleOrientation
            ?: ResourceHelper.getBooleanArg("handleOrientation", arguments)
            ?: createDefaults(settings).handleOrientation
    }

    private fun resolveCountdownTimerLabels(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // The default is the countdown labels array; onResume skips setLabels when the value is 0.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.countdownTimerLabelsId
            ?: ResourceHelper.getIntArg("countdownTimerLabelsId", arguments)
            ?: createDefaults(settings).countdownTimerLabelsId
    }

    private fun resolveReviewCondition(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): ReviewCondition? {
        // Arguments hold the enum as a Serializable; the safe cast turns a value of any other type
        // into null, so the default WARNINGS applies.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.reviewCondition
            ?: ResourceHelper.getSerializableArg("reviewCondition", arguments)
                    as? ReviewCondition
            ?: createDefaults(settings).reviewCondition
    }

    private fun resolveGuideViewDrawable(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.guideViewDrawableId
            ?: ResourceHelper.getIntArg("guideViewDrawableId", arguments)
            ?: createDefaults(settings).guideViewDrawableId
    }

    private fun resolveGuideViewScale(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Float? {
        // When neither the JSON nor the arguments give a value, -1f is used, which fails the range
        // check and selects the default.
        val scale = destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.guideViewScalePercentage
            ?: ResourceHelper.getFloatArg("guideViewScalePercentage", arguments) ?: -1f
        // Unlike the other resolvers, the value is range-checked from both sources: 0.5 from JSON
        // stays 0.5, while 1.5 or -0.2 become the default 0.7; both ends of 0 to 1 are accepted.
        return if (scale in 0f..1f) {
            scale
        } else {
            createDefaults(settings).guideViewScalePercentage
        }
    }

    private fun resolveGuideViewShowVignette(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Boolean? {
        // Also read by isAutoCaptureEnabled, where a null result counts as false.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.guideViewShowVignette
            ?: ResourceHelper.getBooleanArg("guideViewShowVignette", arguments)
            ?: createDefaults(settings).guideViewShowVignette
    }

    private fun resolveHelpButtonDrawable(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // Set on flashIcon, which opens the help screen when clicked.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.helpButtonDrawableId
            ?: ResourceHelper.getIntArg("helpButtonDrawableId", arguments)
            ?: createDefaults(settings).helpButtonDrawableId
    }

    private fun resolveHintAnimation(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // The resolved animation is set on the hint view in onResume.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.hintAnimationId
            ?: ResourceHelper.getIntArg("hintAnimationId", arguments)
            ?: createDefaults(settings).hintAnimationId
    }

    private fun resolveHintDuration(settings: RenbeDexSettings, destinationLabel: String?): Int? {
        // Example: JSON for the destination with hintDuration 5000 gives 5000; without it, the
        // hintDuration argument; without that, 3000.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.hintDuration
            ?: ResourceHelper.getIntArg("hintDuration", arguments)
            ?: createDefaults(settings).hintDuration
    }

    private fun resolveLowLightSensitivity(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): LowLightSensitivity? {
        // As with reviewCondition, an argument of another type is dropped by the safe cast, giving
        // the default MEDIUM.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.lowLightSensitivity
            ?: ResourceHelper.getSerializableArg("lowLightSensitivity", arguments)
                    as? LowLightSensitivity
            ?: createDefaults(settings).lowLightSensitivity
    }

    private fun resolveShowCancelButton(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Boolean? {
        // The argument key is showCancelButton, while the JSON field is shouldShowCancelButton;
        // the default is false.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.shouldShowCancelButton
            ?: ResourceHelper.getBooleanArg("showCancelButton", arguments)
            ?: createDefaults(settings).shouldShowCancelButton
    }

    private fun resolveShowCountdownTimer(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Boolean? {
        // A manual-only use case returns false before any source is read, so neither JSON nor
        // arguments can turn the countdown on there.
        if (settings.analysis.isManualOnly(settings.useCase)) return false
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.showCountdownTimer
            ?: ResourceHelper.getBooleanArg("showCountdownTimer", arguments)
            ?: createDefaults(settings).showCountdownTimer
    }

    private fun resolveSuccessViewMessageAnimation(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // The resolved animation is loaded and set on the success view in showResult.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.successViewMessageAnimationId
            ?: ResourceHelper.getIntArg("successViewMessageAnimationId", arguments)
            ?: createDefaults(settings).successViewMessageAnimationId
    }

    private fun resolveSuccessViewMessageDrawable(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // The resolved drawable becomes the success view's message image in showResult.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.successViewMessageDrawableId
            ?: ResourceHelper.getIntArg("successViewMessageDrawableId", arguments)
            ?: createDefaults(settings).successViewMessageDrawableId
    }

    private fun resolveSuccessViewVibrate(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Boolean? {
        // The default is true.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.successViewShouldVibrate
            ?: ResourceHelper.getBooleanArg("successViewShouldVibrate", arguments)
            ?: createDefaults(settings).successViewShouldVibrate
    }

    private fun resolveSuccessViewSoundUri(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): String? {
        // The default is null, so showResult leaves the success view's soundUri untouched unless a
        // URI is configured.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.successViewSoundUri
            ?: ResourceHelper.getStringArg("successViewSoundUri", arguments)
            ?: createDefaults(settings).successViewSoundUri
    }

    private fun resolveChangeGuideViewState(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Boolean? {
        // The default is true; when false, onFeedback never changes the guide's enabled state, and
        // it stays disabled as onResume leaves it.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.changeGuideViewStateOnFeedback
            ?: ResourceHelper.getBooleanArg("changeGuideViewStateOnFeedback", arguments)
            ?: createDefaults(settings).changeGuideViewStateOnFeedback
    }

    private fun resolveTorchViewOffDrawable(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // The drawable shown by the torch view while the torch is off.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.torchViewOffDrawableId
            ?: ResourceHelper.getIntArg("torchViewOffDrawableId", arguments)
            ?: createDefaults(settings).torchViewOffDrawableId
    }

    private fun resolveTorchViewOnDrawable(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Int? {
        // The drawable shown by the torch view while the torch is on.
        return destinationLabel?.let { settings.workflow.getFragmentSettings(it) }
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
            ?.torchViewOnDrawableId
            ?: ResourceHelper.getIntArg("torchViewOnDrawableId", arguments)
            ?: createDefaults(settings).torchViewOnDrawableId
    }
    // endregion Resolve Settings

    private fun getActionText(userAction: UserAction): String {
        // Maps face user actions to localized hint text; any other action, NONE included, gives an
        // empty string, which clears the hint view.
        return when (userAction) {
            UserAction.Face.HOLD_STILL -> getString(R.string.hint_hold_still)
            UserAction.Face.MULTIPLE_FACES -> getString(R.string.hint_multiple_faces)
            UserAction.Face.NOT_FOUND -> getString(R.string.hint_face_not_found)
            UserAction.Face.OPEN_EYES -> getString(R.string.hint_open_eyes)
            UserAction.Face.PRESS_MANUAL_BUTTON -> getString(R.string.hint_press_manual_button)
            UserAction.Face.SMILE -> getString(R.string.hint_smile)
            UserAction.Face.STOP_SMILE -> getString(R.string.hint_stop_smile)
            UserAction.Face.STRAIGHTEN -> getString(R.string.hint_straighten)
            UserAction.Face.TOO_CLOSE -> getString(R.string.hint_too_close)
            UserAction.Face.TOO_FAR -> getString(R.string.hint_too_far)
            else -> ""
        }
    }

    private fun getActionDescription(userAction: UserAction): String {
        // Parallel to getActionText but for the accessibility description, with the same
        // empty-string fallback.
        return when (userAction) {
            UserAction.Face.HOLD_STILL -> getString(R.string.hint_hold_still_description)
            UserAction.Face.MULTIPLE_FACES -> getString(R.string.hint_multiple_faces_description)
            UserAction.Face.NOT_FOUND -> getString(R.string.hint_face_not_found_description)
            UserAction.Face.OPEN_EYES -> getString(R.string.hint_open_eyes_description)
            UserAction.Face.PRESS_MANUAL_BUTTON -> getString(R.string.hint_press_manual_button_description)
            UserAction.Face.SMILE -> getString(R.string.hint_smile_description)
            UserAction.Face.STOP_SMILE -> getString(R.string.hint_stop_smile_description)
            UserAction.Face.STRAIGHTEN -> getString(R.string.hint_straighten_description)
            UserAction.Face.TOO_CLOSE -> getString(R.string.hint_too_close_description)
            UserAction.Face.TOO_FAR -> getString(R.string.hint_too_far_description)
            else -> ""
        }
    }

    /**
     * The guide is enabled for HOLD_STILL, PRESS_MANUAL_BUTTON, STOP_SMILE, SMILE and NONE, and
     * disabled for the rest, such as TOO_FAR or NOT_FOUND.
     */
    private fun isEnabledFor(it: UserAction): Boolean {
        return when (it) {
            UserAction.Face.HOLD_STILL -> true
            UserAction.Face.PRESS_MANUAL_BUTTON -> true
            UserAction.Face.STOP_SMILE -> true
            UserAction.Face.SMILE -> true
            UserAction.NONE -> true
            else -> false
        }
    }

    private fun isCountdownAction(it: UserAction): Boolean {
        // These three actions make up the set whose entry and exit start and cancel the timeout in
        // onFeedback.
        return it in listOf(UserAction.Face.HOLD_STILL, UserAction.Face.SMILE, UserAction.Face.STOP_SMILE)
    }

    /**
     * Navigates through the help action of the navigation graph; any exception, including a
     * missing NavController, is posted to the view model as a NavigationError carrying this class
     * and instance hash.
     */
    private fun openHelp(view: View) {
        try {
            findNavController().navigate(R.id.face_analysis_to_help)
        } catch (e: Exception) {
            workflowViewModel.postNavigationError(
                NavigationError(
                    e,
                    FaceAnalysisFragment::class.java,
                    hashCode(),
                    WorkflowDestination.ReviewDestination.MultiReviewDestination
                )
            )
        }
    }

    /**
     * Stores the result for review and navigates to the review screen. If navigation fails,
     * the result is published directly.
     *
     * @param viewModel An instance of [RenbeDexWorkflowViewModel].
     * @param result The RenbeDexFinalResult we want to pass on.
     */
    private fun proceedWithResult(
        viewModel: RenbeDexWorkflowViewModel,
        result: RenbeDexFinalResult
    ) {
        // The result is placed on the view model before navigating so the review destination can
        // read it; if navigate throws, the same result is published directly.
        try {
            viewModel.finalResult = result
            findNavController().navigate(R.id.face_analysis_to_review)
        } catch (e: Exception) {
            viewModel.publishFinalResult(result)
        }
    }

    /**
     * Records the SFCFO event, then checks for a NavController with runCatching, so a missing
     * controller becomes a posted NavigationError for the timeout destination rather than a crash.
     * If navigate itself throws, the catch switches the trigger to MANUAL in the shared settings,
     * shows the manual button, counts a manual try when this fragment or the view model owns the
     * session, and runs the permission check again, which restarts the camera. Without settings a
     * SettingState error is reported.
     */
    private fun onTimeout() {
        try {
            mibiData.addEvent("SFCFO")
            val navigationFailure = runCatching { findNavController() }.exceptionOrNull()
            if (navigationFailure != null) {
                workflowViewModel.postNavigationError(
                    NavigationError(
                        Exception(navigationFailure),
                        FaceAnalysisFragment::class.java,
                        hashCode(),
                        WorkflowDestination.ReviewDestination.TimeoutDestination
                    )
                )
            } else {
                findNavController().navigate(R.id.face_analysis_to_timeout)
            }
        } catch (e: Exception) {
            // Fall back to manual capture when the timeout screen cannot be shown.
            workflowViewModel.settings.value?.let { settings ->
                settings.analysis.face.trigger = RenbeDexSettings.Analysis.Face.Trigger.MANUAL
                workflowViewModel.applySettings(settings)
                showManualButton()
                if (MibiData.sessionOwner() == FaceAnalysisFragment::class.java.name
                    || MibiData.sessionOwner() == RenbeDexWorkflowViewModel::class.java.name
                ) {
                    val tries = mibiData.tries
                    tries.manualTries = tries.manualTries + 1
                }
                ensureCameraPermission(settings, destinationLabel, workflowViewModel)
            } ?: run {
                workflowViewModel.reportError(requireContext(), RenbeDexWorkflowError.SettingState)
            }
        }
    }

    /**
     * Only InitializationError and TakePhotoError are reported as camera errors; every other event
     * is left to the observer in startCamera.
     */
    private fun onCameraEvent(viewModel: RenbeDexWorkflowViewModel, it: FrameProducer.Event?) {
        if (it is FrameProducer.Event.InitializationError || it is FrameProducer.Event.TakePhotoError) {
            viewModel.reportError(requireContext(), RenbeDexWorkflowError.Camera)
        }
    }

    /**
     * Null is ignored. A license failure passes its reason on, UnknownFailure and Unsupported face
     * failures are dropped, and every other face failure or non-face error is reported as an
     * analysis error.
     */
    private fun onControllerError(viewModel: RenbeDexWorkflowViewModel, it: RenbeDexController.ErrorResult?) {
        it?.let {
            when (it) {
                is RenbeDexController.ErrorResult.FaceAnalysisError -> {
                    when (val faceResult = it.failure) {
                        is RenbeDexFaceAnalyzer.Result.Failure.License -> {
                            viewModel.reportError(
                                requireContext(),
                                RenbeDexWorkflowError.License(faceResult.reason)
                            )
                        }
                        is RenbeDexFaceAnalyzer.Result.Failure.UnknownFailure -> {
                            // Not reported
                        }
                        is RenbeDexFaceAnalyzer.Result.Failure.Unsupported -> {
                            // Not reported
                        }
                        else -> {
                            viewModel.reportError(requireContext(), RenbeDexWorkflowError.Analysis)
                        }
                    }
                }
                else -> {
                    viewModel.reportError(requireContext(), RenbeDexWorkflowError.Analysis)
                }
            }
        }
    }

    /**
     * The steps run in a set order: luma first so the low-light guide may switch, then event
     * recording, hint text, guide state, countdown and timer; lastUserAction is updated last
     * because the timer step compares the new action with the previous one.
     */
    private fun onFeedback(
        viewModel: RenbeDexWorkflowViewModel,
        settings: RenbeDexSettings,
        destinationLabel: String?,
        it: RenbeDexController.FeedbackResult?
    ) {
        it?.let { feedback ->
            feedback.frameStats?.luma?.let {
                onLumaChanged(it.toInt())
            }

            viewModel.workflowEvents.record(feedback.events)

            binding.hintView.text = getActionText(feedback.userAction)
            binding.hintView.contentDescription = getActionDescription(feedback.userAction)

            resolveChangeGuideViewState(settings, destinationLabel)?.let { shouldChange ->
                if (shouldChange) {
                    binding.guide.isEnabled = isEnabledFor(feedback.userAction)
                }
            }

            // The countdown shows only for HOLD_STILL when enabled; SMILE and STOP_SMILE hide it
            // although they count for the timer, and a null setting skips both branches.
            resolveShowCountdownTimer(settings, destinationLabel)?.let { shouldShow ->
                if (feedback.userAction == UserAction.Face.HOLD_STILL && shouldShow) {
                    binding.countdownView.run {
                        start()
                        visibility = View.VISIBLE
                    }
                } else {
                    hideCountdownTimer()
                }
            }

            // Only start and cancel the timer if we are going to need to do so
            if (!isCountdownAction(lastUserAction) && isCountdownAction(feedback.userAction)) {
                timeoutTimer.start(timeoutRunnable)
            } else if (isCountdownAction(lastUserAction) && !isCountdownAction(feedback.userAction)) {
                timeoutTimer.cancel(timeoutRunnable)
            }

            lastUserAction = feedback.userAction
        }
    }

    /**
     * isStreaming is fixed when the observer is created in onResume from the recording setting.
     * While streaming, only the first frame is kept and recording is stopped, with the result
     * built later in onRecordedVideo; without streaming each frame goes straight to showResult.
     */
    private fun onFinalFrame(isStreaming: Boolean, it: RenbeDexController.FrameResult?) {
        it?.let {
            if (isStreaming && pendingFrame == null) {
                pendingFrame = it

                // We will get a callback when the video is ready to go.
                binding.renbedexView.stopRecording()
            } else if (!isStreaming) {
                // Just the photo, don't have a video to get
                showResult(it.toFinalResult())
            }
        }
    }

    /**
     * Called by the launcher callback with whether the camera permission was granted.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        handlePermissionResult(isGranted)
    }

    /**
     * Runs on any dismissal of the rationale dialog; the OK button has no listener but still
     * dismisses it, so the permission request always follows the dialog.
     */
    private fun onRationaleDismissed(it: DialogInterface) {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * Null is ignored; otherwise the torch state goes to the capture view and is also written into
     * the shared settings as ON or OFF, then applied through the view model.
     */
    private fun onTorchToggled(settings: RenbeDexSettings, viewModel: RenbeDexWorkflowViewModel, it: Boolean?) {
        it?.let { isOn ->
            binding.renbedexView.enableTorch(isOn)
            settings.camera.torchMode =
                if (isOn) RenbeDexSettings.Camera.TorchMode.ON else RenbeDexSettings.Camera.TorchMode.OFF
            viewModel.applySettings(settings)
        }
    }

    /**
     * Ignored when no frame is pending; the video may be null and is passed on as is.
     */
    private fun onRecordedVideo(video: ByteArray?) {
        pendingFrame?.let { frame ->
            showResult(frame.toFinalResult(video))
        }
    }

    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // NavController calls a new listener at once with the current destination, which has this
        // label, so the check keeps that first call from restoring the orientation.
        if (destination.label != destinationLabel) {
            // Only restore orientation once the new destination is different from the original one
            restoreOrientation()
        }
    }

    /**
     * Cancel goes through goBack.
     */
    private fun onCancelClick(view: View) {
        goBack(view)
    }

    private fun onManualButtonClick(button: AppCompatImageView, view: View) {
        resetCapture(button, view)
    }

    /**
     * Go back to the previous screen.
     */
    private fun goBack(view: View) {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // back handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }


    /**
     * Takes a manual photo and shows the overlay; the guide is hidden unless the low-light guide
     * is active. The feedback observer is removed so hints stop updating, and the manual button is
     * hidden so it cannot be pressed again while the photo is processed.
     */
    private fun resetCapture(button: AppCompatImageView, view: View) {
        binding.renbedexView.takeManualPhoto()
        binding.overlay.root.visibility = View.VISIBLE

        if (!brightnessAdapted) {
            binding.guide.visibility = View.INVISIBLE
        }
        feedbackObserver?.let { binding.renbedexView.feedbackResult.removeObserver(it) }

        hideCountdownTimer()
        hideHint()
        button.visibility = View.INVISIBLE
    }

    /**
     * Enable manual capture and add the [closeIcon] as a clickable element
     */
    private fun showManualButton() {
        binding.closeIcon.run {
            visibility = View.VISIBLE
            setOnClickListener { view ->
                ClickTracer.onClickEnter(view)
                try {
                    onManualButtonClick(this, view)
                } finally {
                    ClickTracer.onClickExit()
                }
            }
        }
    }

    /**
     * Hide the [countdownView]
     */
    private fun hideCountdownTimer() {
        // The view is hidden before it is stopped.
        binding.countdownView.run {
            visibility = View.GONE
            stop()
        }
    }

    /**
     * Hide the [hintView]
     */
    private fun hideHint() {
        // The animation is cleared before hiding so a running hint animation does not keep the
        // view visible.
        binding.hintView.run {
            animation = null
            visibility = View.GONE
            reset()
        }
    }

    /**
     * Switches to the low-light guide drawable and vignette color, raises window brightness to
     * full and records the SFABR event; reached from onLumaChanged and again from onResume.
     */
    private fun showGuide() {
        binding.guide.run {
            setDrawableId(R.drawable.face_guide_low_light)
            setVignetteColor(requireContext().getColor(R.color.low_light_vignette))
        }
        setScreenBrightness(1.0f)
        mibiData.addEvent("SFABR")
    }


    /**
     * Skipped during a configuration change so a rotation-driven recreation does not undo the
     * locked orientation; does nothing when no orientation was saved.
     */
    private fun restoreOrientation() {
        if (!requireActivity().isChangingConfigurations) {
            savedOrientation?.let { requireActivity().requestedOrientation = it }
        }
    }

    /**
     * The timer is stopped first so a timeout cannot fire while the success view is up. Feedback
     * is detached and the hint and countdown hidden so nothing else shows over the result.
     */
    private fun showResult(result: RenbeDexFinalResult) {
        finalResult = result
        timeoutTimer.stop(timeoutRunnable)
        binding.overlay.root.visibility = View.INVISIBLE
        hideCountdownTimer()
        feedbackObserver?.let { binding.renbedexView.feedbackResult.removeObserver(it) }
        hideHint()

        workflowViewModel.settings.value?.let { settings ->
            val successView = binding.successView

            resolveSuccessViewMessageDrawable(settings, destinationLabel)?.let {
                successView.drawableId = it
            }

            val backgroundId = resolveSuccessViewBackground(settings, destinationLabel)
            // With no configured background, the JPEG of a FaceSession result is decoded; for any
            // other result the buffer is empty, decodeByteArray returns null, and the drawable has
            // no bitmap.
            successView.background = if (backgroundId == null) {
                val buffer = (result as? RenbeDexFinalResult.FaceSession)?.jpegImage ?: ByteArray(0)
                BitmapDrawable(
                    successView.resources,
                    BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
                )
            } else {
                ResourceHelper.getDrawable(requireContext(), backgroundId)
            }

            resolveSuccessViewMessageAnimation(settings, destinationLabel)?.let {
                successView.setAnimation(ResourceHelper.loadAnimation(requireContext(), it))
            }
            resolveSuccessViewVibrate(settings, destinationLabel)?.let { successView.vibrate = it }
            resolveSuccessViewSoundUri(settings, destinationLabel)?.let { successView.soundUri = it }
            // routeResult is passed to show as its callback, with the settings and label read
            // here.
            successView.show {
                routeResult(workflowViewModel, settings, destinationLabel, result)
            }
        } ?: run {
            workflowViewModel.reportError(requireContext(), RenbeDexWorkflowError.SettingState)
        }
    }

    private fun routeResult(
        viewModel: RenbeDexWorkflowViewModel,
        settings: RenbeDexSettings,
        destinationLabel: String?,
        result: RenbeDexFinalResult
    ) {
        // Both fields are cleared first so a later onSaveInstanceState or onResume cannot route
        // the same result again.
        finalResult = null
        viewModel.lastResult = null

        when (resolveReviewCondition(settings, destinationLabel)) {
            ReviewCondition.ALWAYS -> {
                proceedWithResult(viewModel, result)
            }
            ReviewCondition.NEVER -> {
                viewModel.publishFinalResult(result)
            }
            ReviewCondition.WARNINGS -> {
                // A non-FaceSession result counts as having no warnings; for example, a
                // FaceSession with two warnings goes to review, while one with none is published.
                if (((result as? RenbeDexFinalResult.FaceSession)?.warnings ?: emptyList()).isEmpty()) {
                    viewModel.publishFinalResult(result)
                } else {
                    proceedWithResult(viewModel, result)
                }
            }
            ReviewCondition.MANUAL -> {
                // MANUAL reviews only when the current trigger is MANUAL, for example after a
                // manual fallback on timeout; auto captures are published.
                if (settings.analysis.face.trigger == RenbeDexSettings.Analysis.Face.Trigger.MANUAL) {
                    proceedWithResult(viewModel, result)
                } else {
                    viewModel.publishFinalResult(result)
                }
            }
            else -> {
                // No review condition: nothing to do
            }
        }
    }

    /**
     * A grant starts the camera with the current settings; a denial reports a permission error and
     * does not start the camera.
     */
    private fun handlePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            workflowViewModel.settings.value?.let {
                startCamera(it, destinationLabel, workflowViewModel)
            } ?: run {
                workflowViewModel.reportError(requireContext(), RenbeDexWorkflowError.SettingState)
            }
        } else {
            workflowViewModel.reportError(requireContext(), RenbeDexWorkflowError.Permission)
        }
    }

    /**
     * Three paths: the permission is already held and the camera starts; a rationale is due and
     * the dialog is shown, with the request sent on dismissal; otherwise the permission is
     * requested at once.
     */
    private fun ensureCameraPermission(
        settings: RenbeDexSettings,
        destinationLabel: String?,
        viewModel: RenbeDexWorkflowViewModel
    ) {
        if (!PermissionChecker.hasPermission(requireContext(), Manifest.permission.CAMERA)) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                AlertDialog.Builder(requireContext()).run {
                    setTitle(R.string.camera_permission_rationale_title)
                    setMessage(R.string.camera_permission_rationale_message)
                    setOnDismissListener { onRationaleDismissed(it) }
                    setPositiveButton(R.string.camera_permission_rationale_ok, null)
                    show()
                }
            } else {
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
        } else {
            startCamera(settings, destinationLabel, viewModel)
        }
    }

    /**
     * Adds a one-off camera-event observer, then starts the capture view; the lambda passed to
     * start wires the torch observer and the recording icon.
     */
    private fun startCamera(
        settings: RenbeDexSettings,
        destinationLabel: String?,
        viewModel: RenbeDexWorkflowViewModel
    ) {
        // An anonymous object rather than a lambda, so it can refer to itself with this and remove
        // itself on CameraReady.
        binding.renbedexView.cameraEvents.observe(viewLifecycleOwner, object : Observer<FrameProducer.Event?> {
            override fun onChanged(it: FrameProducer.Event?) {
                it?.let {
                    when (it) {
                        is FrameProducer.Event.CameraInitialized -> {
                            val cameraInfo = it.cameraInfo
                            // The torch button shows only when the camera reports a torch; the
                            // help button shows on every initialization.
                            if (cameraInfo.hasTorch) {
                                binding.torchView.visibility = View.VISIBLE
                            }

                            binding.flashIcon.visibility = View.VISIBLE

                            val capture = settings.analysis.face
                            // Auto analysis is kept only when the camera supports it and the
                            // trigger is not MANUAL, and a null trigger gets the default trigger;
                            // otherwise the trigger becomes MANUAL. The change is made on the
                            // shared settings object and then applied.
                            if (cameraInfo.supportsAutoAnalysis &&
                                capture.trigger != RenbeDexSettings.Analysis.Face.Trigger.MANUAL
                            ) {
                                if (capture.trigger == null) {
                                    capture.trigger = RenbeDexSettings.Analysis.Face.Trigger.defaultTrigger()
                                }
                            } else {
                                capture.trigger = RenbeDexSettings.Analysis.Face.Trigger.MANUAL
                            }
                            viewModel.applySettings(settings)

                            if (MibiData.sessionOwner() == FaceAnalysisFragment::class.java.name ||
                                MibiData.sessionOwner() == RenbeDexWorkflowViewModel::class.java.name
                            ) {
                                // AUTO and AUTO_SMILE count as an auto try and any other trigger
                                // as a manual try; loggedTries keeps repeated initializations from
                                // counting twice.
                                if (!loggedTries) {
                                    val tries = mibiData.tries
                                    if (settings.analysis.face.trigger != RenbeDexSettings.Analysis.Face.Trigger.AUTO
                                        && settings.analysis.face.trigger != RenbeDexSettings.Analysis.Face.Trigger.AUTO_SMILE
                                    ) {
                                        tries.manualTries = tries.manualTries + 1
                                    } else {
                                        tries.autoTries = tries.autoTries + 1
                                    }
                                    loggedTries = true
                                }
                            }

                            // A previous observer is removed before a new one is added, so
                            // repeated initialization never leaves two feedback observers.
                            feedbackObserver?.let {
                                binding.renbedexView.feedbackResult.removeObserver(it)
                            }

                            binding.hintView.reset()

                            // For auto capture the timer is armed only when not already running,
                            // so a timeout restored in onViewCreated keeps its remaining time;
                            // otherwise the manual button is shown.
                            if (settings.analysis.isAutoCapture(settings.useCase)) {
                                if (!timeoutTimer.isRunning(timeoutRunnable)) {
                                    resolveTimeoutDuration(settings, destinationLabel)?.let {
                                        if (it > 0) {
                                            timeoutTimer.restore(timeoutRunnable, it.toLong())
                                        }
                                    }
                                }
                            } else {
                                showManualButton()
                            }

                            binding.countdownView.run {
                                // A null duration leaves the countdown view's existing duration.
                                resolveCountdownTimerDuration(settings, destinationLabel)?.let {
                                    duration = it
                                }
                            }

                            // The new observer is stored so resetCapture, showResult and onPause
                            // can detach it.
                            createFeedbackObserver(settings, destinationLabel, viewModel).also {
                                binding.renbedexView.feedbackResult.observe(viewLifecycleOwner, it)
                                feedbackObserver = it
                            }
                        }
                        is FrameProducer.Event.CameraReady -> {
                            // After CameraReady this observer is removed, so it sees no later
                            // events; the guide becomes visible only at this point.
                            binding.renbedexView.cameraEvents.removeObserver(this)
                            binding.guide.visibility = View.VISIBLE
                        }
                        else -> {
                            // do nothing with the other events at this time.
                        }
                    }
                }
            }
        })

        binding.renbedexView.start(settings, viewLifecycleOwner) {
            // The torch observer is created here, once the capture view has started, and stored
            // for removal in onPause.
            createTorchObserver(settings, viewModel).also { observer ->
                binding.torchView.torchEvents.observe(viewLifecycleOwner, observer)
                torchObserver = observer
            }
            // The recording icon is styled only when video recording is enabled in the camera
            // settings.
            if (settings.camera.videoRecord.isRecordingEnabled()) {
                binding.recordingIcon.run {
                    resolveRecordingIconDrawable(settings, destinationLabel)?.let { id -> drawableId = id }
                    resolveRecordingIconAnimation(settings, destinationLabel)?.let { id ->
                        setAnimation(ResourceHelper.loadAnimation(requireContext(), id))
                    }
                }
            }
        }
    }

    // region Observer Creators
    private fun createFeedbackObserver(
        settings: RenbeDexSettings,
        destinationLabel: String?,
        viewModel: RenbeDexWorkflowViewModel
    ) = Observer<RenbeDexController.FeedbackResult?> {
        // Settings and label are captured when the observer is created, so later feedback uses
        // those values.
        onFeedback(viewModel, settings, destinationLabel, it)
    }

    private fun createTorchObserver(
        settings: RenbeDexSettings,
        viewModel: RenbeDexWorkflowViewModel
    ) = Observer<Boolean?> {
        // The settings and view model are captured at creation and passed to onTorchToggled.
        onTorchToggled(settings, viewModel, it)
    }

    private fun createControllerErrorObserver(viewModel: RenbeDexWorkflowViewModel) =
        Observer<RenbeDexController.ErrorResult?> {
            // Passes each controller error to onControllerError together with the view model.
            onControllerError(viewModel, it)
        }

    private fun createFinalFrameObserver(isStreaming: Boolean) =
        Observer<RenbeDexController.FrameResult?> {
            // isStreaming is fixed at creation; onResume makes a new observer each time, so a
            // changed recording setting takes effect there.
            onFinalFrame(isStreaming, it)
        }

    private fun createCameraEventObserver(viewModel: RenbeDexWorkflowViewModel) =
        Observer<FrameProducer.Event?> {
            // Passes each camera event to onCameraEvent with the captured view model.
            onCameraEvent(viewModel, it)
        }
    // endregion Observer Creators

    private fun onLumaChanged(luma: Int) {
        // One-shot: with MEDIUM, a luma of 40 is at or below 50, so the low-light guide is shown
        // and the flag set, and later readings are ignored.
        if (!brightnessAdapted) {
            workflowViewModel.settings.value?.let {
                resolveLowLightSensitivity(it, destinationLabel)?.let { sensitivity ->
                    if (sensitivity.isLumaWithin(luma)) {
                        showGuide()
                        brightnessAdapted = true
                    }
                }
            }
        }
    }

    private fun setScreenBrightness(brightness: Float): WindowManager.LayoutParams {
        // Window attributes are changed on the returned object and then assigned back, since the
        // assignment is what applies them; -1f means no override and returns to the system
        // brightness.
        val layoutParams = requireActivity().window.attributes
        layoutParams.screenBrightness = brightness
        requireActivity().window.attributes = layoutParams
        return layoutParams
    }

    /**
     * True only when settings exist, the sensitivity is not NONE, the vignette is on and the
     * default guide drawable is in use; createDefaults() without settings suffices because the
     * guide drawable does not depend on them.
     */
    private fun isAutoCaptureEnabled(): Boolean {
        val settings = workflowViewModel.settings.value ?: return false
        val sensitivity = resolveLowLightSensitivity(settings, destinationLabel) ?: return false

        if (sensitivity == LowLightSensitivity.NONE) return false

        val shouldShowVignette = resolveGuideViewShowVignette(settings, destinationLabel) ?: false
        val usingDefaultDrawable = resolveGuideViewDrawable(settings, destinationLabel) == createDefaults().guideViewDrawableId

        return shouldShowVignette && usingDefaultDrawable
    }

    // region Lifecycle Overrides
    override fun onDestroyView() {
        // Releases the timer and ends the session under this class name. If removing the listener
        // throws, the orientation is restored here, since the listener cannot do it; brightness
        // goes back to the system value last.
        super.onDestroyView()

        timeoutTimer.release()
        MibiData.endSession(this::class.java.name)

        if (orientationEnabled) {
            try {
                findNavController().removeOnDestinationChangedListener(destinationListener)
            } catch (e: Exception) {
                restoreOrientation()
            }
        }

        setScreenBrightness(-1f)
    }

    /**
     * The timer stops here and is only armed again by a later camera initialization or restore;
     * every observer added in onResume or startCamera is removed and the torch view released.
     */
    override fun onPause() {
        super.onPause()

        timeoutTimer.stop(timeoutRunnable)

        workflowViewModel.settings.value?.let {
            if (it.camera.videoRecord.isRecordingEnabled()) {
                binding.recordingIcon.hide()
            }
        } ?: run {
            workflowViewModel.reportError(requireContext(), RenbeDexWorkflowError.SettingState)
        }

        binding.renbedexView.run {

            finalFrameObserver?.let { finalFrame.removeObserver(it) }
            controllerErrorObserver?.let { controllerErrors.removeObserver(it) }
            feedbackObserver?.let { feedbackResult.removeObserver(it) }
            cameraEventObserver?.let { cameraEvents.removeObserver(it) }

            recordedVideo.removeObserver(recordedVideoObserver)
        }

        binding.torchView.run {
            torchObserver?.let { torchEvents.removeObserver(it) }
            release()
        }
    }

    /**
     * A pending result is routed at once, and the return leaves onResume entirely, so no views are
     * set up, the camera is not started and the camera and error observers are not added.
     */
    override fun onResume() {
        super.onResume()

        workflowViewModel.settings.value?.let { settings ->
            workflowViewModel.lastResult?.let {
                // A result was still pending when the view was saved; route it now.
                routeResult(workflowViewModel, settings, destinationLabel, it)
                return
            }

            // The streaming flag matches the recording setting, so frames wait for the video only
            // when recording is on.
            createFinalFrameObserver(settings.camera.videoRecord.isRecordingEnabled()).also {
                binding.renbedexView.finalFrame.observe(viewLifecycleOwner, it)
                finalFrameObserver = it
            }
            binding.renbedexView.recordedVideo.observe(viewLifecycleOwner, recordedVideoObserver)

            binding.guide.run {
                resolveGuideViewScale(settings, destinationLabel)?.let { setScale(it) }
                resolveGuideViewDrawable(settings, destinationLabel)?.let {
                    setDrawable(
                        ResourceHelper.getDrawable(
                            requireContext(),
                            it
                        )
                    )
                }
                resolveGuideViewShowVignette(settings, destinationLabel)?.let { setShowVignette(it) }
                // The guide starts disabled; feedback may enable it later through isEnabledFor.
                isEnabled = false
            }

            binding.countdownView.run {
                resolveCountdownTimerAnimation(settings, destinationLabel)?.let {
                    setAnimation(
                        ResourceHelper.loadAnimation(requireContext(), it)
                    )
                }
                resolveCountdownTimerLabels(settings, destinationLabel)?.let {
                    // A labels id of 0 is skipped, so the countdown view keeps its own labels.
                    if (it != 0) {
                        setLabels(it)
                    }
                }
            }

            binding.hintView.run {
                resolveHintDuration(settings, destinationLabel)?.let { setDuration(it) }
                resolveHintAnimation(settings, destinationLabel)?.let {
                    setAnimation(
                        ResourceHelper.loadAnimation(requireContext(), it)
                    )
                }
                resolveHintShowBackground(settings, destinationLabel)?.let { setShowBackground(it) }
                resolveHintInitialHintDelay(settings, destinationLabel)?.let { setInitialHintDelay(it) }
            }

            binding.torchView.run {
                resolveTorchViewOnDrawable(settings, destinationLabel)?.let { setTorchOnDrawableId(it) }
                resolveTorchViewOffDrawable(settings, destinationLabel)?.let { setTorchOffDrawableId(it) }
            }

            
            // backIcon serves as the cancel button; its click goes back through the activity's
            // back dispatcher.
            binding.backIcon.also {
                resolveShowCancelButton(settings, destinationLabel)?.let { shouldShow ->
                    if (shouldShow) {
                        it.visibility = View.VISIBLE
                        it.setOnClickListener { view ->
                            ClickTracer.onClickEnter(view)
                            try {
                                onCancelClick(view)
                            } finally {
                                ClickTracer.onClickExit()
                            }
                        }
                    }
                }
                resolveCancelButtonDrawable(settings, destinationLabel)?.let { id ->
                    it.setImageDrawable(ResourceHelper.getDrawable(requireContext(), id))
                }
            }

            // flashIcon serves as the help button; it only becomes visible once the camera reports
            // CameraInitialized.
            binding.flashIcon.also {
                resolveHelpButtonDrawable(settings, destinationLabel)?.let { id ->
                    it.setImageDrawable(ResourceHelper.getDrawable(requireContext(), id))
                }
                it.setOnClickListener { view ->
                    ClickTracer.onClickEnter(view)
                    try {
                        openHelp(view)
                    } finally {
                        ClickTracer.onClickExit()
                    }
                }
            }

            // Only the drawable is set here; showManualButton makes closeIcon visible and
            // clickable.
            binding.closeIcon.also {
                resolveManualButtonDrawable(settings, destinationLabel)?.let { id ->
                    it.setImageDrawable(ResourceHelper.getDrawable(requireContext(), id))
                }
            }

            binding.renbedexView.run {
                resolveShowBoundingBox(settings, destinationLabel)?.let { setShowBoundingBox(it) }
            }

            // The permission check comes last so every view is configured before the camera can
            // start.
            ensureCameraPermission(settings, destinationLabel, workflowViewModel)
        } ?: run {
            workflowViewModel.reportError(requireContext(), RenbeDexWorkflowError.SettingState)
        }

        // These two observers are added even when settings are missing, so camera and controller
        // errors are still reported.
        createCameraEventObserver(workflowViewModel).also {
            binding.renbedexView.cameraEvents.observe(viewLifecycleOwner, it)
            cameraEventObserver = it
        }

        createControllerErrorObserver(workflowViewModel).also {
            binding.renbedexView.controllerErrors.observe(viewLifecycleOwner, it)
            controllerErrorObserver = it
        }

        // Reapplies the low-light guide and full brightness when it was already active, for
        // example after a recreation restored brightnessAdapted from the bundle.
        if (isAutoCaptureEnabled()) {
            if (brightnessAdapted) {
                showGuide()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The remaining time is saved before the timer stops, so onViewCreated can restore exactly
        // what was left.
        outState.putLong("timeoutKey", timeoutTimer.remaining(timeoutRunnable))

        timeoutTimer.stop(timeoutRunnable)

        // The result object is not put in the bundle; it is kept on the view model's lastResult,
        // which onResume then routes.
        finalResult?.let { workflowViewModel.lastResult = it }

        savedOrientation?.let { outState.putInt("orientationKey", it) }
        outState.putBoolean("adaptedBrightnessKey", brightnessAdapted)

        outState.putBoolean("loggedTries", loggedTries)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each value is restored only when its key is present, and a saved timeout of 0 or less is
        // not restored.
        savedInstanceState?.run {
            if (containsKey("timeoutKey")) {
                val timeout = getLong("timeoutKey")
                if (timeout > 0L) {
                    timeoutTimer.restore(timeoutRunnable, timeout)
                }
            }

            if (containsKey("orientationKey")) {
                savedOrientation = getInt("orientationKey")
            }

            if (containsKey("loggedTries")) {
                loggedTries = getBoolean("loggedTries")
            }

            if (containsKey("adaptedBrightnessKey")) {
                brightnessAdapted = getBoolean("adaptedBrightnessKey")
            }
        }
        // The session is started under this class name, which is what the sessionOwner checks
        // elsewhere compare against; mibiData is then pointed at it.
        workflowViewModel.settings.value?.let { settings ->
            MibiData.startSession(
                FaceAnalysisFragment::class.java.name,
                settings
            )

            mibiData = MibiData.currentSession()
            resolveHandleOrientation(settings, destinationLabel)?.let {
                orientationEnabled = it
            }

            if (orientationEnabled) {
                // Adding the listener throws when there is no NavController, and then the
                // orientation is restored only in onDestroyView's catch.
                try {
                    findNavController().addOnDestinationChangedListener(destinationListener)
                } catch (t: Throwable) {
                    // Intentionally left blank
                }

                // Apply the configured orientation, remembering the previous one so it can be restored.
                settings.workflow.resolveCaptureType(settings.useCase)?.let { type ->
                    if (requireActivity().requestedOrientation != type) {
                        savedOrientation =
                            requireActivity().requestedOrientation
                        requireActivity().requestedOrientation = type
                    }
                }
            }
        } ?: run {
            // Without settings a SettingState error is reported, no session is started and the
            // orientation is left unchanged.
            workflowViewModel.reportError(requireContext(), RenbeDexWorkflowError.SettingState)
        }
    }
    // endregion
}
