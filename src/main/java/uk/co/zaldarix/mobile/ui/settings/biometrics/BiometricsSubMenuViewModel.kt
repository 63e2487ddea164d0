/*
 * Holds the sub-menu's actions. Each navigate method passes a generated direction to the
 * navigator, and trackScreen records the sub-menu state with the analytics tracker.
 */
package uk.co.zaldarix.mobile.ui.settings.biometrics

import analytics2.AnalyticsTracker
import androidx.lifecycle.ViewModel
import sydatix.BiometricsSubMenuFragmentDirections
import navigation.Navigator
import javax.inject.Inject

class BiometricsSubMenuViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * The fragment calls this from the account row, and navigateToBiometricSettings from the
     * device row.
     */
    fun navigateToBiometricsFragment() {
        navigator.navigateToNativeDirections(
            BiometricsSubMenuFragmentDirections.toAccountBiometricsFragment()
        )
    }

    fun navigateToBiometricSettings() {
        navigator.navigateToNativeDirections(
            BiometricsSubMenuFragmentDirections.toBiometricSettingsFragment()
        )
    }

    fun trackScreen() {
        analyticsHelper.trackState(
            "security:auth_uplift:biometrics_submenu",
            null
        )
    }
}
