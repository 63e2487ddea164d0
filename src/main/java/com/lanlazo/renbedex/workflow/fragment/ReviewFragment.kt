/*
 * Shows the JPEG image from the most recent capture session, held in the activity-scoped workflow
 * ViewModel, and lets the user continue or retake. On view creation it reads the workflow
 * settings. It adds a back-press confirmation dialog when auto-capture is enabled, and it decides
 * whether to manage screen orientation. When it does, it forces the capture orientation and keeps
 * the host's previous orientation in savedOrientation. That value survives recreation through the
 * instance-state bundle and is put back once navigation leaves this destination's label. Next
 * publishes the cached final result once and navigates on; retake discards it, and navigation
 * failures are posted to the ViewModel as NavigationError.
 */
package com.lanlazo.renbedex.workflow.fragment

import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.MibiData
import com.lanlazo.renbedex.workflow.RenbeDexFinalResult
import com.lanlazo.renbedex.workflow.RenbeDexWorkflowError
import co.uk.Nationwide.Mobile.R
import renbedex.isAutoCaptureEnabled
import renbedex.resolveCaptureType
import app.capture.FragmentReviewBinding
import app.capture.ResourceHelper
import app.navigation.NavigationError
import app.net.ClickTracer
import capture.feedback.ViewBindingUtils
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * This fragment displays the image that the user captured for them to either accept or retake.
 */
class ReviewFragment : Fragment(R.layout.fragment_review) {

    /**
     * Our [ViewBinding].
     */
    private val bindingDelegate = ViewBindingUtils.viewBinding(this, FragmentReviewBinding::bind)
    internal val binding by bindingDelegate

    /**
     * Starts true and may be overridden in onViewCreated; onDestroyView checks it again to decide
     * whether the destination listener must be removed.
     */
    private var navListenerEnabled: Boolean = true
    /**
     * Orientation the host activity requested before this fragment changed it; null means there is
     * nothing to restore. It is only set when the orientation is actually changed or when it is
     * read back from the saved bundle.
     */
    private var savedOrientation : Int? = null

    /**
     * Tracks MiBi product session
     */
    private val mibiSession = MibiData.get()

    /**
     * A null handleOrientation defers to the fragment argument of the same name and then to
     * defaultSettings.
     */
    @Serializable
    data class WorkflowSettings @JvmOverloads constructor(
        val handleOrientation: Boolean? = null
    ) {
        /**
         * Just stringifies this object
         */
        override fun toString(): String {
            // Produces JSON in the same shape that readHandleOrientation decodes.
            return Json.encodeToString(this)
        }
    }

    /**
     * Label of the navigation destination this fragment is shown in
     */
    private val destinationLabel: String? by lazy {
        // Lazy, so it keeps the label current on first access, which happens during onViewCreated;
        // a failure to find the NavController yields null.
        runCatching { findNavController().currentDestination?.label?.toString() }.getOrNull()
    }

    private val destinationListener =
        NavController.OnDestinationChangedListener { _, navDestination, _ ->
            if (navDestination.label != destinationLabel) {
                // This runs on every navigation. When destinationLabel is null, any labeled
                // destination counts as different.
                restoreOrientation()
            }
        }

    /**
     * The ViewModel for managing data with this fragment
     */
    private val viewModel: RenbeDexWorkflowViewModel by lazy {
        // Scoped to the activity, so settings and finalResult are shared with the other workflow
        // screens.
        ViewModelProvider(requireActivity()).get(RenbeDexWorkflowViewModel::class.java)
    }

    /**
     * Enabled from creation, but it takes effect only when onViewCreated registers it.
     */
    private val backCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitDialog()
            }
        }

    /**
     * Handles the 'next' button click.
     */
    private fun onNextClicked(v: View) {
        try {
            val mostRecentResult = viewModel.finalResult
            if (mostRecentResult != null) {
                /* Clear out the cached final result before we publish it */
                viewModel.finalResult = null
                // The cache is cleared before publishing, so a second tap on next finds null and
                // publishes nothing again, while navigation still runs.
                viewModel.publishFinalResult(mostRecentResult)
            }
            findNavController().navigate(R.id.nextAction)
        } catch (e: Exception) {
            // Any exception thrown while navigating is reported here instead of propagating.
            viewModel.postNavigationError(
                NavigationError(
                    e,
                    this::class.java,
                    this.hashCode(),
                    WorkflowDestination.ExitDestination.ExitMultiDestination
                )
            )
        }
    }

    private fun showResultImage(resultImage: ByteArray) {
        // decodeByteArray returns null for undecodable bytes, and setImageBitmap(null) leaves the
        // view empty.
        val decodedResultImage = BitmapFactory.decodeByteArray(resultImage, 0, resultImage.size)

        binding.reviewImage.setImageBitmap(decodedResultImage)
    }

    private fun onLeaveConfirmed(dialog: DialogInterface, which: Int) {
        // Disabled first so the re-dispatched back press skips this callback and reaches the next
        // handler instead of reopening the dialog.
        backCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        // The callback stays enabled, so the next back press asks again.
        dialog.cancel()
    }

    private fun showExitDialog() {
        MaterialAlertDialogBuilder(requireContext(), R.style.dialogTheme)
            .setTitle(R.string.exitDialogTitle)
            .setMessage(R.string.exitDialogMessage)
            .setPositiveButton(R.string.exitDialogPositive, ::onLeaveConfirmed)
            .setNegativeButton(R.string.exitDialogNegative, ::dismissDialog)
            .setCancelable(true)
            .show()
    }

    /**
     * Reads whether the orientation should be handled, from the workflow settings of this
     * destination, then the fragment arguments, then the defaults.
     */
    private fun readHandleOrientation(settings: RenbeDexSettings, label: String?): Boolean? {
        // For example, settings text {"handleOrientation":false} gives false, while a missing
        // entry or a null field falls through to the argument and then to true from
        // defaultSettings.
        val workflowSettings = label?.let { settings.workflow.getSettings(it) }?.let {
            Json.decodeFromString<WorkflowSettings>(it)
        }
        return workflowSettings?.handleOrientation
            ?: ResourceHelper.getBooleanArg("handleOrientation", arguments)
            ?: defaultSettings.handleOrientation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Brings back the orientation saved by the previous instance so it can still be restored
        // after recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey("orientationKey"))
            savedOrientation = savedInstanceState.getInt("orientationKey")

        val settings = viewModel.settings.value
        if (settings != null) {
            if (settings.workflow.isAutoCaptureEnabled(
                    settings.product
                )
            ) {
                // Registered only when auto-capture is enabled; onDestroyView removes it.
                requireActivity().onBackPressedDispatcher.addCallback(
                    requireActivity(),
                    backCallback
                )
            }

            // Because defaultSettings always supplies true, the result here is never null.
            readHandleOrientation(settings, destinationLabel)?.let { handleOrientation ->
                navListenerEnabled = handleOrientation
            }

            if(navListenerEnabled) {
                // Failing to get a NavController skips only the listener; the orientation is still
                // applied below.
                runCatching {
                    findNavController().addOnDestinationChangedListener(destinationListener)
                }
                // Apply the orientation of this workflow and remember the previous one
                val orientation =
                    settings.workflow.resolveCaptureType(
                        settings.product
                    )?.toInt()
                orientation?.let {
                    val requested = requireActivity().requestedOrientation
                    // For example, if the host requests portrait (1) and the capture type resolves
                    // to landscape (0), 1 is saved and 0 applied; when they already match, nothing
                    // is saved and nothing is restored later.
                    if (requested != orientation) {
                        savedOrientation = requireActivity().requestedOrientation
                        requireActivity().requestedOrientation = orientation
                    }
                }
            }

            // Buttons are wired only when settings exist; otherwise the error is reported and the
            // buttons stay inert.
            binding.nextButton.setOnClickListener {
                onNextClick(it)
            }

            binding.retakeButton.setOnClickListener {
                onRetakeClick(it)
            }

        } else {
            viewModel.reportError(requireContext(), RenbeDexWorkflowError.SettingState)
        }

        //Show the results from the previous session
        when (val mostRecentResult = viewModel.finalResult) {
            // Only session types that carry jpegImage are displayed.
            null -> { }

            is RenbeDexFinalResult.BarcodeSession -> {
                showResultImage(mostRecentResult.jpegImage)
            }

            is RenbeDexFinalResult.DocumentSession -> {
                showResultImage(mostRecentResult.jpegImage)
            }

            is RenbeDexFinalResult.FaceSession -> {
                showResultImage(mostRecentResult.jpegImage)
            }

            // NFC and voice sessions carry no image to review.
            else -> { }
        }
    } //end onViewCreated

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only when non-null, which matches the containsKey check in onViewCreated.
        savedOrientation?.let {
            outState.putInt("orientationKey", it)
        }
    }

    /**
     * Handles the 'retake' button click.
     */
    private fun onRetakeClicked(v: View) {
        /*
         * Tracking point: This is only triggered when a user initiates a RETAKE.
         */
        mibiSession.addEvent("SRFRA")
        // Tracking happens before navigation, so it is recorded even when navigating fails.
        mibiSession.setRetake(true)
        try {
            // The discarded capture is dropped so that next can never publish it.
            viewModel.finalResult = null
            findNavController().navigate(R.id.retakeAction)
        } catch (e: Exception) {
            viewModel.postNavigationError(
                NavigationError(
                    e,
                    this::class.java,
                    this.hashCode(),
                    WorkflowDestination.ExitDestination.ExitSingleDestination
                )
            )
        }
    }

    private fun onNextClick(v: View) {
        // The finally block closes the trace even when onNextClicked throws.
        ClickTracer.onClickStart(v)
        try {
            onNextClicked(v)
        } finally {
            ClickTracer.onClickEnd()
        }
    }

    /**
     * Same start/end bracketing as onNextClick, around the retake handler.
     */
    private fun onRetakeClick(v: View) {
        ClickTracer.onClickStart(v)
        try {
            onRetakeClicked(v)
        } finally {
            ClickTracer.onClickEnd()
        }
    }

    override fun onResume() {
        super.onResume()
        // Announced on every resume, including the return from another screen.
        view?.announceForAccessibility(getString(R.string.reviewScreenAnnouncement))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called whether or not the callback was ever registered.
        backCallback.remove()
        if(navListenerEnabled) {
            try {
                // Orientation is restored here only when removal throws; otherwise restoring
                // depends on the listener firing on navigation.
                findNavController().removeOnDestinationChangedListener(destinationListener)
            } catch (e: Exception) {
                restoreOrientation()
            }
        }
    }
    /**
     * Restores the host orientation
     */
    private fun restoreOrientation() {
        // Skipped during a configuration change such as rotation, so recreation does not switch
        // back to the old orientation.
        if (requireActivity().isChangingConfigurations.not()) {
            savedOrientation?.let { orientation ->
                requireActivity().requestedOrientation = orientation
            }
        }
    }

    /**
     * The getter builds a new WorkflowSettings, with orientation handling on, on each access.
     */
    companion object {
        /**
         * Gets the default settings for ReviewFragment
         */
        @JvmStatic
        val defaultSettings: WorkflowSettings
            get() = WorkflowSettings(handleOrientation = true)
    }

}
