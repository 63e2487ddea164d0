/*
 * Maps a balance alert stubbing scenario to its label, keyed by the scenario's integer value. The
 * text comes from string resources, read through Resources taken from the application context at
 * construction. As a (BalanceAlertScenario) -> String, the instance is injected and invoked like a
 * lambda.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class BalanceAlertScenarioLabels @Inject constructor(@ApplicationContext context: Context) : (BalanceAlertScenario) -> String {
    private val resources: Resources = context.resources
    override fun invoke(balanceAlertScenarios: BalanceAlertScenario): String {
        // By the resource names, values 0 to 4 label outcomes of fetching alert data and 5 to 7
        // outcomes of saving it. Value 8 reads a resource from the biometric settings group of
        // strings. Any value outside 0 to 8 yields the literal "Unknown Scenario", so a new
        // scenario value needs its own branch here or it shows that text.
        return when (balanceAlertScenarios.intValue) {
            0 -> resources.getString(
                R.string.dev_panel_stubbing_balance_alerts_get_data_success
            )

            1 -> resources.getString(
                R.string.dev_panel_stubbing_balance_alerts_error_m242_mobile_number_not_registered
            )

            2 -> resources.getString(
                R.string.dev_panel_stubbing_balance_alerts_error_m243_no_current_account
            )

            3 -> resources.getString(
                R.string.dev_panel_stubbing_balance_alerts_error_m244_unable_to_load_settings
            )

            4 -> resources.getString(
                R.string.dev_panel_stubbing_balance_alerts_error_m011_technical_error
            )

            5 -> resources.getString(
                R.string.dev_panel_stubbing_balance_alerts_set_data_success
            )

            6 -> resources.getString(
                R.string.dev_panel_stubbing_balance_alerts_error_m240_unable_to_save_settings
            )

            7 -> resources.getString(
                R.string.dev_panel_stubbing_balance_alerts_error_m245_unable_to_process_request
            )

            8 -> resources.getString(
                R.string.dev_panel_stubbing_biometric_settings_no_internet_available
            )

            else -> "Unknown Scenario"
        }
    }
}
