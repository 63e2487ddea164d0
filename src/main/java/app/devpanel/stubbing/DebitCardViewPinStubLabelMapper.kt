/*
 * Maps a debit card view PIN stub scenario to its label by numeric id, reading strings from
 * resources held since construction.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class DebitCardViewPinStubLabelMapper @Inject constructor(@ApplicationContext context: Context) : (DebitCardViewPinScenario) -> String {
    private val resources: Resources = context.resources

    override fun invoke(debitCardViewPinDetails: DebitCardViewPinScenario): String {
        // Ids 0 to 3 select localised labels; any other id, for example 4, falls back to the
        // literal "Unknown Scenario", which does not come from resources.
        return when (debitCardViewPinDetails.scenarioId()) {
            0 -> resources.getString(R.string.dev_panel_stubbing_view_pin_success)
            1 -> resources.getString(R.string.dev_panel_stubbing_view_pin_error)
            2 -> resources.getString(R.string.dev_panel_stubbing_view_pin_risk_score_terminate)
            3 -> resources.getString(R.string.dev_panel_stubbing_view_pin_no_internet_error)
            else -> "Unknown Scenario"
        }
    }
}
