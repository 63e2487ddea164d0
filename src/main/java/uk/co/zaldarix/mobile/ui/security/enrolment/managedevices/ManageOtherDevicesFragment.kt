/*
 * Shows the other-devices list inside a fragment. The Compose content reads the view model's state
 * in a lifecycle-aware way and passes device taps and the continue tap to the view model. Back
 * pops the navigation stack directly.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController

import co.uk.Nationwide.Mobile.R

class ManageOtherDevicesFragment : ManageOtherDevicesFragmentBase() {

    val viewModel: ManageOtherDevicesViewModel by viewModels()

    override val content: @Composable () -> Unit = {
        val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
        ManageOtherDevicesScreen(
            uiState = uiState,
            onSelectedDevice = viewModel::onSelectedDevice,
            continueButtonText = getString(R.string.device_enrolment_name_continue),
            onContinueAction = viewModel::onContinueAction,
            onBack = { findNavController().popBackStack() }
        )
    }

    /**
     * Reloads on every resume, so the list is refreshed after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshDevices()
    }
}
