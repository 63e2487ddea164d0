/*
 * Turns a biometric settings stub scenario into its display label by switching on the scenario's
 * numeric id and reading the matching string resource. The mapper is a function type, so callers
 * invoke it directly with a scenario.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Hilt injects the application context rather than an activity context.
 */
class BiometricsStubLabelMapper @Inject constructor(@ApplicationContext context: Context) : (BiometricSettingsScenario) -> String {
    /**
     * Resources are read once at construction and reused for every lookup.
     */
    private val resources: Resources = context.resources

    override fun invoke(biometricsSettings: BiometricSettingsScenario): String {
        // Ids 0 through 8 each pick one string; any other id, such as 9 or -1, returns the literal
        // "Unknown Scenario", which is not localised.
        return when (biometricsSettings.scenarioId()) {
            0 -> resources.getString(R.string.dev_panel_stubbing_biometric_settings_get_activate_success)
            1 -> resources.getString(R.string.dev_panel_stubbing_biometric_settings_get_deactivate_success)
            2 -> resources.getString(R.string.dev_panel_stubbing_biometric_settings_no_internet_available)
            3 -> resources.getString(R.string.dev_panel_stubbing_biometric_settings_unable_to_setup_biometrics_error)
            4 -> resources.getString(R.string.dev_panel_stubbing_biometric_settings_setup_technical_problem)
            5 -> resources.getString(R.string.dev_panel_stubbing_biometric_settings_auth_challenge_technical_problem)
            6 -> resources.getString(R.string.dev_panel_stubbing_biometric_settings_BAMSG0036_error)
            7 -> resources.getString(R.string.dev_panel_stubbing_biometric_settings_unable_to_process_request_error)
            8 -> resources.getString(R.string.dev_panel_stubbing_biometric_settings_auth_challenge_failure)
            else -> "Unknown Scenario"
        }
    }
}
