package uk.co.zaldarix.mobile.ui.settings.biometrics

import analytics2.AnalyticsTracker
import androidx.lifecycle.ViewModel
import sydatix.BiometricsSubMenuFragmentDirections
import navigation.Navigator

class BiometricsSubMenuViewModel(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * Navigation goes through the injected navigator, so these calls need no fragment or view
     * reference.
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

    /**
     * The page key reported for this sub-menu; the fragment calls this from its screen-view hook.
     */
    fun trackScreen() {
        analyticsHelper.trackScreen(
            analyticsPage = "security:auth_uplift:biometrics_submenu",
            overrideGlobalAnalyticsState = true
        )
    }
}
