/*
 * Gives the label for a personal loan statement stubbing scenario from its integer value, reading
 * string resources through the application context. It is injected as a
 * (PersonalLoanStatementScenario) -> String.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class PersonalLoanStatementScenarioLabels @Inject constructor(@ApplicationContext context: Context) :
    (PersonalLoanStatementScenario) -> String {

    private val resources: Resources = context.resources

    override fun invoke(personalLoanStatementScenarios: PersonalLoanStatementScenario): String {
        // Value 0 is success, 1 a general error and 2 a network error. For example, a value of 3
        // falls through to the literal "Unknown Scenario".
        return when (personalLoanStatementScenarios.intValue) {
            0 -> resources.getString(R.string.dev_panel_stubbing_personal_loan_statement_success)
            1 -> resources.getString(R.string.dev_panel_stubbing_personal_loan_statement_error)
            2 -> resources.getString(R.string.dev_panel_stubbing_personal_loan_statement_network_error)
            else -> "Unknown Scenario"
        }
    }
}
