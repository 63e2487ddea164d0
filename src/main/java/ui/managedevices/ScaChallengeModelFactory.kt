package ui.managedevices

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.SetupBiometricScreen

/**
 * The content of the biometric set-up step after enrolment.
 */
object ScaChallengeModelFactory {
    fun composableContent(): @Composable () -> Unit = { SetupBiometricScreen() }
}
