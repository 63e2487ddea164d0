/*
 * Labels each mortgage stubbing scenario by its integer value, using string resources from the
 * application context. As a (MortgageScenario) -> String, it is injected and called like a lambda.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class MortgageScenarioLabels @Inject constructor(@ApplicationContext context: Context) : (MortgageScenario) -> String {

    private val resources: Resources = context.resources

    override fun invoke(mortgageScenario: MortgageScenario): String {
        // Values 0 to 2 are data variants (full data, no credit and no debit transactions) and 3
        // and 4 are failures. Any other value, such as 5, gives the literal "Unknown Scenario".
        return when (mortgageScenario.intValue) {
            0 -> resources.getString(R.string.dev_panel_stubbing_mortgage_all_data)
            1 -> resources.getString(R.string.dev_panel_stubbing_mortgage_no_credit_transactions)
            2 -> resources.getString(R.string.dev_panel_stubbing_mortgage_no_debit_transactions)
            3 -> resources.getString(R.string.dev_panel_stubbing_mortgage_technical_error)
            4 -> resources.getString(R.string.dev_panel_stubbing_mortgage_no_internet_error)
            else -> "Unknown Scenario"
        }
    }
}
