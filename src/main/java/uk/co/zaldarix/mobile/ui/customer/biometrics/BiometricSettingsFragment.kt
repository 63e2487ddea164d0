/*
 * Exposes the shared biometric settings composable from BiometricSettingsComposables as this
 * fragment's content by overriding the base class property.
 */
package uk.co.zaldarix.mobile.ui.customer.biometrics

import androidx.compose.runtime.Composable
import screens.BiometricSettingsComposables

class BiometricSettingsFragment : BiometricSettingsHiltBase() {
    private val composeContent: @Composable () -> Unit = BiometricSettingsComposables.content

    override val content: @Composable () -> Unit get() = composeContent
}
