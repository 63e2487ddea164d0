/*
 * Labels each update-address stubbing scenario from its integer value, reading string resources
 * via the application context captured at construction. It acts as an injectable
 * (UpdateAddressScenario) -> String.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class UpdateAddressScenarioLabels @Inject constructor(@ApplicationContext context: Context) : (UpdateAddressScenario) -> String {
    private val resources: Resources = context.resources
    override fun invoke(updateAddress: UpdateAddressScenario): String {
        // Value 0 is success, 1 a partial failure, 2 a total failure, 3 a general error and 4 no
        // internet. Values outside 0 to 4 return the fixed text "Unknown Scenario", so new
        // scenarios need a branch here.
        return when (updateAddress.intValue) {
            0 -> resources.getString(
                R.string.dev_panel_stubbing_update_address_success
            )

            1 -> resources.getString(
                R.string.dev_panel_stubbing_update_address_partial_failure
            )

            2 -> resources.getString(
                R.string.dev_panel_stubbing_update_address_total_failure
            )

            3 -> resources.getString(
                R.string.dev_panel_stubbing_update_address_error
            )

            4 -> resources.getString(
                R.string.dev_panel_stubbing_update_address_no_internet_error
            )

            else -> "Unknown Scenario"
        }
    }
}
