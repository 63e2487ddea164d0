/*
 * Runs a selfie capture screen. It locks screen orientation for the life of the view and feeds the
 * camera view's LiveData (feedback, final frame, controller errors, camera events) into the view
 * model. It renders the view model's flows back onto the screen as hints, a countdown, a vignette
 * and the end of capture. Setup happens in onViewCreated, flow collection starts in onResume, and
 * onDestroyView resets the view model and restores the orientation saved at lock time.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.util2.AccessibilityUtils
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.collectInLifecycle
import co.uk.Nationwide.Mobile.R
import com.lanlazo.renbedex.controller.RenbeDexController
import hint.SelfieHint
import kotlinx.coroutines.launch
import logging.Logger
import selfie.SelfieFragmentBase
import app.binding2.SyneTraSelfieCaptureBinding as FragmentSelfieBinding

class SelfieFragment : SelfieFragmentBase(R.layout.fragment_selfie) {

    private val viewModel: SelfieViewModel by viewModels()
    private val binding: FragmentSelfieBinding by ViewBindingDelegate(FragmentSelfieBinding::class.java, this)

    /**
     * Holds the orientation read at lock time; the sensor default is only restored if unlocking
     * happens before any lock.
     */
    private var savedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

    fun setOrientationLocked(lock: Boolean = true) {
        try {
            requireActivity().requestedOrientation =
                if (lock) {
                    // The current request is read before it is overwritten, so a later call with
                    // false puts back what the activity had rather than a fixed value.
                    savedOrientation = requireActivity().requestedOrientation
                    ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
                } else {
                    savedOrientation
                }
        } catch (e: Exception) {
            // requireActivity throws when the fragment is not attached; the exception is logged
            // and swallowed so the lifecycle callbacks that call this do not crash.
            Logger.e(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setOrientationLocked()
        setupToolbar()
        trackScreenView()

        setupViews()
        observeEvents(viewModel)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not once per view, so flow collection begins only after the
        // view is resumed.
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is reset before orientation is restored, so the next view starts from a
        // clean capture state.
        viewModel.reset()
        setOrientationLocked(false)
    }

    override fun trackScreenView() {
        viewModel.trackCapture()
    }

    fun setupViews() {
        setupCountdownTimer()
        observeFeedback()
        observeFinalFrame()
        observeCameraStatus()

        // Runs once per created view, so a recreated view records another attempt.
        viewModel.recordAttempt()
    }

    fun setupCountdownTimer() {
        binding.countdownTimer.apply {
            // The countdown started and stopped by positive and negative hints in observeViewModel
            // uses this duration.
            duration = 3000
        }
    }

    // Feedback from the camera view is observed once the view lifecycle is first resumed
    fun observeFeedback() {
        viewLifecycleOwner.lifecycleScope.launch {
            // withResumed runs its block a single time once the view is resumed, so the feedback
            // observer is added only once per view.
            viewLifecycleOwner.withResumed {
                // Each feedback value is logged and passed to the view model, which can turn it
                // into hints on faceActionFlow.
                binding.mitekCameraView.feedbackResult.observe(viewLifecycleOwner) {
                    Logger.i(it.d().toString())
                    viewModel.onUserAction(it.d())
                }
            }
        }
    }

    fun observeFinalFrame() {
        binding.mitekCameraView.finalFrame.observe(viewLifecycleOwner) {
            // The cast assumes every final frame is a FaceAnalysis; any other FrameResult type
            // throws here.
            val faceAnalysis = it as RenbeDexController.FrameResult.FaceAnalysis
            viewModel.handleSelfieData(faceAnalysis.b(), faceAnalysis.e())
        }
    }

    fun observeCameraStatus() {
        with(binding.mitekCameraView) {
            controllerErrors.observe(viewLifecycleOwner) {
                Logger.d("controllerErrors $it")
                // The error value is asserted non-null before it reaches the view model.
                viewModel.onCameraError(it!!)
            }

            cameraEvents.observe(viewLifecycleOwner) {
                Logger.d("cameraEvents $it")
                viewModel.onCameraEvent(it)
            }
        }
    }

    fun observeViewModel() {
        with(binding) {
            collectInFragment(this@SelfieFragment, viewModel.settingsStateFlow) { settings ->
                mitekCameraView.Y(settings, viewLifecycleOwner, triggerCapture = viewModel::triggerCapture)
            }

            // The vignette is shown whenever a capture is triggered and is not hidden anywhere in
            // this code.
            collectInLifecycle(viewLifecycleOwner, viewModel.captureTriggerFlow) { vignette.visibility = View.VISIBLE }

            collectInLifecycle(viewLifecycleOwner, viewModel.faceActionFlow) { hint ->
                showHint(hint)
                countdownTimer.apply {
                    // For example, a positive hint starts the countdown, and a following negative
                    // hint stops it before it completes.
                    if (hint.isPositive) start() else stop()
                }
            }
            collectInLifecycle(viewLifecycleOwner, viewModel.selfieCapturedFlow) {
                with(mitekCameraView) {
                    Z()
                    // Removing the feedback observer stops further feedback from reaching the view
                    // model, so no new hints appear after the selfie is captured.
                    feedbackResult.removeObservers(viewLifecycleOwner)
                }
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

            // Binding the provider to the view lifecycle at RESUMED means the menu exists only
            // while the view is resumed.
            addMenuProvider(
                object : MenuProvider {
                    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                        menuInflater.inflate(R.menu.menu_selfie_capture, menu)
                        val item = menu.findItem(R.id.action_help)
                        item.setActionView(R.layout.custom_menu_help)
                        val helpLayout = item.actionView as LinearLayout
                        // Help is handled by a click on the custom action view rather than through
                        // onMenuItemSelected.
                        helpLayout.setOnClickListener { viewModel.navigateToPhotoHelp() }
                    }

                    // Every selection is reported as consumed without acting on it.
                    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = true
                },
                viewLifecycleOwner,
                Lifecycle.State.RESUMED
            )
        }
    }

    private fun showHint(hint: SelfieHint) {
        with(binding) {
            hintImage.setImageResource(if (hint.isPositive) R.drawable.ic_information_success else R.drawable.ic_information_error)
            selfieHintCanvas.background = ContextCompat.getDrawable(
                requireContext(),
                if (hint.isPositive) R.drawable.rounded_selfie_hint_positive_bg else R.drawable.rounded_selfie_hint_negative_bg
            )
            // The announcement is made whether or not TalkBack is on; the block below only adds
            // focus and selection.
            selfieHintCanvas.announceForAccessibility(getString(hint.messageRes))
            // With no context attached, the hint text is set to null.
            hintView.hint = context?.getString(hint.messageRes)
            guideView.setStatus(hint.isPositive)

            context?.let { context ->
                if (AccessibilityUtils.isTalkBackOn(context)) {
                    // Moving accessibility focus to the hint lets TalkBack users land on the new
                    // message directly.
                    selfieHintCanvas.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                    selfieHintCanvas.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
                }
            }
        }
    }
}
