/*
 * Maps a ZaltaNex stub scenario to its label by numeric id. The labels, read from resources,
 * describe change passnumber outcomes: two success variants and a series of error codes.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class ZaltaNexStubLabelMapper @Inject constructor(@ApplicationContext context: Context) : (ZaltaNexScenarios) -> String {
    /**
     * Resources are taken from the application context once and reused on every call.
     */
    private val resources: Resources = context.resources

    override fun invoke(zaltaNexScenarios: ZaltaNexScenarios): String {
        // Ids 0 and 9 select the two success labels, and ids 1 to 8 select one error label each,
        // as named in the resource ids; any other id, such as 10, gives "Unknown Scenario".
        return when (zaltaNexScenarios.scenarioId()) {
            0 -> resources.getString(R.string.dev_panel_stubbing_change_passnumber_set_passnumber_success)
            1 -> resources.getString(R.string.dev_panel_stubbing_change_passnumber_error_m428)
            2 -> resources.getString(R.string.dev_panel_stubbing_change_passnumber_error_m429)
            3 -> resources.getString(R.string.dev_panel_stubbing_change_passnumber_error_m446)
            4 -> resources.getString(R.string.dev_panel_stubbing_change_passnumber_error_m447)
            5 -> resources.getString(R.string.dev_panel_stubbing_change_passnumber_error_m347)
            6 -> resources.getString(R.string.dev_panel_stubbing_change_passnumber_error_m445)
            7 -> resources.getString(R.string.dev_panel_stubbing_change_passnumber_error_m009)
            8 -> resources.getString(R.string.dev_panel_stubbing_change_passnumber_error_m508)
            9 -> resources.getString(R.string.dev_panel_stubbing_change_passnumber_set_passnumber_success_without_sca)
            else -> "Unknown Scenario"
        }
    }
}
