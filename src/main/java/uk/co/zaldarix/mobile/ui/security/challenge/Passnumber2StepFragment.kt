/*
 * Shows the passnumber entry view with the digit positions from the view model's state, passes the
 * entered digits to the view model, and then checks camera permission before moving on. If the
 * permission is already held, it navigates straight on. Otherwise the system permission request
 * runs, and its result, together with whether the rationale can still be shown, decides where it
 * goes next. Back presses and the forgotten-passnumber button are handed to the view model.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.auth.Passnumber2StepFragmentBase
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import co.uk.Nationwide.Mobile.R
import app.binding2.PassNumberBinding as PassnumberFragmentBinding
import uk.co.zaldarix.mobile.ui.widget.PinNumberView

/**
 * Prompts user to enter Passcode digits and take a selfie
 */
internal class Passnumber2StepFragment : Passnumber2StepFragmentBase(R.layout.passnumber_fragment) {

    private val viewModel: Passnumber2StepViewModel by viewModels()
    private val binding by ViewBindingDelegate(PassnumberFragmentBinding::class.java, this)

    /**
     * This is registered as a field because the Activity Result API requires registration before
     * the fragment reaches STARTED. Each launch delivers its result to onPermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onPermissionResult(granted)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeUiState()
        setupListeners()
    }

    private fun observeUiState() {
        collectInFragment(viewModel.uiState) {
            // The positions stay null until the view model has loaded them, and until then the
            // view is left unchanged.
            it.passnumberPositions?.let { pinPositions ->
                binding.passNumberView.initPasscode(pinPositions, true)
            }
        }
    }

    private fun hasCameraPermission(): Boolean = ContextCompat.checkSelfPermission(
        requireContext(), Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    private fun setupListeners() {
        binding.passNumberView.setPassnumberSelectedListener(
            object : PinNumberView.PassnumberSelectedListener {
                override fun onPasscodeEntered(passnumber: IntArray) {
                    // The digits follow the sorted position order and are saved before the
                    // permission check, so they stay cached even if the camera is later declined.
                    viewModel.savePassnumber(passnumber.toList())
                    onContinueClicked()
                }
            })
        binding.forgottenPassNumberButton.setOnClickListener {
            viewModel.navigateToForgottenPassnumber()
        }
    }

    private fun setupToolbar() {
        setupToolbarBack(binding.toolbar)
        addBackPressCallback(viewModel::onBackClicked)
    }

    private fun onContinueClicked() {
        if (hasCameraPermission()) {
            viewModel.navigateAfterPermission(true)
        } else {
            // This method will request permission, showing a dialog to the user
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        // This is checked after a denial: a false value means the system will not show the dialog
        // again, which is passed on as shouldShowInstruction.
        val permanentlyNotGranted = !shouldShowRequestPermissionRationale(
            Manifest.permission.CAMERA
        )
        viewModel.navigateAfterPermission(isGranted, permanentlyNotGranted)
    }
}
