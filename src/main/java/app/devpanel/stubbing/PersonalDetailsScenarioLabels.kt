/*
 * Labels the personal details stubbing scenarios for retrieving settings. They are keyed by
 * integer value, with strings from the application context's resources, and the class serves as a
 * (PersonalDetails) -> String lambda.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class PersonalDetailsScenarioLabels @Inject constructor(@ApplicationContext context: Context) : (PersonalDetails) -> String {
    private val resources: Resources = context.resources
    override fun invoke(personalDetails: PersonalDetails): String =
        when (personalDetails.intValue) {
            0 -> resources.getString(
                R.string.dev_panel_stubbing_retrieve_my_settings_success
            )

            1 -> resources.getString(
                R.string.dev_panel_stubbing_retrieve_my_settings_no_data_success
            )

            2 -> resources.getString(
                R.string.dev_panel_stubbing_retrieve_my_settings_cant_view_address_success
            )

            else -> "Unknown Scenario"
        }
}
