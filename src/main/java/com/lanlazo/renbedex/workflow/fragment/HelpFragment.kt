package com.lanlazo.renbedex.workflow.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import camera.AccountItemMapper
import capture.MisnapFragmentHelpScreenRootBinding
import app.capture.ResourceHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanlazo.renbedex.barcode.BarcodeAnalysisSettings
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.ProfileListener
import com.lanlazo.renbedex.document.DocumentAnalysisSettings
import com.lanlazo.renbedex.workflow.RenbeDexWorkflowError
import com.lanlazo.renbedex.workflow.RenbeDexWorkflowStep
import com.lanlazo.renbedex.workflow.util.CombinedWorkflowHandler
import app.face.defaultTrigger
import app.face.requireTrigger
import feedback.BaseComposeFragment3
import feedback.ComposeFragment
import capture.feedback.ViewBindingUtils
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import renbedex.isAutoCaptureEnabled
import renbedex.resolveCaptureType
import co.uk.Nationwide.Mobile.R
import app.navigation.NavigationError

class HelpFragment : Fragment(R.layout.fragment_help_screen_root) {
    /**
     * Scoped to the activity, so every workflow fragment shares the same settings and error
     * reporting.
     */
    private val workflowViewModel by lazy {
        ViewModelProvider(requireActivity()).get(RenbeDexWorkflowViewModel::class.java)
    }
    //Combined workflow viewmodel, used to get the current workflow step
    private val combinedViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CombinedWorkflowHandler.CombinedViewModel::class.java)
    }
    //Label of the navigation destination showing this fragment, resolved once
    private val destinationLabel by lazy {
        // Resolved on first access, in onViewCreated, so this holds the label of this fragment's
        // own destination. Outside a NavController host the failure is swallowed and the value is
        // null.
        runCatching {
            findNavController().currentDestination?.label?.toString()
        }.getOrNull()
    }

    //Destination change listener to restore the orientation when leaving this destination
    private val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        if (destination.label != destinationLabel) {
            restoreOrientation()
        }
    }

    //Starting orientation keeps track of the device orientation before
    //HelpFragment was displayed to restore it when leaving
    private var savedOrientation: Int? = null
    private var checkboxChecked = false
    private var handleOrientation: Boolean = true

    //Listen for permission result
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ::onPermissionResult
    )

    internal val binding by ViewBindingUtils.viewBinding(this, MisnapFragmentHelpScreenRootBinding::bind)

    /**
     * [WorkflowSettings] defines simple workflow parameters that directly impact the HelpFragment's behaviors.
     *
     * @param autoLayoutId [LayoutRes] to display when capture is automatic
     * @param manualLayoutId [LayoutRes] to display when capture is manual
     * @param showSkipCheckBox Whether to have a 'skip the introduction for this capture type'
     *      checkbox at the bottom of the [HelpFragment]
     * @param handleOrientation Whether this [HelpFragment] should manage screen orientation
     */
    @Serializable
    data class WorkflowSettings @JvmOverloads constructor(
        @LayoutRes val autoLayoutId: Int? = null,
        @LayoutRes val manualLayoutId: Int? = null,
        val showSkipCheckBox: Boolean? = null,
        val handleOrientation: Boolean? = null
    ) {
        // Produces the same JSON the resolve methods decode. Null defaults are omitted, so
        // WorkflowSettings(showSkipCheckBox = true) gives {"showSkipCheckBox":true}.
        override fun toString(): String = Json.encodeToString(WorkflowSettings.serializer(), this)
    }

    companion object {
        /**
         * Lets Java callers pass zero to three arguments.
         */
        @JvmOverloads
        @JvmStatic
        /**
         * Creates a [WorkflowSettings] with the default layouts for the given settings.
         * Is used as the final result from HelpFragment's resolve methods
         *
         * @param settings [RenbeDexSettings]
         * @param context [Context]
         * @param behavior Optional [RenbeDexWorkflowStep.Behavior] for context
         * @return [WorkflowSettings] with the default layouts, the skip checkbox hidden
         *      and orientation handling enabled
         */
        fun createWorkflowSettings(
            settings: RenbeDexSettings? = null,
            context: Context? = null,
            behavior: RenbeDexWorkflowStep.Behavior? = null
        ): WorkflowSettings {
            // Without both settings and context no mode can be resolved, so both layout ids are
            // null.
            val (
                autoLayoutId: Int?,
                manualLayoutId: Int?
            ) = if (settings != null && context != null) {
                //Whether the capture for the current instruction runs in landscape
                val isLandscape =  when (settings.captureMode) {
                    // Face help is never shown in a landscape layout.
                    RenbeDexSettings.CaptureMode.FACE -> false
                    RenbeDexSettings.CaptureMode.VOICE -> ProfileListener.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE
                    // A failed orientation lookup yields null, which is not landscape, so the
                    // portrait layouts are used.
                    RenbeDexSettings.CaptureMode.BARCODE -> runCatching {
                        BarcodeAnalysisSettings.getOrientation(
                            settings.analysis.barcode,
                            ProfileListener.getOrientation(context)
                        )
                    }.getOrNull() == Configuration.ORIENTATION_LANDSCAPE

                    else -> runCatching {
                        DocumentAnalysisSettings.getOrientation(
                            settings.analysis.document,
                            ProfileListener.getOrientation(context)
                        )
                    }.getOrNull() == Configuration.ORIENTATION_LANDSCAPE
                }

                // Layout shown when capture is automatic
                val autoLayoutId: Int? = when (settings.captureMode) {
                    // Only an explicit AUTO trigger selects faceHelpAuto. A null or failed lookup
                    // selects the alternate layout.
                    RenbeDexSettings.CaptureMode.FACE -> if (
                        runCatching {
                            settings.analysis.face.requireTrigger()
                        }.getOrNull() == RenbeDexSettings.Analysis.Face.Trigger.AUTO
                    ) R.layout.face_help_auto else R.layout.face_help_auto_alternate

                    RenbeDexSettings.CaptureMode.BARCODE -> when (behavior) {
                        // The OnMissingNldBSN step has its own barcode layouts. Every other
                        // behavior, including null, uses the generic barcode layouts.
                        RenbeDexWorkflowStep.Behavior.OnMissingNldBSN -> if (isLandscape) R.layout.barcode_nld_bsn_help_auto_landscape else R.layout.barcode_nld_bsn_help_auto_portrait
                        else -> if (isLandscape) R.layout.barcode_help_auto_landscape else R.layout.barcode_help_auto_portrait
                    }

                    // Voice uses one layout for both the auto and manual cases.
                    RenbeDexSettings.CaptureMode.VOICE -> R.layout.voice_help

                    RenbeDexSettings.CaptureMode.CHECK_BACK -> if (isLandscape) R.layout.check_back_help_auto_landscape else R.layout.check_back_help_auto_portrait
                    RenbeDexSettings.CaptureMode.CHECK_FRONT -> if (isLandscape) R.layout.check_front_help_auto_landscape else R.layout.check_front_help_auto_portrait
                    RenbeDexSettings.CaptureMode.ID_BACK -> if (isLandscape) R.layout.id_back_help_auto_landscape else R.layout.id_back_help_auto_portrait
                    RenbeDexSettings.CaptureMode.ID_FRONT -> if (isLandscape) R.layout.id_front_help_auto_landscape else R.layout.id_front_help_auto_portrait
                    RenbeDexSettings.CaptureMode.PASSPORT -> if (isLandscape) R.layout.passport_help_auto_landscape else R.layout.passport_help_auto_portrait

                    else -> R.layout.generic_help_auto
                }
                // Layout shown when capture is manual
                val manualLayoutId: Int? = when (settings.captureMode) {
                    RenbeDexSettings.CaptureMode.FACE -> R.layout.face_help_manual

                    RenbeDexSettings.CaptureMode.BARCODE -> when (behavior) {
                        RenbeDexWorkflowStep.Behavior.OnMissingNldBSN -> if (isLandscape) R.layout.barcode_nld_bsn_help_manual_landscape else R.layout.barcode_nld_bsn_help_manual_portrait
                        else -> if (isLandscape) R.layout.barcode_help_manual_landscape else R.layout.barcode_help_manual_portrait
                    }

                    RenbeDexSettings.CaptureMode.VOICE -> R.layout.voice_help

                    RenbeDexSettings.CaptureMode.CHECK_BACK -> if (isLandscape) R.layout.check_back_help_manual_landscape else R.layout.check_back_help_manual_portrait
                    RenbeDexSettings.CaptureMode.CHECK_FRONT -> if (isLandscape) R.layout.check_front_help_manual_landscape else R.layout.check_front_help_manual_portrait
                    RenbeDexSettings.CaptureMode.ID_BACK -> if (isLandscape) R.layout.id_back_help_manual_landscape else R.layout.id_back_help_manual_portrait
                    RenbeDexSettings.CaptureMode.ID_FRONT -> if (isLandscape) R.layout.id_front_help_manual_landscape else R.layout.id_front_help_manual_portrait
                    RenbeDexSettings.CaptureMode.PASSPORT -> if (isLandscape) R.layout.passport_help_manual_landscape else R.layout.passport_help_manual_portrait

                    else -> R.layout.generic_help_manual
                }
                autoLayoutId to manualLayoutId
            } else null to null

            // The skip checkbox is hidden and orientation handling is enabled by default
            return WorkflowSettings(
                autoLayoutId,
                manualLayoutId,
                showSkipCheckBox = false,
                handleOrientation = true
            )
        }
    }

    /**
     * Precedence is the JSON entry for this destination, then the fragment argument, then
     * createWorkflowSettings. The first non-null value wins, so a null field in the JSON falls
     * through to the next source.
     */
    private fun resolveHandleOrientation(settings: RenbeDexSettings, destinationLabel: String?): Boolean? {
        // If handleOrientation is set in the workflow settings of this destination, use it
        val typedEntry = destinationLabel?.let { label ->
            settings.workflow.settingsFor(label)?.let {
                Json
                    .decodeFromString(WorkflowSettings.serializer(), it)
            }
        }
        // If not defined there, try the fragment arguments, then the defaults
        return typedEntry?.handleOrientation ?: ResourceHelper.getBooleanArg(
            "handleOrientation", arguments
        ) ?: createWorkflowSettings(settings, context = requireContext()).handleOrientation
    }

    /**
     * The current step's behavior is passed so the barcode defaults can pick the OnMissingNldBSN
     * layouts.
     */
    private fun resolveAutoLayoutId(settings: RenbeDexSettings, destinationLabel: String?): Int? {
        //If the auto layoutId is set in the workflow settings of this destination, use it
        val typedEntry = destinationLabel?.let { label ->
            settings.workflow.settingsFor(label)?.let {
                Json.decodeFromString(WorkflowSettings.serializer(), it)
            }
        }
        //If not defined there, try the fragment arguments, then the defaults
        return typedEntry?.autoLayoutId ?: ResourceHelper.getIntArg(
            "autoLayoutId", arguments
        ) ?: createWorkflowSettings(
            settings, context = requireContext(),
            behavior = combinedViewModel.getCurrentStep()?.behavior
        ).autoLayoutId
    }

    private fun resolveManualLayoutId(settings: RenbeDexSettings, destinationLabel: String?): Int? {
        //If the manual layoutId is set in the workflow settings of this destination, use it
        val typedEntry = destinationLabel?.let { label -> settings.workflow.settingsFor(label)
            ?.let { Json.decodeFromString(WorkflowSettings.serializer(), it) }
        }
        //If not defined there, try the fragment arguments, then the defaults
        return typedEntry?.manualLayoutId ?: ResourceHelper.getIntArg(
            "manualLayoutId", arguments
        ) ?: createWorkflowSettings(
            settings,
            context = requireContext(),
            behavior = combinedViewModel.getCurrentStep()?.behavior
        ).manualLayoutId
    }
    private fun resolveShowSkipCheckbox(settings: RenbeDexSettings, destinationLabel: String?): Boolean? {
        //If showSkipCheckBox is set in the workflow settings of this destination, use it
        val typedEntry = destinationLabel?.let { label -> settings.workflow.settingsFor(label)?.let {
            Json.decodeFromString(WorkflowSettings.serializer(), it)
        } }
        //If not defined there, try the fragment arguments, then the defaults
        return typedEntry?.showSkipCheckBox ?: ResourceHelper.getBooleanArg(
            "showSkipCheckbox", arguments
        ) ?: createWorkflowSettings(
            settings,
            context = requireContext()
        ).showSkipCheckBox
    }
    private fun FrameLayout.inflateLayout(
        settings: RenbeDexSettings,
        destinationLabel: String?,
    ) {
        // FACE and BARCODE fall back to the auto layout unless the trigger is explicitly MANUAL.
        // Document modes fall back to the manual layout unless the trigger is explicitly AUTO. An
        // unreadable trigger counts as neither, so it follows the fallback.
        val layoutId =  when (settings.captureMode) {
            RenbeDexSettings.CaptureMode.FACE -> when(
                runCatching { settings.analysis.face.requireTrigger() }.getOrNull()
            ) {
                RenbeDexSettings.Analysis.Face.Trigger.MANUAL ->
                    resolveManualLayoutId(settings, destinationLabel)
                else -> resolveAutoLayoutId(settings, destinationLabel)
            }
            RenbeDexSettings.CaptureMode.BARCODE -> when(
                runCatching { BarcodeAnalysisSettings.requireTrigger(settings.analysis.barcode) }.getOrNull()
            ) {
                RenbeDexSettings.Analysis.Barcode.Trigger.MANUAL ->
                    resolveManualLayoutId(settings, destinationLabel)
                else -> resolveAutoLayoutId(settings, destinationLabel)
            }
            RenbeDexSettings.CaptureMode.VOICE -> resolveAutoLayoutId(settings, destinationLabel)
            else -> when (runCatching { DocumentAnalysisSettings.requireTrigger(settings.analysis.document) }.getOrNull()) {
                RenbeDexSettings.Analysis.Document.Trigger.AUTO ->
                    resolveAutoLayoutId(settings, destinationLabel)

                else -> resolveManualLayoutId(settings, destinationLabel)
            }
        }
        // Display the layout if provided, and announce it for
        // accessibility if it has a content description
        layoutId?.takeIf { it != 0 }?.let { resId ->
            val inflatedLayout =
                LayoutInflater.from(requireActivity()).inflate(resId, this, false)
            addView(inflatedLayout)
            inflatedLayout.contentDescription?.let { contentDescription ->
                inflatedLayout.announceForAccessibility(contentDescription)
            }
        }

        val showCheckbox = resolveShowSkipCheckbox(settings, destinationLabel)
        //With the checkbox shown, continue to the next step if skipping was saved; otherwise hide the checkbox
        if (showCheckbox != null) {
            if (showCheckbox) {
                if (BaseComposeFragment3.shouldSkipHelp(requireContext(), settings)) {
                    try {
                        // A navigation failure is posted to the workflow instead of being thrown.
                        findNavController().navigate(R.id.actionHelpToNext)
                    } catch (exception: Exception) {
                        // Report the failed navigation to the workflow
                        workflowViewModel.postNavigationError(
                            NavigationError(
                                exception, HelpFragment::class.java,
                                this@HelpFragment.hashCode(),
                                WorkflowDestination.ErrorDestination.GenericErrorDestination
                            )
                        )
                    }
                }
            } else {
                binding.skipCheckbox.visibility = View.GONE
            }
        }
    }

    /**
     * Saved values are read before the orientation is forced below. After a rotation the activity
     * already requests the capture orientation, so the check at 342 finds nothing to change and
     * the orientation saved before the first display is kept. Without this, leaving would restore
     * the forced orientation instead of the original one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //If the fragment was previously initialized, restore orientation and checkbox state
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(CheckboxState)) {
                checkboxChecked = savedInstanceState.getBoolean(CheckboxState)
            }
            if (savedInstanceState.containsKey(OrientationKey)) {
                savedOrientation = savedInstanceState.getInt(OrientationKey)
            }
        }
        val containerFrame = view.requireViewById<FrameLayout>(R.id.helpContainer)
        //Verify workflow settings are present
        workflowViewModel.settings.value?.let { settings ->
            //If enabled for this capture, override the back press to show an exit dialog
            if (
                settings.workflow.isAutoCaptureEnabled(settings.captureMode)
            ) {
                // The activity is the lifecycle owner, so the callback outlives this view. It is
                // removed in onDestroyView.
                requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), backCallback)
            }
            //Resolve whether this HelpFragment is managing device orientation
            resolveHandleOrientation(settings, destinationLabel)?.let {
                    // A null result keeps the default of true.
                    msg -> handleOrientation = msg
            }
            if (handleOrientation) {
                // Listen for changing destinations to handle backwards orientation management
                runCatching { findNavController().addOnDestinationChangedListener(destinationListener) }
                // If a specific orientation is configured, force that orientation
                settings.workflow.resolveCaptureType(settings.captureMode)?.let { captureOrientation ->
                    if (requireActivity().requestedOrientation != captureOrientation) {
                        // Recorded only when the orientation actually changes, so
                        // restoreOrientation does nothing if it was already correct.
                        savedOrientation = requireActivity().requestedOrientation
                        requireActivity().requestedOrientation = captureOrientation
                    }
                }
            }
            //If a trigger is configured, show the relevant layout; otherwise
            //check for the camera permission first and show the layout with the capture result
            when (settings.captureMode) {
                // inflateLayout returns Unit, which is non-null, so the elvis branch runs only
                // when no trigger is configured. In that case the camera check decides the
                // trigger, and CameraResultHandler inflates the layout afterwards.
                RenbeDexSettings.CaptureMode.FACE -> settings.analysis.face.trigger
                    ?.run { containerFrame.inflateLayout(settings, destinationLabel) }
                    ?: ifPermissionEnabled(settings.captureMode)

                RenbeDexSettings.CaptureMode.BARCODE -> settings.analysis.barcode.trigger
                    ?.run { containerFrame.inflateLayout(settings, destinationLabel) }
                    ?: ifPermissionEnabled(settings.captureMode)

                // Voice skips the trigger and camera-permission checks.
                RenbeDexSettings.CaptureMode.VOICE -> containerFrame.inflateLayout(settings, destinationLabel)

                else -> settings.analysis.document.trigger
                    ?.run { containerFrame.inflateLayout(settings, destinationLabel) }
                    ?: ifPermissionEnabled(settings.captureMode)
            }
            binding.continueButton.setOnClickListener {
                onContinueClicked(settings)
            }
        } ?: workflowViewModel.reportError(
            requireContext(),
            RenbeDexWorkflowError.SettingState
        )
    }

    //Remove the OnBackPressedCallback and the destination listener
    override fun onDestroyView() {
        super.onDestroyView()
        backCallback.remove()
        if (handleOrientation) {
            try {
                // Removal fails when no NavController is reachable. In that case the orientation
                // is restored here directly.
                findNavController().removeOnDestinationChangedListener(destinationListener)
            } catch (exception: Exception) {
                //If the destinationListener wasn't able to be removed, restore the orientation manually
                restoreOrientation()
            }
        }
    }

    /**
     * Restore orientation, unless the activity is changing configurations or the requested
     * orientation was never modified
     */
    private fun restoreOrientation() {
        // During a configuration change the fragment is destroyed and recreated. Restoring then
        // would undo the forced capture orientation while it is still needed, so that case is
        // skipped. A null savedOrientation means this fragment never changed the orientation, so
        // there is nothing to undo.
        if (
            requireActivity().isChangingConfigurations.not() &&
            savedOrientation != null
        ) {
            requireActivity().requestedOrientation = savedOrientation!!
        }
    }

    // If continue is clicked and the checkbox is present, save its state
    private fun onContinueClicked(settings: RenbeDexSettings) {
        // The skip preference is written only while the checkbox is shown. Otherwise a previously
        // saved choice stays untouched.
        resolveShowSkipCheckbox(settings, destinationLabel)?.let { showCheckbox ->
            if (showCheckbox) {
                checkboxChecked = binding.skipCheckbox.isChecked
                BaseComposeFragment3.saveSkipHelp(
                    requireContext(),
                    settings,
                    checkboxChecked
                )
            }
        }
        try {
            findNavController().navigate(R.id.actionHelpToNext)
        } catch (exception: Exception) {
            workflowViewModel.postNavigationError(
                NavigationError(
                    exception,
                    HelpFragment::class.java,
                    this@HelpFragment.hashCode(),
                    WorkflowDestination.ErrorDestination.GenericErrorDestination
                )
            )
        }
    }

    /**
     * Starts the capture check when the camera permission is granted, otherwise reports a permission error
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            workflowViewModel.settings.value?.run { startCaptureIfPermitted() }
                ?: workflowViewModel.reportError(
                    requireContext(),
                    RenbeDexWorkflowError.SettingState
                )
        } else {
            workflowViewModel.reportError(requireContext(), RenbeDexWorkflowError.Permission)
        }
    }

    private fun startCaptureIfPermitted() {
        workflowViewModel.settings.value?.let { settings ->
            //If the view is present, pass its container so the layout can be shown with the result. Otherwise, pass null
            val containerFrame = view?.findViewById<FrameLayout>(R.id.helpContainer)
            AccountItemMapper.checkCameraSupport(
                requireContext(),
                this,
                settings.camera,
                CameraResultHandler(settings, this, containerFrame)
            )
        } ?: workflowViewModel.reportError(requireContext(), RenbeDexWorkflowError.SettingState)
    }

    /**
     * There are three paths. If the permission is granted, the camera is checked now. If a
     * rationale should be shown, a dialog is shown first. Otherwise the system request is launched
     * directly.
     */
    private fun ifPermissionEnabled(useCase: RenbeDexSettings.CaptureMode) {
        //Check if the capture permission is already granted
        if (ComposeFragment.hasPermission(requireContext(), Manifest.permission.CAMERA)) {
            startCaptureIfPermitted()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            //If already denied, display a more specific permission request
            //relevant to that capture type
            AlertDialog.Builder(requireContext()).apply {
                setTitle(
                    when (useCase) {
                        RenbeDexSettings.CaptureMode.FACE -> R.string.facePermissionTitle
                        RenbeDexSettings.CaptureMode.BARCODE -> R.string.barcodePermissionTitle
                        else -> R.string.cameraPermissionTitle
                    }
                )
                setMessage(
                    when (useCase) {
                        RenbeDexSettings.CaptureMode.FACE -> R.string.facePermissionMessage
                        RenbeDexSettings.CaptureMode.BARCODE -> R.string.barcodePermissionMessage
                        else -> R.string.cameraPermissionMessage
                    }
                )
                // Any dismissal, whether by the button, back or an outside tap, launches the
                // request. The positive button needs no listener because tapping it dismisses the
                // dialog.
                setOnDismissListener { permissionLauncher.launch(Manifest.permission.CAMERA) }
                setPositiveButton(
                    when (useCase) {
                        RenbeDexSettings.CaptureMode.FACE -> R.string.facePermissionButton
                        RenbeDexSettings.CaptureMode.BARCODE -> R.string.barcodePermissionButton
                        else -> R.string.cameraPermissionButton
                    }, null
                )
                show()
            }
        } else {
            //If the permission hasn't been denied, show the default permission request
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Enabled from the start, but registered only when auto capture is enabled for the capture
     * mode.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showExitDialog()
        }
    }

    private fun showExitDialog() {
        MaterialAlertDialogBuilder(
            requireContext(),
            R.style.Theme_RenbeDexAlertDialogTheme
        )
            .setTitle(R.string.exitDialogTitle)
            .setMessage(R.string.exitDialogMessage)
            .setPositiveButton(R.string.exitDialogConfirm) { _, _ ->
                backCallback.isEnabled = false
                // The callback is disabled first so this press reaches the next handler instead of
                // reopening the dialog.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            .setNegativeButton(R.string.exitDialogCancel) { dialog, _ ->
                dialog.cancel()
            }
            .setCancelable(true)
            .show()
    }

    /**
     * Sets the capture trigger from the camera check result, updates the workflow and shows the layout
     */
    private inner class CameraResultHandler(
        val settings: RenbeDexSettings,
        val fragment: HelpFragment,
        val layout: FrameLayout?
    ) : (AccountItemMapper.CardReaderDirections) -> Unit {
        /**
         * Only Success and Failure are handled; any other result is ignored. On Success the
         * trigger is written into settings before applySettings, so the inflateLayout call below
         * sees it.
         */
        override fun invoke(result: AccountItemMapper.CardReaderDirections) {
            if (result is AccountItemMapper.CardReaderDirections.Success) {
                if (result.cameraInfo.isAutoCaptureSupported) {
                    when (settings.captureMode) {
                        RenbeDexSettings.CaptureMode.FACE -> {
                            // Face keeps a trigger that is already set. Barcode and document
                            // triggers are always overwritten with AUTO.
                            if (settings.analysis.face.trigger == null) {
                                settings.analysis.face.trigger =
                                    RenbeDexSettings.Analysis.Face.Trigger.defaultTrigger()
                            }
                        }
                        RenbeDexSettings.CaptureMode.BARCODE -> {
                            settings.analysis.barcode.trigger = RenbeDexSettings.Analysis.Barcode.Trigger.AUTO
                        }
                        else -> {
                            settings.analysis.document.trigger = RenbeDexSettings.Analysis.Document.Trigger.AUTO
                        }
                    }
                } else {
                    when (settings.captureMode) {
                        RenbeDexSettings.CaptureMode.FACE -> {
                            settings.analysis.face.trigger = RenbeDexSettings.Analysis.Face.Trigger.MANUAL
                        }
                        RenbeDexSettings.CaptureMode.BARCODE -> {
                            settings.analysis.barcode.trigger = RenbeDexSettings.Analysis.Barcode.Trigger.MANUAL
                        }
                        else -> {
                            settings.analysis.document.trigger = RenbeDexSettings.Analysis.Document.Trigger.MANUAL
                        }
                    }
                }

                //Update the workflow with new settings and show the relevant layout
                fragment.workflowViewModel.applySettings(settings)
                // The layout is null when the view was already gone by the time the check
                // finished. Settings are still applied, but nothing is inflated.
                layout?.let { containerLayout ->
                    with(fragment) {
                        containerLayout.inflateLayout(settings, destinationLabel)
                    }
                }
            } else if (result is AccountItemMapper.CardReaderDirections.Failure) {
                fragment.workflowViewModel.reportError(
                    fragment.requireContext(),
                    RenbeDexWorkflowError.Camera
                )
            }
        }
    }

    // Save the checkbox state and the saved orientation
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(CheckboxState, checkboxChecked)
        // Written only when set. onViewCreated checks containsKey, so a missing key keeps
        // savedOrientation null.
        savedOrientation?.let { outState.putInt(OrientationKey, it) }
    }
}

private const val CheckboxState = "checkboxState"
private const val OrientationKey = "orientationKey"
