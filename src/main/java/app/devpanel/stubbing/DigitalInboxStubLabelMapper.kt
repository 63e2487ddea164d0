/*
 * Gives the label for a digital inbox stub scenario by looking up a string resource keyed on the
 * scenario's numeric id.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class DigitalInboxStubLabelMapper @Inject constructor(@ApplicationContext context: Context) : (DigitalInboxScenario) -> String {
    private val resources: Resources = context.resources

    override fun invoke(digitalInboxScenarios: DigitalInboxScenario): String {
        // Ids 0 and 1 cover the unread notification outcomes, with success or none, and ids 2 and
        // 3 cover the technical and network errors; any other id returns the untranslated "Unknown
        // Scenario".
        return when (digitalInboxScenarios.scenarioId()) {
            0 -> resources.getString(R.string.dev_panel_stubbing_digital_inbox_get_unread_notifications_success)
            1 -> resources.getString(R.string.dev_panel_stubbing_digital_inbox_unread_notifications_none)
            2 -> resources.getString(R.string.dev_panel_stubbing_digital_inbox_error_m011_technical_error)
            3 -> resources.getString(R.string.dev_panel_stubbing_digital_inbox_error_m009_network_error)
            else -> "Unknown Scenario"
        }
    }
}
