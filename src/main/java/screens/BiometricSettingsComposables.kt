package screens

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.customer.biometrics.BiometricSettingsScreen

/** The biometric settings screen as the content of its fragment. */
object BiometricSettingsComposables {
    val content: @Composable () -> Unit = { BiometricSettingsScreen() }
}
