/*
 * Maps each paperless stubbing scenario to its label by switching on the integer value. It reads
 * the string resource through Resources taken from the application context at construction. Being
 * a (PaperlessScenario) -> String, the instance is injected and invoked like a lambda, and
 * unmatched values give fixed fallback text that is not read from resources.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class PaperlessScenarioLabels @Inject constructor(@ApplicationContext context: Context) : (PaperlessScenario) -> String {

    private val resources: Resources = context.resources
    /**
     * The nineteen values 0 to 18 each read a different resource, covering fetching statements,
     * saving, the sca challenge and reading settings. Anything else returns "Unknown Scenario".
     */
    override fun invoke(paperlessScenarios: PaperlessScenario): String = when (paperlessScenarios.intValue) {
        // Values 0 to 4 are statement fetch outcomes: fetched without an email, success, then
        // three load errors.
        0 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_get_statement_without_email)

        1 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_get_statement_success)

        2 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_email_retrieval_error)

        3 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_no_eligible_account_error)

        4 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_unable_to_load_error)

        // Values 5 to 11 are save errors named by code, and 12 is a save with no internet.
        5 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_save_error_m247)

        6 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_save_error_m268)

        7 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_save_error_m508)

        8 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_save_error_m011)

        9 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_save_error_m553)

        10 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_save_error_m554)

        11 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_save_error_m555)

        12 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_save_error_no_internet)

        // Values 13 to 15 vary the sca challenge: without it, with it, and without it but with the
        // update flag set true.
        13 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_without_sca_challenge)

        14 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_with_sca_challenge)

        15 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_without_sca_challenge_update_flag_true)

        // Values 16 to 18 cover reading paperless settings, being offline, and a customer who is
        // already fully paperless.
        16 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_get_paperless_settings_success)

        17 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_no_internet)

        18 ->
            resources.getString(R.string.dev_panel_stubbing_paperless_fully_paperless)

        else -> "Unknown Scenario"
    }
}
