/*
 * Hosts the deregister error screen and, when the user continues, moves to the manage devices
 * chapter through the fragment's navigation controller. The screen gets that navigation as a
 * remembered callback.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.fragment.findNavController
import ui.managedevices.RemoveBiometricsSuccessComponentDirections

/**
 * Fragment for the deregister error screen.
 */
class ManageDevicesDeregisterErrorFragment : ManageDevicesDeregisterErrorFragmentBase() {

    /**
     * Passes the fragment itself so the callback can reach its navigation controller.
     */
    override val content: @Composable () -> Unit = {
        DeregisterErrorContent(this)
    }
    companion object {

        private fun navigateToChapter(fragment: ManageDevicesDeregisterErrorFragment) {
            fragment.findNavController().navigate(
                RemoveBiometricsSuccessComponentDirections.actionToManageDevicesChapter()
            )
        }
        @Composable
        private fun DeregisterErrorContent(fragment: ManageDevicesDeregisterErrorFragment) {
        // Keyed on the fragment, so recompositions reuse one callback and the screen's own
        // remembered wrapper stays stable too.
        val onContinue = remember(fragment) { { navigateToChapter(fragment) } }
        ManageDevicesDeregisterErrorScreen(continueAction = onContinue)
        }
    }
}
