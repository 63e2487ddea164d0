/*
 * Hosts the selected-device screen in a fragment. It collects the view model's UI state in a
 * lifecycle-aware way and hands that state and the view model's actions to the screen composable.
 * It pops the back stack when the state sets closeScreen.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController

class ManageDevicesSelectedDeviceInfoFragment : ManageDevicesSelectedDeviceInfoFragmentBase() {
    /**
     * The view model is scoped to this fragment, so it and its state last as long as the fragment
     * instance.
     */
    val viewModel: ManageDevicesSelectedDeviceInfoViewModel by viewModels()

    override val content: @Composable (() -> Unit) = {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        ManageDevicesSelectedDeviceInfoScreen(
            uiState,
            viewModel::showDeregisterPromptMessage,
            viewModel::navigateToManageDeviceRename,
            { findNavController().popBackStack() }
        )

        if (uiState.closeScreen) {
            // Runs once when closeScreen becomes true, not on every recomposition.
            LaunchedEffect(Unit) {
                // Pops the navigation back stack, which is the same action as the back callback
                // passed to the screen.
                findNavController().popBackStack()
            }
        }

    }
}
