/*
 * Produces the label for a tax account type by switching on its type code. The labels, read from
 * string resources, describe each account summary layout and a server error case.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import app.account.ui.TaxAccountType
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class TaxAccountTypeStubLabelMapper @Inject constructor(@ApplicationContext context: Context) : (TaxAccountType) -> String {
    private val resources: Resources = context.resources

    override fun invoke(taxAccountType: TaxAccountType): String {
        // Codes 0 to 5 map to labels, with code 5 being the server error case; any other code
        // returns "Unknown Account" rather than "Unknown Scenario".
        return when (taxAccountType.typeCode()) {
            0 -> resources.getString(R.string.dev_panel_stubbing_tax_and_free_account_label)
            1 -> resources.getString(R.string.dev_panel_stubbing_no_taxable_account_summary_label)
            2 -> resources.getString(R.string.dev_panel_stubbing_no_tax_free_account_summary_label)
            3 -> resources.getString(R.string.dev_panel_stubbing_no_tax_and_free_account_summary_label)
            4 -> resources.getString(R.string.dev_panel_stubbing_partial_tax_summary_label)
            5 -> resources.getString(R.string.dev_panel_stubbing_tax_server_error)
            else -> "Unknown Account"
        }
    }
}
