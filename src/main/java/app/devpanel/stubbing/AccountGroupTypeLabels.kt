/*
 * Turns a product group into a display label for the developer panel's stubbing screens. It
 * switches on the group's integer value and reads the matching string resource. Because the class
 * is itself a (ProductGroup) -> String, it is injected and called like a lambda.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.bag.products.entities.ProductGroup
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class AccountGroupTypeLabels @Inject constructor(@ApplicationContext context: Context) : (ProductGroup) -> String {

    /**
     * The Resources come once from the application context at construction, and getString runs
     * again on every call.
     */
    private val resources: Resources = context.resources

    override fun invoke(accGroupType: ProductGroup): String =
        when (accGroupType.intValue) {
            0 -> resources.getString(R.string.dev_panel_stubbing_current_account_label)
            1 -> resources.getString(R.string.dev_panel_stubbing_credit_card_label)
            2 -> resources.getString(R.string.dev_panel_stubbing_savings_with_card_label)
            3 -> resources.getString(R.string.dev_panel_stubbing_savings_no_card_label)
            4 -> resources.getString(R.string.dev_panel_stubbing_my_save_label)
            5 -> resources.getString(R.string.dev_panel_stubbing_tax_free_savings_label)
            6 -> resources.getString(R.string.dev_panel_stubbing_mortgage_label)
            7 -> resources.getString(R.string.dev_panel_stubbing_personal_loan_label)
            else -> "Unknown Account"
        }
}
