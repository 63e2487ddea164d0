/*
 * Lets the user pick which document type to read over NFC, or moves straight on when the workflow
 * settings already fix the next step. onViewCreated reads the settings from the activity-scoped
 * view model and resolves per-screen options in a fixed order: the workflow JSON entry for this
 * destination's label, then the fragment arguments, then defaultSettings(). When orientation
 * handling is on, it may force a screen orientation and registers a destination listener that puts
 * the old orientation back once navigation leaves this screen. The buttons write the chosen
 * docType into the settings, apply them and navigate, and any navigation failure is posted to the
 * view model as a NavigationError.
 */
package com.lanlazo.renbedex.workflow.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.capture.NfcSelectionBinding
import app.capture.ResourceHelper.getBooleanArg
import app.navigation.NavigationError
import app.net.ClickTracer
import capture.feedback.ViewBindingUtils
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.MrzValidator
import com.lanlazo.renbedex.workflow.RenbeDexWorkflowError
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import co.uk.Nationwide.Mobile.R
import renbedex.resolveCaptureType

/**
 * Document type selection screen for NFC reading; navigates on directly
 * when the settings already decide the next step.
 */
class NfcSelectionFragment : Fragment(R.layout.fragment_nfc_options) {
    internal val binding by ViewBindingUtils.viewBinding(this, NfcSelectionBinding::bind)
    /**
     * Scoped to the activity, so it is shared with the other workflow fragments; requireActivity
     * throws if this is first read before the fragment is attached.
     */
    private val viewModel: RenbeDexWorkflowViewModel by lazy {
        ViewModelProvider(requireActivity()).get(RenbeDexWorkflowViewModel::class.java)
    }

    /**
     * Both fields are nullable so that null means "not set here" and the resolvers fall through to
     * the next source.
     */
    @Serializable
    class WorkflowSettings @JvmOverloads constructor(
        val showSkipButton: Boolean? = null,
        val handleOrientation: Boolean? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is WorkflowSettings) {
                return false
            }
            if (showSkipButton != other.showSkipButton) {
                return false
            }
            if (handleOrientation != other.handleOrientation) {
                return false
            }
            return true
        }

        /**
         * With both fields null the hash is 0; with showSkipButton=false (1237) and
         * handleOrientation=true (1231) it is 31*1237+1231 = 39578.
         */
        override fun hashCode(): Int {
            var result = showSkipButton?.hashCode() ?: 0
            result = 31 * result + (handleOrientation?.hashCode() ?: 0)
            return result
        }

        /**
         * Produces the same JSON form that the resolvers decode.
         */
        override fun toString(): String = Json.encodeToString(serializer(), this)
    }

    /**
     * Holds the orientation the activity had before this screen forced one; null means there is
     * nothing to restore.
     */
    private var savedOrientation: Int? = null
    private var handleOrientation = true // Assume true unless setting indicates otherwise

    /**
     * Captured on first use in onViewCreated, while this screen is the current destination; it is
     * null if there is no nav controller.
     */
    private val destinationLabel by lazy {
        runCatching {
            findNavController().currentDestination?.label?.toString()
        }.getOrNull()
    }

    /**
     * Runs on every destination change; if both labels are null they compare equal and nothing is
     * restored.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        if (destination.label != destinationLabel) {
            restoreRequestedOrientation()
        }
    }

    /**
     * A helper to resolve the "how to handle the orientation" option.
     *
     * If "handleOrientation" option is not passed, defaults to true.
     */
    private fun resolveHandleOrientation(
        settings: RenbeDexSettings,
        destinationLabel: String?
    ): Boolean? {
        // A null destination label or a missing workflow entry skips the file step.
        val label = destinationLabel?.let { settings.workflow.get(it) }
        // A malformed entry makes decodeFromString throw, and the exception leaves this method.
        val handleOrientationFromFile =
            if (label != null) Json.decodeFromString(WorkflowSettings.serializer(), label).handleOrientation else null
        // An entry of {"handleOrientation":false} wins over a true argument; with no entry and no
        // argument the default true is used.
        return handleOrientationFromFile
            ?: getBooleanArg(
                "handleOrientation",
                arguments
            )
            ?: defaultSettings().handleOrientation
    }

    /**
     * A helper to resolve the "show a skip button" option.
     *
     * If "showSkipButton" option is not passed, defaults to false.
     */
    fun resolveShowSkipButton(settings: RenbeDexSettings, destinationLabel: String?): Boolean? {
        val label = destinationLabel?.let { settings.workflow.get(it) }
        val showSkipButtonFromFile =
            if (label != null) Json.decodeFromString(WorkflowSettings.serializer(), label).showSkipButton else null
        // Same precedence as above; the default false keeps the skip button hidden.
        return showSkipButtonFromFile
            ?: getBooleanArg(
                "showSkipButton",
                arguments
            )
            ?: defaultSettings().showSkipButton
    }

    fun navigateToEuDl(viewModel: RenbeDexWorkflowViewModel) {
        // Navigation exceptions are posted to the view model instead of being thrown, tagged with
        // this fragment's hash code.
        try {
            findNavController().navigate(R.id.action_nfcSelectionFragment_to_chipEuIdFragment)
        } catch (e: Exception) {
            viewModel.postNavigationError(
                NavigationError(
                    e,
                    NfcSelectionFragment::class.java,
                    hashCode(),
                    WorkflowDestination.ProcessingDestination.ProcessingStartDestination
                )
            )
        }
    }

    fun navigateToPassport(viewModel: RenbeDexWorkflowViewModel) {
        try {
            findNavController().navigate(R.id.action_nfcSelectionFragment_to_nfcIdFragment)
        } catch (e: Exception) {
            viewModel.postNavigationError(
                NavigationError(
                    e,
                    NfcSelectionFragment::class.java,
                    hashCode(),
                    WorkflowDestination.ProcessingDestination.ProcessingRunDestination
                )
            )
        }
    }

    fun navigateToMrz(viewModel: RenbeDexWorkflowViewModel) {
        try {
            findNavController().navigate(R.id.action_nfcSelectionFragment_to_manualMrzFragment)
        } catch (e: Exception) {
            viewModel.postNavigationError(
                NavigationError(
                    e,
                    NfcSelectionFragment::class.java,
                    hashCode(),
                    WorkflowDestination.ProcessingDestination.ProcessingWaitDestination
                )
            )
        }
    }

    /**
     * Helper method for restoring the requested orientation
     */
    private fun restoreRequestedOrientation() {
        // Skipped during a configuration change so the forced orientation survives recreation;
        // savedOrientation is carried over through the instance state bundle.
        if (!requireActivity().isChangingConfigurations) {
            savedOrientation?.let {
                requireActivity().requestedOrientation = it
            }
        }
    }

    /**
     * Sets a click listener whose calls are reported to the click tracer.
     */
    private fun View.setOnClickTraced(action: () -> Unit) {
        setOnClickListener { clicked ->
            ClickTracer.onClickEnter(clicked)
            // The finally block records the exit even when the action throws.
            try {
                action()
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The listener is only added when handleOrientation is true, so it is only removed then;
        // if no nav controller can be found, the orientation is restored directly instead.
        if (handleOrientation) {
            try {
                findNavController().removeOnDestinationChangedListener(destinationListener)
            } catch (e: Exception) {
                restoreRequestedOrientation()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only written when non-null, which lets the containsKey check below tell "nothing saved"
        // apart from a stored value.
        savedOrientation?.let {
            outState.putInt("orientationKey", it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState?.containsKey("orientationKey") == true) {
            savedOrientation = savedInstanceState.getInt("orientationKey")
        }

        // With no settings the else branch reports SettingState and none of the buttons are wired.
        val settings = viewModel.settings.value
        if (settings != null) {
            resolveHandleOrientation(settings, destinationLabel)?.also {
                handleOrientation = it
            }

            if (handleOrientation) {
                // A missing nav controller is swallowed here; the orientation is then only
                // restored from onDestroyView's catch path.
                kotlin.runCatching { findNavController().addOnDestinationChangedListener(destinationListener) }

                val arg = settings.workflow.resolveCaptureType(settings.captureType())
                arg?.toInt()?.let {
                    // The current orientation is saved only when it differs from the target, so
                    // savedOrientation stays null when nothing actually changed.
                    if (requireActivity().requestedOrientation != it) {
                        savedOrientation = requireActivity().requestedOrientation
                        requireActivity().requestedOrientation = it
                    }
                }
            }

            // Settings that already decide the next step navigate on directly
            var navigatedToMrz = false
            // A valid MRZ in the settings takes priority over docType.
            settings.nfc.mrz?.let {
                if (MrzValidator.isValid(it)) {
                    navigatedToMrz = true
                    navigateToMrz(viewModel)
                }
            }

            // ID and PASSPORT both lead to the same passport destination; any other value leaves
            // the user on this screen.
            if (!navigatedToMrz) when (settings.nfc.advanced.docType) {
                RenbeDexSettings.Nfc.Advanced.DocType.EU_DL -> navigateToEuDl(viewModel)
                RenbeDexSettings.Nfc.Advanced.DocType.PASSPORT -> navigateToPassport(viewModel)
                RenbeDexSettings.Nfc.Advanced.DocType.ID -> navigateToPassport(viewModel)
                else -> {
                    // Stay on this screen for the user's choice
                }
            }

            // A null result leaves the skip button in its layout state.
            resolveShowSkipButton(settings, destinationLabel)?.also {
                if (it) {
                    binding.skipButton.apply {
                        isVisible = true
                        setOnClickTraced {
                            try {
                                findNavController().navigate(R.id.action_nfcSelectionFragment_to_workflowDoneFragment)
                            } catch (e: Exception) {
                                viewModel.postNavigationError(
                                    NavigationError(
                                        e,
                                        NfcSelectionFragment::class.java,
                                        this@NfcSelectionFragment.hashCode(),
                                        WorkflowDestination.ProcessingDestination.ProcessingDoneDestination
                                    )
                                )
                            }
                            // The Skipped error is reported after the navigation attempt, whether
                            // or not that attempt failed.
                            viewModel.reportError(requireContext(), RenbeDexWorkflowError.Nfc.Skipped)
                        }
                    }
                }
            }

            binding.idButton.setOnClickTraced {
                // Changes the shared settings object in place before applying it, so later screens
                // see the chosen type.
                settings.nfc.advanced.docType = RenbeDexSettings.Nfc.Advanced.DocType.ID
                viewModel.applySettings(settings)
                navigateToPassport(viewModel)
            }

            binding.euDlButton.setOnClickTraced {
                settings.nfc.advanced.docType = RenbeDexSettings.Nfc.Advanced.DocType.EU_DL
                viewModel.applySettings(settings)
                navigateToEuDl(viewModel)
            }

            binding.passportButton.setOnClickTraced {
                settings.nfc.advanced.docType = RenbeDexSettings.Nfc.Advanced.DocType.PASSPORT
                viewModel.applySettings(settings)
                navigateToPassport(viewModel)
            }
        } else {
            viewModel.reportError(requireContext(), RenbeDexWorkflowError.SettingState)
        }
    }

    companion object {
        /**
         * Lets Java callers reach defaultSettings as a static method on the fragment class.
         */
        @JvmStatic
        fun defaultSettings() = WorkflowSettings(
            false,
            true
        )
    }
}
