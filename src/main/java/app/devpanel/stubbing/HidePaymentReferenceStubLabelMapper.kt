/*
 * Maps a hide payment reference stub scenario to its label by numeric id, using string resources
 * from the injected application context.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class HidePaymentReferenceStubLabelMapper @Inject constructor(@ApplicationContext context: Context) :
    (HidePaymentReferenceScenario) -> String {
    private val resources: Resources = context.resources

    override fun invoke(digitalInboxScenarios: HidePaymentReferenceScenario): String {
        // Only ids 0, 1, 2 and 4 have labels; id 4 selects the label for a technical error
        // followed by success, and every other id, 3 included, returns "Unknown Scenario".
        return when (digitalInboxScenarios.scenarioId()) {
            0 -> resources.getString(R.string.dev_panel_stubbing_hide_payment_reference_get_scan_success)
            1 -> resources.getString(R.string.dev_panel_stubbing_hide_payment_reference_error_m011_technical_error)
            2 -> resources.getString(R.string.dev_panel_stubbing_hide_payment_reference_error_m009_network_error)
            4 -> resources.getString(R.string.dev_panel_stubbing_hide_payment_reference_error_m011_technical_error_then_Success)
            else -> "Unknown Scenario"
        }
    }
}
