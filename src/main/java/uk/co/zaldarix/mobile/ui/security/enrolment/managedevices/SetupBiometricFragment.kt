/*
 * Supplies the biometric setup screen's Compose content from ScaChallengeModelFactory to the
 * shared fragment base.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.runtime.Composable
import ui.managedevices.ScaChallengeModelFactory

class SetupBiometricFragment : SetupBiometricFragmentBase() {
    override val content: @Composable () -> Unit = ScaChallengeModelFactory.composableContent()
}
