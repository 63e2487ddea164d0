/*
 * Maps a view-address stubbing scenario to its label through string resources from the application
 * context. It is used as a (ViewAddressScenario) -> String.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class ViewAddressScenarioLabels @Inject constructor(@ApplicationContext context: Context) : (ViewAddressScenario) -> String {
    private val resources: Resources = context.resources
    override fun invoke(viewAddress: ViewAddressScenario): String {
        // Values 0 and 1 are successes that differ in whether the address can be changed, 2 is a
        // generic error and 3 is no internet. Any other value gives "Unknown Scenario".
        return when (viewAddress.intValue) {
            0 -> resources.getString(R.string.dev_panel_stubbing_view_address_can_change_address_success)
            1 -> resources.getString(R.string.dev_panel_stubbing_view_address_can_not_change_address_success)
            2 -> resources.getString(R.string.dev_panel_stubbing_view_address_generic_error)
            3 -> resources.getString(R.string.dev_panel_stubbing_view_address_no_internet_error)
            else -> "Unknown Scenario"
        }
    }
}
