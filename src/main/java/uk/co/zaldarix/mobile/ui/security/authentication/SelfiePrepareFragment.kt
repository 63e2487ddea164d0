/*
 * Runs the step before the selfie capture and checks for camera permission before moving on. A
 * button click continues to the selfie flow at once if permission is already held. Otherwise it
 * starts the system prompt. The prompt's answer, or a granted result from another fragment, goes
 * to handlePermissionResult. That method picks the selfie graph or the permissions-declined
 * screen. Each route is posted as a view model navigation event, which the observation started in
 * onViewCreated carries out. The isEnrolmentJourney navigation argument picks ENROLMENT or
 * AUTH_UPLIFT.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.binding2.SelfiePrepareBinding as FragmentSelfiePrepareBinding
import app.net.ClickTracer
import app.util2.ViewBindingDelegate
import co.uk.Nationwide.Mobile.R
import selfie.SelfiePrepareFragmentArgs
import selfie.SelfiePrepareFragmentBase

class SelfiePrepareFragment : SelfiePrepareFragmentBase(R.layout.fragment_selfie_prepare) {
    private val viewModel: SelfiePrepareViewModel by viewModels()
    private val binding: FragmentSelfiePrepareBinding by ViewBindingDelegate(FragmentSelfiePrepareBinding::class.java, this)
    private val navArgs: SelfiePrepareFragmentArgs by navArgs()
    /**
     * Created as a property initializer so the launcher is registered while the fragment is being
     * constructed, before the view exists.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            val shouldShowPermissionRationale =
                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
            // The negated rationale flag becomes shouldOpenSettingsDirectly: a denial with
            // rationale true gives false, and a denial with rationale false gives true. On a grant
            // the flag is ignored.
            handlePermissionResult(isGranted, !shouldShowPermissionRationale)
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupBackButton()
        setupCameraButton()
        registerFragmentResultListener()
        trackScreenView()
        observeEvents(viewModel)
    }

    override fun trackScreenView() {
        viewModel.trackScreen()
    }

    private fun setupBackButton() {
        binding.toolbar.setNavigationOnClickListener { view ->
            // The click is reported to the tracer for the duration of the handler.
            ClickTracer.onClickEnter(view)
            try {
                navigateBack(this)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    private fun setupCameraButton() {
        binding.selfiePrepareCtaConfirm.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                onCameraButtonClick(this)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    private fun registerFragmentResultListener() {
        // The same string is both the request key and the Boolean's key in the result bundle.
        setFragmentResultListener("key_permission_granted") { _, bundle ->
            onFragmentResult(this, "key_permission_granted", bundle)
        }
    }

    private fun onFragmentResult(
        fragment: SelfiePrepareFragment,
        requestKey: String,
        result: Bundle,
    ) {
        // getBoolean returns false for a missing key, so a bundle without the value counts as not
        // granted.
        val isGranted = result.getBoolean(requestKey)
        // Only a grant acts. A false result does nothing and does not lead to the declined screen.
        if (isGranted) {
            fragment.handlePermissionResult(true)
        }
    }

    private fun navigateBack(fragment: SelfiePrepareFragment) {
        // Back goes through the activity's back dispatcher, so any registered back callbacks run
        // instead of a direct pop.
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onCameraButtonClick(fragment: SelfiePrepareFragment) {
        fragment.checkCameraPermission()
    }

    private fun checkCameraPermission() {
        // With permission already held, no prompt is shown.
        if (hasCameraPermission()) {
            viewModel.navigateToSelfieNavigationGraph(
                if (navArgs.isEnrolmentJourney) {
                    AuthenticationJourneyType.ENROLMENT
                } else {
                    AuthenticationJourneyType.AUTH_UPLIFT
                },
            )
        } else {
            // The answer comes back asynchronously in the permissionLauncher callback above.
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED

    private fun handlePermissionResult(
        isPermissionGranted: Boolean,
        shouldOpenSettingsDirectly: Boolean = false,
    ) {
        if (isPermissionGranted) {
            viewModel.navigateToSelfieNavigationGraph(
                if (navArgs.isEnrolmentJourney) {
                    AuthenticationJourneyType.ENROLMENT
                } else {
                    AuthenticationJourneyType.AUTH_UPLIFT
                },
            )
        } else {
            // On a denial, the declined screen gets the settings flag and the enrolment flag.
            viewModel.navigateToSelfieInstructions(shouldOpenSettingsDirectly, navArgs.isEnrolmentJourney)
        }
    }
}
