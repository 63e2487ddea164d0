/*
 * Turns a close account stub scenario into its label from string resources, switching on the
 * scenario value itself rather than on a numeric id.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class CloseAccountStubLabelMapper @Inject constructor(@ApplicationContext context: Context) : (CloseAccountScenario) -> String {
    private val resources: Resources = context.resources

    override fun invoke(scenario: CloseAccountScenario): String {
        // The when has no else branch, so it must cover every CloseAccountScenario case; adding a
        // case without a branch here stops the code compiling.
        return when (scenario) {
            CloseAccountScenario.SuccessResponse -> resources.getString(R.string.dev_panel_stubbing_close_account_success)
            CloseAccountScenario.Error -> resources.getString(R.string.dev_panel_stubbing_close_account_error)
            CloseAccountScenario.NetworkError -> resources.getString(R.string.dev_panel_stubbing_close_account_network_error)
            CloseAccountScenario.NoData -> resources.getString(R.string.dev_panel_stubbing_close_account_no_data)
        }
    }
}
