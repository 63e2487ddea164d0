/*
 * Hosts the find-your-account screen and wires its back callback to pop the navigation back stack.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

class FindYourAccountFragment : HiltFindYourAccountFragment() {

    override val content: @Composable () -> Unit = {
        FindYourAccountScreen(
            onBack = { findNavController().popBackStack() }
        )
    }
}
